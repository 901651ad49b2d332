/*
 * Builds RecyclerView item decorations: a colored divider through DividerDecoration's builder, and
 * a spacing decoration that gaps items except at the left edge of each row.
 */
package com.weltario.sheep.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weltario.sheep.widget.recy.DividerDecoration;

public class DividerUtil {

    /**
     * color is handed to setColorResource, so pass a color resource id, not an ARGB value.
     */
    public static DividerDecoration linnerDivider(Context mContext,int size,int color){
        return new DividerDecoration.Builder(mContext).setHeight(size).setColorResource(color).build();
    }

    public static SpaceItemDecoration linnerDividerN(int space,int nubmer){
        return new SpaceItemDecoration(space,nubmer);
    }


    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;
        private int nubmer;

        public SpaceItemDecoration(int space,int nubmer) {
            this.space = space;
            this.nubmer = nubmer;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = outRect.left = space;
            // With nubmer 3, positions 0, 3 and 6 lose their left spacing; nubmer must be nonzero
            // or the modulo throws ArithmeticException.
            if (parent.getChildLayoutPosition(view) % nubmer == 0) {
                outRect.left = 0;
            }
        }
    }

}
