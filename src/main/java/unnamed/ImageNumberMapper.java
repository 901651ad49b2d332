/*
 * Called with an XmlPullParser. It builds an ImageNumber element for the owning AnimationFrameSet
 * and records it in the owner's lists.
 */
package unnamed;

import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

public final class ImageNumberMapper implements Mapper {
    public final AnimationFrameSet owner;

    public ImageNumberMapper(AnimationFrameSet owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final Object apply(Object o) {
        XmlPullParser parser = (XmlPullParser) o;
        AnimationFrameSet owner = this.owner;
        Objects.requireNonNull(owner);
        ImageNumberElement element = new ImageNumberElement(owner);
        // Only elements whose parse returns true are kept; any element with a non-null name is
        // also registered under that name.
        if (element.parse(parser, "ImageNumber")) {
            owner.imageNumbers.add(element);
            if (element.getName() != null) {
                owner.imageNumbersByName.put(element.getName(), element);
            }
        }
        // Always returns null; the useful result is the change to the owner.
        return null;
    }
}
