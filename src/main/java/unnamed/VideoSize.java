/*
 * Value type for a video frame size with rotation and scale. Equality and hashing use all four
 * fields.
 */
package unnamed;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

public final class VideoSize {
    /**
     * Shared zero size, with rotation 0 and scale 1.
     */
    public static final VideoSize ZERO = new VideoSize(0, 0);

    /**
     * Width and height can be changed after construction, which changes equals and hashCode, while
     * rotation and scale are fixed.
     */
    @IntRange(from=0)
    public int width;
    @IntRange(from=0)
    public int height;
    @IntRange(from=0, to=0x167)
    public final int rotation;
    @FloatRange(from=0.0f, fromInclusive=false)
    public final float scale;

    static {
        MediaUtil.fieldKey(0);
        MediaUtil.fieldKey(1);
        MediaUtil.fieldKey(2);
        MediaUtil.fieldKey(3);
        MediaCallbacks callbacks = MediaCallbacks.typeEight;
    }

    public VideoSize(@IntRange(from=0L) int width, @IntRange(from=0L) int height) {
        this.width = width;
        this.height = height;
        this.rotation = 0;
        this.scale = 1.0f;
    }

    @Override  // java.lang.Object
    public boolean equals(@Nullable Object object0) {
        // Two sizes are equal only if width, height, rotation and scale all match, with scale
        // compared by ==.
        return this == object0 ? true : object0 instanceof VideoSize ? this.width == ((VideoSize)object0).width && this.height == ((VideoSize)object0).height && this.rotation == ((VideoSize)object0).rotation && this.scale == ((VideoSize)object0).scale : false;
    }

    @Override  // java.lang.Object
    public int hashCode() {
        // Each field is folded in with multiplier 31. For example, width 2, height 3, rotation 0
        // and scale 1.0 give ((219*31+3)*31+0)*31 + 0x3F800000 = 1071880328.
        return (((217 + this.width) * 0x1F + this.height) * 0x1F + this.rotation) * 0x1F + Float.floatToRawIntBits(this.scale);
    }
}
