package unnamed;

import android.graphics.drawable.Drawable;

import javax.annotation.Nullable;

public final class DrawableUtils {
    /**
     * A null drawable is ignored. Only a TransformAwareDrawable gets the transform listener; any
     * other drawable gets just the callback.
     */
    public static void bindDrawable(@Nullable Drawable drawable, @Nullable Drawable.Callback callback,
                                    @Nullable TransformListener transformListener) {
        if (drawable != null) {
            drawable.setCallback(callback);
            if (drawable instanceof TransformAwareDrawable) {
                TransformAwareDrawable actualDrawable = (TransformAwareDrawable) drawable;
                actualDrawable.setTransformCallback(transformListener);
            }
        }
    }

    /** Multiplies the alpha channel of {@code color} by {@code alpha} (0..255). */
    public static int multiplyColorAlpha(int color, int alpha) {
        if (alpha == 255) {
            return color;
        }
        if (alpha == 0) {
            return color & 0xffffff;
        }
        // alpha is scaled to 0..256 so that the division becomes a shift
        return color & 0xffffff | (color >>> 24) * (alpha + (alpha >> 7)) >> 8 << 24;
    }

}
