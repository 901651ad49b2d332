/* Stand-in for SmartRefreshLayout 1.x (not served here): only the members this app calls. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Holds one content view. Pulling the content down past the header height calls the refresh
 * listener, pulling it up at its end calls the load-more listener; the content stays offset until
 * finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, PULLING_DOWN = 1, PULLING_UP = 2, REFRESHING = 3, LOADING = 4;

    private final TextView header;
    private final TextView footer;
    private final int barHeight = DensityUtil.dp2px(60);
    private final int touchSlop;
    private View content;
    private int state = IDLE;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = bar(context, Gravity.TOP);
        footer = bar(context, Gravity.BOTTOM);
    }

    private TextView bar(Context context, int gravity) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF666666);
        tv.setVisibility(INVISIBLE);
        super.addView(tv, -1, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, gravity));
        return tv;
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child != header && child != footer && content == null) {
            content = child;
            header.bringToFront();
            footer.bringToFront();
        }
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** As in the library, setting a listener turns load-more on unless setEnableLoadMore was called. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == REFRESHING) {
            header.setText(success ? "刷新完成" : "刷新失败");
            // The library animates the header back after a short finish delay; this stub snaps the
            // content to 0 and returns to idle at once.
            moveTo(0, true);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == LOADING) {
            footer.setText(success ? "加载完成" : "加载失败");
            moveTo(0, true);
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != IDLE || !enableRefresh) return false;
        // Unlike the library, which animates the header down and calls onRefresh only when that
        // animation ends, this stub jumps straight to the refreshing offset and calls the listener
        // synchronously inside autoRefresh.
        startRefresh();
        return true;
    }

    private void startRefresh() {
        state = REFRESHING;
        header.setText("正在刷新...");
        moveTo(barHeight, false);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        state = LOADING;
        footer.setText("正在加载...");
        moveTo(-barHeight, false);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    private void moveTo(float y, boolean toIdle) {
        offset = y;
        header.setVisibility(y > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(y < 0 ? VISIBLE : INVISIBLE);
        header.setTranslationY(y - barHeight);
        footer.setTranslationY(y + barHeight);
        if (content != null) content.setTranslationY(y);
        if (toIdle) state = IDLE;
    }

    /** Starts a pull when the finger has moved past the slop toward an end the content can't scroll to. */
    private boolean startPull(float y) {
        float dy = y - downY;
        if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
            state = PULLING_DOWN;
        } else if (dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1)) {
            state = PULLING_UP;
        }
        if (state == IDLE) return false;
        downY = y;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || state >= REFRESHING) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            state = IDLE;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == IDLE) {
            return startPull(ev.getY());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null || state >= REFRESHING) return super.onTouchEvent(ev);
        if (state == IDLE) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
            if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || !startPull(ev.getY())) return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) / 2;
                if (state == PULLING_DOWN) {
                    moveTo(Math.max(0, dy), false);
                    header.setText(offset >= barHeight ? "释放立即刷新" : "下拉可以刷新");
                } else {
                    moveTo(Math.min(0, dy), false);
                    footer.setText(-offset >= barHeight ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULLING_DOWN && offset >= barHeight) {
                    startRefresh();
                } else if (state == PULLING_UP && -offset >= barHeight) {
                    startLoadMore();
                } else {
                    moveTo(0, true);
                }
                return true;
        }
        return true;
    }
}
