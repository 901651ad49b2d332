/*
 * Adds a fixed gap under items and fills it with a colour. The Builder turns a dimension resource
 * into pixels and a colour resource into a colour int. getItemOffsets reserves the space, and
 * onDraw paints the strip below each child. In a grid the gap is also split between columns, but
 * only the strip below each item is painted.
 */
package com.weltario.sheep.widget.recy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A coloured gap of a fixed size between items. In a vertical list it sits under every item but
 * the last; in a grid it also sits between the columns.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap in pixels; in a grid it is both the row gap and the full gap between two neighbouring
     * columns.
     */
    private final int mHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private DividerDecoration(int height, int color) {
        this.mHeight = height;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views with no adapter position, such as ones being removed, get no offset.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            int span = ((GridLayoutManager) lm).getSpanCount();
            // This column index is right only while every item takes exactly one span.
            int column = position % span;
            // Each column gives up the same total width, so the cells stay equally wide.
            outRect.left = column * mHeight / span;
            // With mHeight 12 and span 3: column 0 gets left 0, right 8; column 1 gets left 4,
            // right 4; column 2 gets left 8, right 0. Each column gives up 8, and two neighbours
            // always add up to 12.
            outRect.right = mHeight - (column + 1) * mHeight / span;
            // Every grid item, the last row included, gets the bottom gap.
            outRect.bottom = mHeight;
        } else {
            int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
            // Without an adapter the count is 0, so no item gets a gap.
            outRect.bottom = position < count - 1 ? mHeight : 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A colour of 0, which is what an unset Builder colour gives, leaves the gaps transparent.
        if (mPaint.getColor() == 0) {
            return;
        }
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The strip runs from the child's bottom to the bottom of its decorated bounds, which
            // covers the bottom offset and any bottom margin.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), bounds.bottom, mPaint);
        }
    }

    public static class Builder {
        private final Context mContext;
        private int mHeight;
        /**
         * Both stay 0 when their setters are not called, giving no gap and no painting.
         */
        private int mColor;

        public Builder(Context context) {
            this.mContext = context;
        }

        /** @param dimenRes a dimension resource giving the gap. */
        public Builder setHeight(int dimenRes) {
            this.mHeight = mContext.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setColorResource(int colorRes) {
            this.mColor = ContextCompat.getColor(mContext, colorRes);
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(mHeight, mColor);
        }
    }
}
