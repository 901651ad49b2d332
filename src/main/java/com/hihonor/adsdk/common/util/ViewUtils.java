/*
 * Null-tolerant helpers that adjust a view's size, margins, visibility and text. The layout
 * helpers read the view's current LayoutParams, change them in place or through a caller's
 * consumer, and write them back with setLayoutParams. When the view, consumer or params are
 * missing they log and return without changes.
 */
package com.hihonor.adsdk.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.log.Logger2;
import unnamed.StringFormatter;

/**
 * ViewUtils
 */
public final class ViewUtils {
    private static final String TAG = "ViewUtils";

    /**
     * setHeight
     *
     * @param view    view
     * @param heightPx heightPx
     */
    public static void setHeight(@NonNull View view, int heightPx) {
        Logger2.info(TAG, StringFormatter.format("Call set view height = ", heightPx, "px."));
        // @NonNull is not enforced at runtime, so a null view is still checked here; the size is
        // logged before this check, even for a null view.
        if (view == null) {
            Logger2.warn(TAG, "Target view is null!");
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view whose params were never set returns null here, and nothing is changed.
        if (lp == null) {
            Logger2.error(TAG, "Layout parameters are null! Unable to set height.");
            return;
        }
        lp.height = heightPx;
        // Setting the same object back is needed because setLayoutParams requests a new layout;
        // changing the field alone would not update the view.
        view.setLayoutParams(lp);
    }

    /**
     * setWidth
     *
     * @param view     view
     * @param widthPx  widthPx
     */
    public static void setWidth(@NonNull View view, int widthPx) {
        Logger2.info(TAG, StringFormatter.format("Call set view width = ", widthPx, "px."));
        if (view == null) {
            Logger2.warn(TAG, "Target view is null!");
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            Logger2.error(TAG, "Layout parameters are null! Unable to set width.");
            return;
        }
        lp.width = widthPx;
        view.setLayoutParams(lp);
    }

    /**
     * updateLayoutParams
     *
     * @param view                view
     * @param layoutParamsConsumer layoutParamsConsumer
     */
    public static void updateLayoutParams(@NonNull View view, @NonNull Consumer2<ViewGroup.LayoutParams> layoutParamsConsumer) {
        Logger2.info(TAG, "Call update layout params.");
        if (view == null || layoutParamsConsumer == null) {
            Logger2.warn(TAG, "Target view or consumer is null!");
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            Logger2.error(TAG, "Layout parameters are null! Unable to update layout params.");
            return;
        }
        // The consumer edits the same params object in place; its changes take effect when the
        // object is written back below.
        layoutParamsConsumer.accept(lp);
        view.setLayoutParams(lp);
    }

    /**
     * updateMargin
     *
     * @param view           view
     * @param marginConsumer marginConsumer
     */
    public static void updateMargin(@NonNull View view, @NonNull Consumer2<ViewGroup.MarginLayoutParams> marginConsumer) {
        Logger2.info(TAG, "Call update margin.");
        if (view == null || marginConsumer == null) {
            Logger2.warn(TAG, "Target view or consumer is null!");
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // instanceof is false for null too, so missing params and params without margins are both
        // rejected here.
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            Logger2.error(TAG, "Layout parameters are not of type MarginLayoutParams! Unable to update margin.");
            return;
        }
        ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) lp;
        marginConsumer.accept(marginLp);
        view.setLayoutParams(marginLp);
    }

    /**
     * setVisible
     *
     * @param view     view
     * @param visible  visible
     */
    public static void setVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * setText
     *
     * @param view  view
     * @param value value
     */
    public static void setText(TextView view, CharSequence value) {
        if (view == null) {
            return;
        }
        view.setText(value);
    }

    /**
     * isRtl
     *
     * @param view view
     * @return isRtl
     */
    public static boolean isRtl(@NonNull View view) {
        // getLayoutDirection gives the resolved direction, so a view inheriting from its parent
        // reports the parent's direction.
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * setVisibility
     *
     * @param view          view
     * @param visibilityStatus visibilityStatus
     */
    public static void setVisibility(View view, int visibilityStatus) {
        if (view == null) {
            return;
        }
        // The value is passed straight through, so it should be VISIBLE, INVISIBLE or GONE.
        view.setVisibility(visibilityStatus);
    }
}
