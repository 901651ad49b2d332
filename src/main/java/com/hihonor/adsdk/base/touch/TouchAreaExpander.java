package com.hihonor.adsdk.base.touch;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.ClickForwarder;
import com.hihonor.adsdk.common.util.DisplayUtils;
import com.hihonor.adsdk.common.util.ViewUtils;

import unnamed.AdViewUtils;

/**
 * Touch area expander
 */
public final class TouchAreaExpander {
    /**
     * The maximum value of the expand region, in dp.
     */
    public static final int MAX_HOT_ZONE_DP = 128;

    /**
     * MAX_HOT_ZONE_DP caps the outward expansion from the target's centre, so the widest hot zone
     * is 2 × 128 dp across, whatever the target's size.
     */
    private static final String TAG = "TouchAreaExpander";

    /**
     * Gets the bounds of the specified view within the specified parent container,
     * may has offset
     *
     * @param view      target child view
     * @param container target parent view
     * @return the rectangles of the view in the parent container area
     */
    public static Rect getRectInContainer(@NonNull View view, @NonNull ViewGroup container) {
        // Get the absolute coordinates of the view on the screen
        int[] viewLocation = new int[2];
        // Both locations are screen coordinates, so subtracting them gives the view's offset from
        // the container's top-left corner, padding included. This is the same frame that
        // clipRectToSiblings and TouchDelegate bounds use.
        view.getLocationOnScreen(viewLocation);
        // Get the absolute coordinates of the container on the screen
        int[] containerLocation = new int[2];
        container.getLocationOnScreen(containerLocation);
        // Calculates the actual rectangular position of a view within a container
        int left = viewLocation[0] - containerLocation[0];
        int top = viewLocation[1] - containerLocation[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        return new Rect(left, top, right, bottom);
    }

    /**
     * Updating the hot zone by the touch delegate of the parent view<br/> Even if
     * TouchDelegate maintains a precise hit rectangle, Android still relies on the response chain
     * event delivery mechanism of ViewGroup. <br/> - ViewGroup still needs to first "see" this
     * touch event to know that it is within the delegate area, and then deliver the event to the
     * delegate Delegate. <br/> - If the touch event first occurs on a neighbouring Sibling View, or
     * on another overlapping but Clickable View, the ViewGroup may deliver directly to that view
     * without dispatching the event. <br/> - 'touchdelegate. onTouchEvent' will not be triggered at
     * this time to delegate to the target View.
     *
     * @param baseAd        baseAd
     * @param container     container
     * @param skipTargetView skipTargetView
     * @param siblings      Array of sibling views, maybe {startView, topView, endView, bottomView}
     */
    public static void updateHotZoneByTouchDelegate(@NonNull BaseAd baseAd,
        @NonNull ViewGroup container, @NonNull View skipTargetView, @Nullable View[] siblings) {
        // The parameters are annotated @NonNull, but callers are still checked at run time and
        // nothing is changed if one is missing.
        if (baseAd == null || container == null || skipTargetView == null) {
            Logger2.w(TAG,
                "updateHotZoneByTouchDelegate, param baseAd, container or targetView is null");
            return;
        }
        int expandDp = getExpandDp(baseAd);
        // A zero or negative size clears any delegate on the container, so turning the feature off
        // also undoes an earlier expansion.
        if (expandDp <= 0) {
            Logger2.d(TAG, AdViewUtils
                .format("updateHotZoneByTouchDelegate, " + "No need to modify the hot zone, "
                    + "expandDp: ", expandDp));
            resetTouchDelegate(container, skipTargetView);
            return;
        }

        // Coordinates come from getLocationOnScreen and getWidth, which are only meaningful after
        // layout, so the work is deferred.
        runWhenLaidOut(container, () -> applyTouchDelegateIfShown(skipTargetView, container
            , expandDp, siblings));
    }

    private static void applyTouchDelegateIfShown(View skipTargetView, ViewGroup container
        , int expandDp, View[] siblings) {
        // A hidden target gets no hot zone. Any earlier delegate is removed so touches do not land
        // on an invisible view.
        if (!skipTargetView.isShown()) {
            Logger2.d(TAG, "updateHotZoneByTouchDelegate, targetView is not shown, skip setting");
            resetTouchDelegate(container, skipTargetView);
            return;
        }

        applyTouchDelegate(container, skipTargetView, expandDp, siblings);
    }

    /**
     * Compute the click rectangle centred at the target view's centre,<br/> using the left, top,
     * right, bottom values in expandRect as insets to shrink/expand the base rectangle.
     *
     * @param targetView   the view around which the clickable area depicted
     * @param expandInsets a Rect where left, top, right, bottom specify pixel insets outward;
     *                     negative values mean shrink
     * @return a Rect representing the hot zone relative to the target view's top-left corner
     */
    public static Rect computeHotZoneRect(@NonNull View targetView,
        @Nullable Rect expandInsets) {
        int width = targetView.getWidth();
        int height = targetView.getHeight();
        // Integer halves: a 41 px wide view has centreX 20, so an odd size sits one pixel off
        // centre.
        int centerX = width / 2;
        int centerY = height / 2;

        Rect hotZoneRect = new Rect();
        // Insets are measured from the centre, not from the edges. A 40×40 view with insets of 10
        // gives (10,10,30,30), which is smaller than the view. Insets of 60 give (-40,-40,80,80).
        if (expandInsets != null) {
            // Apply insets to compute offsets from center in each direction
            hotZoneRect.left = centerX - expandInsets.left;
            hotZoneRect.top = centerY - expandInsets.top;
            hotZoneRect.right = centerX + expandInsets.right;
            hotZoneRect.bottom = centerY + expandInsets.bottom;
        } else {
            hotZoneRect.set(0, 0, width, height);
        }

        return hotZoneRect;
    }

    /**
     * A ViewGroup holds only one TouchDelegate, so clearing it also drops a delegate set for any
     * other child.
     */
    private static void resetTouchDelegate(@NonNull ViewGroup container,
        @NonNull View skipTargetView) {
        // Clear existing TouchDelegate and restore the target view's own clickability
        container.setTouchDelegate(null);
        skipTargetView.setClickable(true);
        skipTargetView.setFocusable(true);
    }

    private static void applyTouchDelegate(@NonNull ViewGroup container, @NonNull View targetView,
        int expandDp, @Nullable View[] siblings) {
        Context context = container.getContext();
        int expandPx = DisplayUtils.dpToPx(context, expandDp);

        // Compute target view bounds in container coordinate
        Rect targetViewRect = getRectInContainer(targetView, container);

        // Calculate the hot zone rectangle on a per-axis basis
        Rect hotZoneRect = computeHotZoneRect(targetView,
            new Rect(expandPx, expandPx, expandPx, expandPx));
        Logger2.d(TAG, "applyTouchDelegateInternal, expandPx: " + expandPx + ", targetViewRect: "
            + targetViewRect + ", hotZoneRect: " + hotZoneRect);

        // Calculate the rectangular coordinates of the touch surface after the expansion operation
        int delegateLeft = targetViewRect.left + hotZoneRect.left;
        int delegateTop = targetViewRect.top + hotZoneRect.top;
        int delegateRight = targetViewRect.left + hotZoneRect.right;
        int delegateBottom = targetViewRect.top + hotZoneRect.bottom;

        Rect delegateRect = new Rect(delegateLeft, delegateTop, delegateRight, delegateBottom);
        // Clipping happens before the size test, so neighbours can turn an enlarged zone into a
        // smaller one.
        clipRectToSiblings(delegateRect, container, siblings);
        // Determine if the delegate hot zone is smaller than target view size in either dimension
        boolean isHotZoneSmaller = delegateRect.width() < targetView.getWidth()
            || delegateRect.height() < targetView.getHeight();

        if (isHotZoneSmaller) {
            // A smaller hot zone than the original view: delegate to the target view
            // and disable its own clickability so ViewGroup can dispatch to delegate
            targetView.setClickable(false);
            targetView.setFocusable(false);
            container.setTouchDelegate(
                new HotZoneTouchDelegate(delegateRect, targetView, hotZoneRect, targetViewRect));
        } else {
            // Hot zone region equal or larger than the current view: directly set the view
            // clickable/focusable and apply a TouchDelegate with the expanded rect. So
            // ViewGroup.onTouchEvent can dispatch to the delegate for handling expansion.
            targetView.setClickable(true);
            targetView.setFocusable(true);
            // A plain TouchDelegate replaces any delegate already on the container.
            container.setTouchDelegate(new TouchDelegate(delegateRect, targetView));
        }

        Logger2.d(TAG, "applyTouchDelegateInternal applied, isHotZoneSmaller: " + isHotZoneSmaller
            + ", delegateRect: " + delegateRect);
    }

    private TouchAreaExpander() {
        // to do nothing
    }

    /**
     * Expand the target view's response area through an overlay view<br/> Despite having
     * some limitations, the overlay solution helps ensure clicks within the enlarged area are
     * intercepted.
     *
     * @param baseAd        baseAd
     * @param container     container
     * @param skipTargetView skipTargetView
     * @param siblings      Array of sibling views, maybe {startView, topView, endView, bottomView}
     */
    public static void updateHotZoneByOverlay(@NonNull BaseAd baseAd,
        @NonNull ViewGroup container, @NonNull View skipTargetView, @Nullable View[] siblings) {
        if (baseAd == null || container == null || skipTargetView == null) {
            Logger2.w(TAG,
                "updateHotZoneByOverlay, param baseAd, container or targetView is null");
            return;
        }

        // Remove any previously added overlay first
        removeExpandedOverlay(container);

        int expandDp = getExpandDp(baseAd);
        if (expandDp <= 0) {
            Logger2.d(TAG, AdViewUtils.format("updateHotZoneByOverlay, No need to modify"
                + " the hot zone, expandDp:", expandDp));
            skipTargetView.setClickable(true);
            return;
        }
        Logger2.d(TAG, AdViewUtils.format("updateHotZoneByOverlay, expandDp: ", expandDp));

        runWhenLaidOut(container, () -> applyOverlayHotZone(skipTargetView, container, expandDp
            , siblings));
    }

    private static void applyOverlayHotZone(View skipTargetView, ViewGroup container, int expandDp
        , View[] siblings) {
        // Unlike the delegate path, a hidden target keeps its current clickability and gets no
        // overlay.
        if (!skipTargetView.isShown()) {
            Logger2.d(TAG,
                "updateHotZoneByOverlay, No need to modify the hot zone, " + "targetView is not " +
                    "shown");
            return;
        }

        Context context = container.getContext();
        int expandPx = DisplayUtils.dpToPx(context, expandDp);

        Rect targetRect = getRectInContainer(skipTargetView, container);
        // Center point of targetView
        Point center =
            new Point(targetRect.left + skipTargetView.getWidth() / 2, targetRect.top
                + skipTargetView.getHeight() / 2);
        // Apply expandPx outward from the center
        targetRect = new Rect(center.x, center.y, center.x, center.y);
        // A negative inset grows the rect: a centre at (120,220) with expandPx 60 becomes
        // (60,160,180,280).
        targetRect.inset(-expandPx, -expandPx);
        clipRectToSiblings(targetRect, container, siblings);
        // targetRect at this point is in container-local coordinates
        Logger2.d(TAG, "updateHotZoneByOverlay, targetRect a: " + targetRect);

        // Ensure the overlay does not exceed the container bounds. Clip targetRect to
        // container bounds before converting to overlay coordinates.
        int containerWidth = container.getWidth();
        int containerHeight = container.getHeight();
        Rect containerBounds = new Rect(0, 0, containerWidth, containerHeight);
        // The container's own bounds are the last limit, applied after siblings.
        targetRect.intersect(containerBounds);

        Logger2.d(TAG, "updateHotZoneByOverlay, targetRect b: " + targetRect + ", containerBounds: "
            + containerBounds);
        // Determine if the hot zone is smaller than target view size in either dimension
        boolean isHotZoneSmaller = (targetRect.width() < skipTargetView.getWidth()
            || targetRect.height() < skipTargetView.getHeight());
        // Only clickability changes here; focusability is left as it is. When the zone is smaller,
        // the target's own tap handling is switched off, and clicks come through the overlay's
        // forwarder instead.
        if (isHotZoneSmaller) {
            skipTargetView.setClickable(false);
        } else {
            skipTargetView.setClickable(true);
        }

        // Create and add overlay view
        View overlayView = createOverlayView(container, targetRect);

        // The overlay has no behaviour of its own; every click on it is forwarded to the target.
        overlayView.setOnClickListener(ClickForwarder.create(skipTargetView));

        container.addView(overlayView);

        // Bring the overlay to the front to ensure it intercepts touch events
        overlayView.bringToFront();
    }

    /**
     * Removes an existing overlay view of the specified parent container.
     *
     * @param container The target parent view to search for an overlay child view.
     */
    public static void removeExpandedOverlay(@NonNull ViewGroup container) {
        if (container == null) {
            return;
        }
        // The overlay is recognised only by this fixed id, so other views must not reuse it inside
        // the container.
        View overlayView = container.findViewById(R.id.honor_ads_close_expanded);
        if (overlayView != null) {
            container.removeView(overlayView);
        }
    }

    @NonNull
    private static View createOverlayView(@NonNull ViewGroup container, @NonNull Rect rect) {
        View expandView = new View(container.getContext());
        expandView.setId(R.id.honor_ads_close_expanded);
        // Sibling clipping can leave left > right or top > bottom. The negative size is clamped to
        // an empty view rather than passed to layout params.
        int width = Math.max(0, rect.width());
        int height = Math.max(0, rect.height());
        // Convert the container-local rect into a start margin; in RTL the start edge is the
        // container's right side, so measure from there and subtract the matching padding.
        int startMargin;
        if (ViewUtils.isRtl(container)) {
            // Example: container 300 px wide, rect.right 250, paddingRight 10 gives a start margin
            // of 40.
            startMargin = container.getWidth() - rect.right - container.getPaddingRight();
        } else {
            startMargin = rect.left - container.getPaddingLeft();
        }

        // Margins are counted from the padded edge, so padding is subtracted to keep the overlay
        // at the container-local rect.
        int topMargin = rect.top - container.getPaddingTop();

        ViewGroup.LayoutParams lp = createLayoutParams(container, width, height, startMargin,
            topMargin);
        expandView.setLayoutParams(lp);

        return expandView;
    }

    @NonNull
    private static ViewGroup.LayoutParams createLayoutParams(@NonNull ViewGroup container,
        int width, int height, int startMargin, int topMargin) {
        ViewGroup.LayoutParams lp;
        if (container instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams cLp =
                new ConstraintLayout.LayoutParams(width, height);
            lp = cLp;
            // The view is anchored to the parent's top and start so that the margins act as
            // absolute offsets.
            cLp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            cLp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        } else if (container instanceof RelativeLayout) {
            lp = AdViewUtils.createRelativeLayoutParams(width, height,
                RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_START);
        } else if (container instanceof FrameLayout) {
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(width, height);
            lp = flp;
            flp.gravity = android.view.Gravity.TOP | android.view.Gravity.START;
        } else {
            lp = new ViewGroup.MarginLayoutParams(width, height);
        }
        // The ConstraintLayout, FrameLayout and plain branches all create MarginLayoutParams
        // subtypes. The RelativeLayout branch needs AdViewUtils to return one too, or this cast
        // fails.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
        mlp.topMargin = topMargin;
        // To be compatible with the RTL layout, use a dedicated setting for margins
        mlp.setMarginStart(startMargin);
        return lp;
    }

    /**
     * Clip the target rect so it does not cross into any of the provided sibling view areas.
     *
     * @param targetRect    the initial target rect to be clipped (modified in place)
     * @param container     the parent container of the sibling views
     * @param siblingViews  sibling views array
     */
    public static void clipRectToSiblings(@NonNull Rect targetRect,
        @NonNull ViewGroup container, @Nullable View[] siblingViews) {
        // The array must hold exactly four entries, in the order start, top, end, bottom, or no
        // clipping happens at all. Null entries and views that are not VISIBLE are ignored.
        if (siblingViews == null || siblingViews.length != 4) {
            return;
        }

        // container absolute position on screen
        int[] containerLocation = new int[2];
        container.getLocationOnScreen(containerLocation);

        // Entries 0 and 2 are swapped in RTL to pick the siblings on the left and right sides.
        boolean isRtl = ViewUtils.isRtl(container);
        // Entry 0 is the start side, which is physically the left in LTR and the right in RTL.
        View startSibling = isRtl ? siblingViews[2] : siblingViews[0]; // left side
        View endSibling = isRtl ? siblingViews[0] : siblingViews[2];   // right side

        // Clip against left-side sibling if visible
        if (startSibling != null && startSibling.getVisibility() == View.VISIBLE) {
            int[] loc = new int[2];
            startSibling.getLocationOnScreen(loc);
            int rightInContainer = loc[0] - containerLocation[0] + startSibling.getWidth();
            // Edges only ever move inward. If a sibling overlaps the target, the rect can become
            // empty or inverted.
            targetRect.left = Math.max(targetRect.left, rightInContainer);
        }

        // Clip against right-side sibling if visible
        if (endSibling != null && endSibling.getVisibility() == View.VISIBLE) {
            int[] loc = new int[2];
            endSibling.getLocationOnScreen(loc);
            int leftInContainer = loc[0] - containerLocation[0];
            targetRect.right = Math.min(targetRect.right, leftInContainer);
        }

        // Clip against top sibling if visible
        if (siblingViews[1] != null && siblingViews[1].getVisibility() == View.VISIBLE) {
            int[] loc = new int[2];
            siblingViews[1].getLocationOnScreen(loc);
            int bottomInContainer = loc[1] - containerLocation[1] + siblingViews[1].getHeight();
            targetRect.top = Math.max(targetRect.top, bottomInContainer);
        }

        // Clip against bottom sibling if visible
        if (siblingViews[3] != null && siblingViews[3].getVisibility() == View.VISIBLE) {
            int[] loc = new int[2];
            siblingViews[3].getLocationOnScreen(loc);
            int topInContainer = loc[1] - containerLocation[1];
            targetRect.bottom = Math.min(targetRect.bottom, topInContainer);
        }
    }

    /**
     * Get the configured expand dp from BaseAd, capped at MAX_HOT_ZONE_DP.
     *
     * @param baseAd source ad
     * @return expand dp, at most MAX_HOT_ZONE_DP; 0 if baseAd is null
     */
    public static int getExpandDp(@NonNull BaseAd baseAd) {
        if (baseAd == null) {
            return 0;
        }
        int value = baseAd.getSkipHotZoneSize();
        // Only the upper bound is capped. Negative values pass through, and callers treat anything
        // ≤ 0 as no expansion.
        return Math.min(MAX_HOT_ZONE_DP, value);
    }

    /**
     * Run the given runnable once the view has been laid out. If already laid out, posts it to
     * the view, otherwise waits for attach and registers a global layout listener that runs it
     * once layout completes.
     *
     * @param view     the view to check for layout completion
     * @param runnable the task to run when view is laid out
     */
    public static void runWhenLaidOut(View view, Runnable runnable) {
        if (view == null || runnable == null) {
            return;
        }

        // A pending layout request means positions may still change, so this waits for that pass
        // instead of posting.
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            // Posting runs the task after the current frame's work, not synchronously inside the
            // caller.
            view.post(runnable);
            return;
        }

        // If the view is not yet attached to window, wait until attach and then layout.
        if (!view.isAttachedToWindow()) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(@NonNull View v) {
                    // The listener removes itself so a later re-attach does not run the task
                    // again. It then re-checks from the top, since attaching may or may not
                    // already have produced a layout.
                    v.removeOnAttachStateChangeListener(this);
                    runWhenLaidOut(v, runnable);
                }

                @Override
                public void onViewDetachedFromWindow(@NonNull View v) {
                    // no-op
                }
            });
            return;
        }

        ViewTreeObserver vto = view.getViewTreeObserver();
        if (!vto.isAlive()) {
            // Fallback: post the runnable on the view's message queue.
            view.post(runnable);
            return;
        }

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The observer is fetched again because the one captured earlier may have died.
                // The listener is removed so the task runs once, on the first layout only.
                ViewTreeObserver liveVto = view.getViewTreeObserver();
                if (liveVto.isAlive()) {
                    liveVto.removeOnGlobalLayoutListener(this);
                }
                runnable.run();
            }
        });
    }
}
