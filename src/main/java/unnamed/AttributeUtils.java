/*
 * Reads styled XML attributes for an image view hierarchy: a drawable is resolved through its
 * resource id, a scale type is chosen from an integer code, and the builder's rounding parameters
 * are created on first use and then reused.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.infer.annotation.ReturnsOwnership;

import javax.annotation.Nullable;

public final class AttributeUtils {
    public static @Nullable Drawable loadDrawable(Context context, TypedArray attr, int resid) {
        // A resource id of 0 means the attribute is unset or holds no resource reference, so no
        // drawable is loaded and null is returned.
        int resourceId = attr.getResourceId(resid, 0);
        if (resourceId == 0) {
            return null;
        }
        return context.getResources().getDrawable(resourceId);
    }

    @ReturnsOwnership
    public static RoundingParams getOrCreateRoundingParams(HierarchyBuilder builder) {
        // The new instance is stored on the builder, so every later call returns and mutates that
        // same object.
        if (builder.roundingParams == null) {
            builder.roundingParams = new RoundingParams();
        }
        return builder.roundingParams;
    }

    public static @Nullable ImageScaleType getScaleType(TypedArray a, int i) {
        // An unset attribute yields the default -2, which matches no case and throws; -1 is an
        // explicit choice that gives null.
        int k = a.getInt(i, -2);
        if (k == -1) {
            return null;
        }
        switch (k) {
            case 0:
                return FitXyScaleType.INSTANCE;
            case 1:
                return FitStartScaleType.INSTANCE;
            case 2:
                return FitCenterScaleType.INSTANCE;
            case 3:
                return FitEndScaleType.INSTANCE;
            case 4:
                return CenterScaleType.INSTANCE;
            case 5:
                return CenterInsideScaleType.INSTANCE;
            case 6:
                return CenterCropScaleType.INSTANCE;
            case 7:
                return FocusCropScaleType.INSTANCE;
            case 8:
                return FitBottomStartScaleType.INSTANCE;
            default:
                throw new RuntimeException("XML attribute not specified!");
        }
    }
}
