/*
 * Spaces out the items of a RecyclerView grid and paints the gaps. getItemOffsets splits each
 * column gap so every column gives up the same width, and adds a top gap to every row after the
 * first; onDraw fills the strips between each child's margin box and its decorated bounds. A
 * layout manager that is not a GridLayoutManager is treated as one column.
 */
package com.weltario.sheep.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing: leaves horizontalSpace (dp) between the columns and verticalSpace (dp) between the
 * rows, and fills the gaps with the given color.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mHorizontalSpace;
    private final int mVerticalSpace;

    public ItemDecoration(Context context, int color, float horizontalSpace, float verticalSpace) {
        float density = context.getResources().getDisplayMetrics().density;
        // dp to px, rounded: 5 dp at density 2.75 is 13.75, plus 0.5 is 14.25, stored as 14.
        mHorizontalSpace = (int) (horizontalSpace * density + 0.5f);
        mVerticalSpace = (int) (verticalSpace * density + 0.5f);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views that have no adapter position, such as ones being removed, get no offsets.
        if (position < 0) {
            return;
        }
        int spanCount = spanCount(parent);
        // The column is the position modulo the span count, which matches the layout when every
        // item takes one span.
        int column = position % spanCount;
        // Each column gives up the same width, so the columns stay equally wide.
        outRect.left = column * mHorizontalSpace / spanCount;
        // With 3 columns and a 12 px gap, the columns get left/right 0/8, 4/4 and 8/0, so each
        // gives up 8 px and every gap between columns is 12 px.
        outRect.right = mHorizontalSpace - (column + 1) * mHorizontalSpace / spanCount;
        // Positions below the span count form the first row and get no top gap.
        if (position >= spanCount) {
            outRect.top = mVerticalSpace;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Colour 0 is fully transparent, so there is nothing to paint.
        if (mPaint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            Rect offsets = new Rect();
            // Decorated bounds take in the child, its margins and the offsets set above.
            parent.getDecoratedBoundsWithMargins(child, offsets);
            int left = child.getLeft() - lp.leftMargin;
            int right = child.getRight() + lp.rightMargin;
            int top = child.getTop() - lp.topMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            // Left and right strips span the full height; the top and bottom strips fill only
            // between them, so no area is painted twice.
            c.drawRect(offsets.left, offsets.top, left, offsets.bottom, mPaint);
            c.drawRect(right, offsets.top, offsets.right, offsets.bottom, mPaint);
            c.drawRect(left, offsets.top, right, top, mPaint);
            c.drawRect(left, bottom, right, offsets.bottom, mPaint);
        }
    }
}
