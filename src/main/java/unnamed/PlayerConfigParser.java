/*
 * Maps an XmlPullParser positioned on a plugin element to a view plugin for the animation player.
 * It creates an instance of the class named in the class attribute, stores it as the player's
 * plugin and adds the plugin's view to the root view. Any failure is printed and ignored, and
 * apply returns null on every path.
 */
package unnamed;

import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

public final class PlayerConfigParser implements Mapper {
    public final AnimationFrameSet player;

    public PlayerConfigParser(AnimationFrameSet animationFrameSet) {
        this.player = animationFrameSet;
    }

    @Override
    public final Object apply(Object obj) {
        XmlPullParser xmlPullParser = (XmlPullParser) obj;
        AnimationFrameSet animationFrameSet = this.player;
        Objects.requireNonNull(animationFrameSet);
        try {
            // The named class needs a no-argument constructor and must implement ViewContainer. If
            // it does not, newInstance or the cast throws, and the catch below handles it.
            ViewContainer viewContainer = (ViewContainer) Class.forName(xmlPullParser.getAttributeValue(null, "class")).newInstance();
            animationFrameSet.plugin = viewContainer;
            // rootView is set in PlayerWrapper.createView; if it is still null, the call below
            // throws and is caught.
            ParentView parentView = animationFrameSet.rootView;
            xmlPullParser.getAttributeValue(null, "params");
            parentView.addContent(viewContainer.getView());
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }
}
