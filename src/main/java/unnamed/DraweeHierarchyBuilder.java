/*
 * Builds a layered image drawable. A FadeDrawable holds six fixed slots, filled from the params'
 * overlay, placeholder, an empty background wrapper, progress, retry and failure drawables. These
 * are followed by any extra overlays and an optional pressed-state overlay. Each layer passes
 * through buildLayer for optional bitmap-only rounding and scaling. The fade drawable may be
 * wrapped in a RoundedCornersDrawable for overlay-color rounding, and then in the DraweeDrawable
 * that getTopLevelDrawable returns. The constructor ends with layers 0, 1 and 6 onward fully
 * opaque and layers 2 to 5 transparent.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.facebook.drawee.drawable.RoundedCornersDrawable;
import com.facebook.drawee.generic.RoundingParams;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

public final class DraweeHierarchyBuilder implements DraweeHierarchy {

    public final FadeDrawable fadeDrawable;

    public final DraweeDrawable topLevelDrawable;

    public final Resources resources;

    @Nullable
    public RoundingParams roundingParams;

    public final ColorDrawable emptyDrawable = new ColorDrawable(0);

    public DraweeHierarchyBuilder(HierarchyParams hierarchyParams) {
        int i;
        SingletonHolder.ensureInstance();
        this.resources = hierarchyParams.getResources();
        // buildLayer reads roundingParams, so it has to be assigned before any layer is built.
        this.roundingParams = hierarchyParams.roundingParams;
        WrapperDrawable wrapperDrawable = new WrapperDrawable(this.emptyDrawable);
        List<Drawable> list = hierarchyParams.overlays;
        // A null overlay list still reserves one slot, while an empty list reserves none. For
        // example, two overlays plus a pressed-state overlay give 2 + 1 + 6 = 9 slots. An empty
        // list with no pressed overlay gives exactly 6.
        int size = list != null ? list.size() : 1;
        StateListDrawable stateListDrawable = hierarchyParams.pressedStateOverlay;
        int i2 = size + (stateListDrawable != null ? 1 : 0);
        Drawable[] drawableArr = new Drawable[i2 + 6];
        drawableArr[0] = buildLayer(hierarchyParams.overlayDrawable, null);
        drawableArr[1] = buildLayer(hierarchyParams.placeholderDrawable, hierarchyParams.placeholderScaleType);
        TransformProvider transformProvider = hierarchyParams.backgroundScaleType;
        wrapperDrawable.setColorFilter(null);
        drawableArr[2] = com.facebook.drawee.generic.a_2.c(wrapperDrawable, transformProvider);
        drawableArr[3] = buildLayer(hierarchyParams.progressDrawable, hierarchyParams.progressScaleType);
        drawableArr[4] = buildLayer(hierarchyParams.retryDrawable, hierarchyParams.retryScaleType);
        drawableArr[5] = buildLayer(hierarchyParams.failureDrawable, hierarchyParams.failureScaleType);
        // When there are no extra slots (empty list, no pressed overlay), nothing past index 5 is
        // filled.
        if (i2 > 0) {
            List<Drawable> list2 = hierarchyParams.overlays;
            if (list2 != null) {
                i = 0;
                for (Drawable drawable : list2) {
                    drawableArr[i + 6] = buildLayer(drawable, null);
                    i++;
                }
            } else {
                // one overlay slot stays reserved when no overlays are given
                i = 1;
            }
            if (stateListDrawable != null) {
                drawableArr[i + 6] = buildLayer(stateListDrawable, null);
            }
        }
        FadeDrawable fade = new FadeDrawable(drawableArr);
        this.fadeDrawable = fade;
        fade.durationMs = hierarchyParams.fadeDurationMs;
        if (fade.transitionState == 1) {
            fade.transitionState = 0;
        }
        RoundingParams roundingParams = this.roundingParams;
        Drawable drawable2;
        try {
            SingletonHolder.ensureInstance();
            FadeDrawable fade2 = this.fadeDrawable;
            drawable2 = fade2;
            if (roundingParams != null) {
                // Only OVERLAY_COLOR rounding wraps the whole fade drawable; BITMAP_ONLY rounding
                // is applied to each layer in buildLayer instead.
                if (roundingParams.a == RoundingParams.RoundingMethod.OVERLAY_COLOR) {
                    RoundedCornersDrawable roundedCornersDrawable = new RoundedCornersDrawable(fade2);
                    com.facebook.drawee.generic.a_2.b(roundedCornersDrawable, roundingParams);
                    roundedCornersDrawable.p = roundingParams.d;
                    roundedCornersDrawable.invalidateSelf();
                    drawable2 = roundedCornersDrawable;
                }
            }
        } finally {
            SingletonHolder.ensureInstance();
        }
        this.topLevelDrawable = new DraweeDrawable(drawable2);
        this.topLevelDrawable.mutate();
        // The visibility changes below are bracketed by an increment and a decrement of
        // preventInvalidateCount. All layers are switched on, layers 1 to 5 off, and layer 1 back
        // on, leaving the on set as 0, 1 and 6 onward.
        this.fadeDrawable.preventInvalidateCount++;
        this.fadeDrawable.transitionState = 0;
        Arrays.fill(this.fadeDrawable.isLayerOn, true);
        this.fadeDrawable.invalidateSelf();
        fadeOutLayer(1);
        fadeOutLayer(2);
        fadeOutLayer(3);
        fadeOutLayer(4);
        fadeOutLayer(5);
        this.fadeDrawable.transitionState = 0;
        this.fadeDrawable.isLayerOn[1] = true;
        this.fadeDrawable.invalidateSelf();
        // The alphas are set straight to 255 or 0 from isLayerOn, so the starting state is shown
        // at once rather than faded in.
        this.fadeDrawable.transitionState = 2;
        for (int i4 = 0; i4 < this.fadeDrawable.layers.length; i4++) {
            this.fadeDrawable.alphas[i4] = this.fadeDrawable.isLayerOn[i4] ? 255 : 0;
        }
        this.fadeDrawable.invalidateSelf();
        this.fadeDrawable.preventInvalidateCount--;
        this.fadeDrawable.invalidateSelf();
        SingletonHolder.ensureInstance();
    }

    /**
     * Applies BITMAP_ONLY rounding when it is configured and the drawable is non-null, then
     * applies scaling through a_2.c with the given transform provider. For a WrapperDrawable, the
     * rounding is applied to the child of the innermost DrawableParent in the chain, so the outer
     * wrappers are kept.
     */
    @Nullable
    public final Drawable buildLayer(@Nullable Drawable drawable, @Nullable TransformProvider transformProvider) {
        RoundingParams roundingParams = this.roundingParams;
        Resources resources = this.resources;
        ColorDrawable colorDrawable = com.facebook.drawee.generic.a_2.a;
        try {
            SingletonHolder.ensureInstance();
            if (drawable != null && roundingParams != null && roundingParams.a == RoundingParams.RoundingMethod.BITMAP_ONLY) {
                if (drawable instanceof WrapperDrawable) {
                    DrawableParent drawableParent = (WrapperDrawable) drawable;
                    while (true) {
                        Drawable h = drawableParent.getDrawable();
                        // The walk stops on a self-reference, which would otherwise loop forever,
                        // or when the child is no longer a DrawableParent.
                        if (h == drawableParent) {
                            break;
                        }
                        if (!(h instanceof DrawableParent)) {
                            break;
                        }
                        drawableParent = (DrawableParent) h;
                    }
                    drawableParent.setDrawable(com.facebook.drawee.generic.a_2.a(
                            drawableParent.setDrawable(com.facebook.drawee.generic.a_2.a), roundingParams, resources));
                } else {
                    drawable = com.facebook.drawee.generic.a_2.a(drawable, roundingParams, resources);
                }
            }
        } finally {
            SingletonHolder.ensureInstance();
        }
        return com.facebook.drawee.generic.a_2.c(drawable, transformProvider);
    }

    /**
     * Marks layer i as off without changing its alpha. Negative indexes are ignored.
     */
    public final void fadeOutLayer(int i) {
        if (i >= 0) {
            FadeDrawable fade = this.fadeDrawable;
            fade.transitionState = 0;
            fade.isLayerOn[i] = false;
            fade.invalidateSelf();
        }
    }

    @Override
    public final Drawable getTopLevelDrawable() {
        return this.topLevelDrawable;
    }
}
