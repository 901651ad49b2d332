/*
 * Turns an XmlPullParser positioned at an ImageNumber element into a NumberImageDrawable bound to
 * the context's host. If inflation succeeds, the drawable joins the current group when one is
 * open, or else the root, and is recorded in the context's drawables list. apply returns null
 * either way, so callers rely only on these side effects.
 */
package unnamed;

import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

public final class ImageNumberParser implements Mapper {
    public final ParseContext context;

    public ImageNumberParser(ParseContext parseContext) {
        this.context = parseContext;
    }

    @Override // unnamed.Mapper
    public final Object apply(Object obj) {
        XmlPullParser xmlPullParser = (XmlPullParser) obj;
        ParseContext parseContext = this.context;
        Objects.requireNonNull(parseContext);
        NumberImageDrawable numberImageDrawable = new NumberImageDrawable(parseContext.host);
        if (numberImageDrawable.inflateFromXml(xmlPullParser, "ImageNumber")) {
            DrawableGroup group = parseContext.currentGroup;
            if (group != null) {
                numberImageDrawable.setParentGroup(group);
            } else {
                parseContext.root.addDrawable(numberImageDrawable);
            }
            parseContext.drawables.add(numberImageDrawable);
            return null;
        }
        return null;
    }
}
