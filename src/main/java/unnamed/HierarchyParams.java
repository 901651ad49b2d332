/*
 * Mutable settings for building a drawee image hierarchy: drawables for the placeholder, retry,
 * failure, progress and overlay layers, each with a scale type, plus rounding, pressed-state
 * overlay, aspect ratio and fade duration. Only the Resources are set by the constructor; every
 * other field starts at the default shown and is set directly by the caller.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.facebook.drawee.generic.RoundingParams;

import java.util.List;

import javax.annotation.Nullable;

public final class HierarchyParams {
    /**
     * Both defaults are shared singletons, so every instance starts with the same scale-type
     * objects.
     */
    public static final DefaultScaleType DEFAULT_FADE_DRAWABLE_FACTORY = DefaultScaleType.INSTANCE;
    public static final ActualScaleType DEFAULT_ACTUAL_SCALE_TYPE = ActualScaleType.INSTANCE;
    public Resources resources;
    /**
     * Starts at 0, and nothing here sets another value.
     */
    public float desiredAspectRatio = 0.0f;
    @Nullable
    public Drawable placeholderDrawable = null;
    @Nullable
    public ImageScaleType placeholderScaleType = DEFAULT_FADE_DRAWABLE_FACTORY;
    @Nullable
    public Drawable retryDrawable = null;
    @Nullable
    public ImageScaleType retryScaleType = DEFAULT_FADE_DRAWABLE_FACTORY;
    @Nullable
    public Drawable failureDrawable = null;
    @Nullable
    public ImageScaleType failureScaleType = DEFAULT_FADE_DRAWABLE_FACTORY;
    @Nullable
    public Drawable progressDrawable = null;
    @Nullable
    public ImageScaleType progressScaleType = DEFAULT_FADE_DRAWABLE_FACTORY;
    @Nullable
    public ImageScaleType backgroundScaleType = DEFAULT_ACTUAL_SCALE_TYPE;
    @Nullable
    public Drawable overlayDrawable = null;
    @Nullable
    public List<Drawable> overlays = null;
    @Nullable
    public StateListDrawable pressedStateOverlay = null;
    @Nullable
    public RoundingParams roundingParams = null;
    /**
     * Fade length in milliseconds, 300 unless changed.
     */
    public int fadeDurationMs = 300;

    public HierarchyParams(Resources resources) {
        this.resources = resources;
    }

    public Resources getResources() {
        return resources;
    }
}
