package com.hihonor.adsdk.base.touch;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;

import androidx.annotation.ColorInt;

import com.hihonor.adsdk.common.log.Logger2;

import java.lang.reflect.Field;

/**
 * touchDelegateReflector
 */
public class TouchDelegateReflector {
    private static final String TAG = "TouchDelegateReflector";

    /**
     * Get the TouchDelegate for viewGroup
     *
     * @param viewGroup target ViewGroup to inspect via reflection
     * @return the currently set TouchDelegate instance or null if none
     * or reflection failed
     */
    public static TouchDelegate getTouchDelegate(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return null;
        }
        try {
            // mTouchDelegate is a private field of View, so this depends on the platform's field
            // name. Only a missing field or denied access is caught; either one returns null.
            Field mTouchDelegateField = View.class.getDeclaredField("mTouchDelegate");
            mTouchDelegateField.setAccessible(true);
            // A null result means no delegate is set, which callers cannot tell apart from a
            // reflection failure.
            return (TouchDelegate) mTouchDelegateField.get(viewGroup);

        } catch (NoSuchFieldException e) {
            Logger2.w(TAG, "Could not find mTouchDelegate field in View class." + e.getMessage());
        } catch (IllegalAccessException e) {
            Logger2.w(TAG, "Could not access mTouchDelegate field." + e.getMessage());
        }
        return null;
    }

    /**
     * Get the Bounds(Rect) of the TouchDelegate for viewGroup
     *
     * @param viewGroup target view
     * @return bounds rect in local coordinate system, or null
     */
    public static Rect getTouchDelegateBounds(ViewGroup viewGroup) {
        TouchDelegate touchDelegate = getTouchDelegate(viewGroup);
        if (touchDelegate != null) {
            return getDelegateBounds(touchDelegate);
        }
        return null;
    }

    /**
     * show TouchDelegate area for viewGroup
     *
     * @param viewGroup target view
     */
    public static void showTouchDelegateOverlay(ViewGroup viewGroup) {
        if (viewGroup == null) {
            Logger2.d(TAG, "Container is null, cannot show TouchDelegate area.");
            return;
        }

        Rect delegateRect = getTouchDelegateBounds(viewGroup);
        if (delegateRect == null) {
            Logger2.d(TAG, "Could not retrieve TouchDelegate Rect via reflection. "
                + "Ensure TouchDelegate is set on the container.");
            return;
        }

        // parseColor reads "#AARRGGBB", so the leading byte sets the alpha.
        int hotZoneColor = Color.parseColor("#6000FF00");
        drawHotZoneOverlay(viewGroup, delegateRect, hotZoneColor);
    }

    /**
     * Reflects to retrieve the Rect bounds from a given TouchDelegate instance.
     *
     * <p>The TouchDelegate defines the "hot zone" using a private field named {@code mBounds} of
     * type {@link Rect}, which represents the bounding rectangle of the touch-sensitive area.</p>
     *
     * @param touchDelegate The TouchDelegate instance to inspect.
     * @return The Rect representing the touch delegate bounds, or {@code null} if reflection fails
     * or input is null.
     */
    public static Rect getDelegateBounds(TouchDelegate touchDelegate) {
        if (touchDelegate == null) {
            return null;
        }
        try {
            // Same reliance on a private platform field name as getTouchDelegate.
            Field mBoundsField = TouchDelegate.class.getDeclaredField("mBounds");
            mBoundsField.setAccessible(true);
            // This is the field's own Rect object, so changing it changes the delegate's live hit
            // area.
            return (Rect) mBoundsField.get(touchDelegate);
        } catch (NoSuchFieldException e) {
            Logger2.w(TAG, "Could not find mBounds field in TouchDelegate class."
                + e.getMessage());
        } catch (IllegalAccessException e) {
            Logger2.w(TAG, "Could not access mBounds field." + e.getMessage());
        }
        return null;
    }

    /**
     * Draws a translucent overlay in the specified area of the container for debugging or
     * visualization. This is typically used to show TouchDelegate or other interaction zones.
     *
     * @param container The container to draw the overlay in.
     * @param rect      exposure rectangular area
     * @param color     ARGB 格式的颜色，例如 Color.argb(60, 0, 255, 0) 为半透明绿色
     */
    public static void drawHotZoneOverlay(ViewGroup container, Rect rect, @ColorInt int color) {
        if (container == null) {
            Logger2.d(TAG, "Container is null, cannot show TouchDelegate area.");
            return;
        }
        if (rect == null) {
            Logger2.d(TAG, "TouchDelegate Rect is null.");
            return;
        }

        Logger2.d(TAG, "TouchDelegate Rect: " + rect);

        // Prepare an overlay to visualize the hot zone
        ViewOverlay overlay = container.getOverlay();
        if (overlay == null) {
            Logger2.d(TAG, "Could not get ViewOverlay from container.");
            return;
        }
        // Clearing removes every drawable in the container's overlay, including ones not added
        // here, so only one hot zone is drawn at a time.
        overlay.clear();
        // Draw the translucent hot zone

        Drawable drawable = new ColorDrawable(color);
        // The rect is in container-local coordinates, which is the frame the container's
        // ViewOverlay draws in.
        drawable.setBounds(rect);

        overlay.add(drawable);
    }
}
