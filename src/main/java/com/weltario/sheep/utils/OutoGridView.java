/*
 * A GridView that measures to its full content height and swallows drag moves, so all rows show at
 * once and an enclosing scroll container does the scrolling.
 */
package com.weltario.sheep.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 适用于ScrollView嵌套使用的Gridview
 */
public class OutoGridView extends GridView{
    public OutoGridView(Context context) {
        super(context);
    }

    public OutoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutoGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_MOVE){
            // Down and up events still pass through normal dispatch, so taps on items keep working
            // while the grid itself never scrolls.
            return true;//禁止Grideview进行滑动
        }
        return super.dispatchTouchEvent(event);
    }
    /**
     * 设置不滚动
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size the MeasureSpec size bits can hold, since the
        // top two bits carry the mode; with AT_MOST the grid lays out every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}
