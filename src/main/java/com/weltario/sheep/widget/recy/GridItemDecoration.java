/*
 * Spaces list items by a drawable's intrinsic size and draws the drawable in that space. Until
 * setDrawable is called, no offsets are given and nothing is drawn. getItemOffsets and onDraw both
 * use isLast to leave the last adapter item without a divider. Any orientation other than
 * RecyclerView.VERTICAL is treated as horizontal.
 */
package com.weltario.sheep.widget.recy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given drawable between the items of a list: under each item for a vertical list
 * (orientation 1), to the right of each item for a horizontal one (orientation 0). The drawable's
 * intrinsic height (or width) is the space left between two items; the last item gets none.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final Context mContext;
    private final int mOrientation;
    private Drawable mDivider;
    /**
     * Reused on every onDraw call to fill in each child's decorated bounds.
     */
    private final Rect mBounds = new Rect();

    public GridItemDecoration(Context context, int orientation) {
        this.mContext = context;
        this.mOrientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        this.mDivider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (isLast(parent, child)) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            if (mOrientation == RecyclerView.VERTICAL) {
                // Adding translationY makes the divider move with an item while it animates. With
                // a bounds bottom of 200 and an intrinsic height of 2, the divider fills 198 to
                // 200.
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                int top = bottom - mDivider.getIntrinsicHeight();
                // The divider spans the list's width inside its padding, not the item's own width.
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = mBounds.right + Math.round(child.getTranslationX());
                int left = right - mDivider.getIntrinsicWidth();
                mDivider.setBounds(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null || isLast(parent, view)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (mOrientation == RecyclerView.VERTICAL) {
            // Drawables with no intrinsic size report -1, so it is clamped to 0 here.
            outRect.set(0, 0, 0, Math.max(0, mDivider.getIntrinsicHeight()));
        } else {
            outRect.set(0, 0, Math.max(0, mDivider.getIntrinsicWidth()), 0);
        }
    }

    private static boolean isLast(RecyclerView parent, View view) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // With no adapter, nothing counts as last. With an empty adapter, a view with no position
        // (-1) equals count - 1 and so counts as last.
        return adapter != null && position == adapter.getItemCount() - 1;
    }
}
