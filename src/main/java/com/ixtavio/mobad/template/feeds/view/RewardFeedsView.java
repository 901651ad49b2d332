/*
 * Hosts a vertical RecyclerView feed of ad items inside a BaseContainer and turns list activity
 * into callbacks. The constructor stores the AdCallback and then builds the list in a fixed order:
 * first the listeners, then a FeedsAdapter that receives them, a LinearLayoutManager, a
 * FeedItemAnimator and a spacing decoration. Item exposures become FEED_ITEM_EXPOSE events, and
 * item clicks go to the GiftEventListener and the ScrollListener, both supplied later through
 * setters. A scroll listener tracks the current item position, preferring the animator's target
 * position. It reports changes through dispatchScroll, which also flags the first time the last
 * item becomes fully visible. destroy detaches the animator and drops the callbacks, so later
 * events are not forwarded.
 */
package com.ixtavio.mobad.template.feeds.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.common.AdCallback;
import com.ixtavio.mobad.template.TemplateEvents.EventType2;
import com.ixtavio.mobad.template.TemplateEvents.GiftEventListener;
import com.ixtavio.mobad.template.cmn.baseview.BaseContainer;
import com.ixtavio.mobad.template.data.AdProductData;
import com.ixtavio.mobad.template.event.click.ClickInfo;
import com.ixtavio.mobad.template.reward.feeds.decoration.ItemSpacingDecoration;
import com.ixtavio.mobad.template.feeds.expose.ExposeListener;
import com.ixtavio.mobad.template.feeds.expose.ExposeListener.ExposeInfo;
import com.ixtavio.mobad.template.feeds.expose.ItemClickListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 将 ExposeListener 和 ItemClickListener 传递给 Adapter
 */
public class RewardFeedsView extends BaseContainer {

    private static final String TAG = "RewardFeedsView";
    private volatile boolean destroyed = false;
    private AdCallback adData;
    private GiftEventListener rewardCallback;
    /**
     * Created once in initRecyclerView during construction, so bind works at any time afterwards;
     * destroy leaves it in place.
     */
    private com.ixtavio.mobad.template.feeds.adapter.FeedsAdapter adapter;
    /** 滚动位置 */
    private int scrollPosition = -1;
    /**
     * Latch for the bottom-reached flag: dispatchScroll sets it the first time the last item is
     * fully visible and nothing clears it, so a ScrollExtInfo is produced at most once per view.
     */
    private boolean bottomTriggered = false;
    private ExposeListener exposeListener;
    private ItemClickListener clickListener;
    private RecyclerView recyclerView;
    private com.ixtavio.mobad.template.reward.feeds.animator.FeedItemAnimator itemAnimator;
    private ScrollListener scrollListener;

    /**
     * The listener objects already handed to the adapter stay there, but they read rewardCallback
     * and scrollListener on every event, so once these are null each later exposure or click is
     * dropped. The animator is detached from the RecyclerView before release, and any failure
     * there is logged, not thrown.
     */
    public void destroy() {
        destroyed = true;
        adData = null;
        scrollListener = null;
        exposeListener = null;
        clickListener = null;
        rewardCallback = null;
        // 清理动画器
        try {
            if (itemAnimator != null) {
                itemAnimator.attachToRecyclerView(null);
                itemAnimator.release();
                itemAnimator = null;
            }
        } catch (Exception e) {
            LogUtil.warn(TAG, "destroy", e);
        }
    }

    public RewardFeedsView(Context context, AdCallback adData) {
        super(context);
        // adData must be stored before init, because initRecyclerView passes it to the
        // FeedsAdapter constructor.
        this.adData = adData;
        init(context);
    }

    public void init(Context context) {
        // 初始化列表布局
        initRecyclerView(context);
    }

    public void setRewardCallback(GiftEventListener rewardCallback) {
        this.rewardCallback = rewardCallback;
    }

    public void bind(AdProductData data) {
        adapter.updateData(data);
    }

    public void setScrollListener(final ScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Both listeners read rewardCallback and scrollListener when an event fires rather than
     * capturing them, so setters called after construction still take effect.
     */
    private void initListeners() {
        exposeListener = new ExposeListener() {
            @Override
            public void onExpose(ExposeInfo exposeInfo) {
                if (rewardCallback != null) {
                    try {
                        // A fresh map is built for every exposure, so the listener always gets a
                        // non-null map: empty when exposeInfo or its extras are null or empty,
                        // otherwise a copy of the extras.
                        ConcurrentHashMap<String, String> extraMap = new ConcurrentHashMap<>();
                        if (exposeInfo != null && (exposeInfo.extras != null) && !exposeInfo.extras.isEmpty()) {
                            extraMap.putAll(exposeInfo.extras);
                        }
                        rewardCallback.onEvent(EventType2.FEED_ITEM_EXPOSE, extraMap);
                    } catch (Exception e) {
                        LogUtil.warn(TAG, "onItemExpose()", e);
                    }
                }
            }
        };
        clickListener = new ItemClickListener() {
            @Override
            public void onItemClick(ClickInfo clickInfo) {
                // Each callback runs in its own try block, so an exception from the reward
                // callback is logged and the scroll listener is still notified.
                if (rewardCallback != null) {
                    try {
                        rewardCallback.onClick(clickInfo);
                    } catch (Exception e) {
                        LogUtil.warn(TAG, "onItemClick()", e);
                    }
                }
                if (scrollListener != null) {
                    try {
                        // 通知点击
                        scrollListener.onItemClick2();
                    } catch (Exception ex) {
                        LogUtil.warn(TAG, "onItemClick()", ex);
                    }
                }
            }
        };
    }

    private void initRecyclerView(Context context) {
        recyclerView = new RecyclerView(context);
        recyclerView.setId(View.generateViewId());
        ViewGroup.LayoutParams vglp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(recyclerView, vglp);

        // Listeners are created before the adapter so that non-null instances reach
        // setExposeCallbacks.
        initListeners();

        // 初始化adapter
        adapter = new com.ixtavio.mobad.template.feeds.adapter.FeedsAdapter(adData);
        // 设置 ExposeListener 和 ItemClickListener 到 adapter.
        adapter.setExposeCallbacks(exposeListener, clickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // 设置缓存大小
        recyclerView.setItemViewCacheSize(20);

        // 使用自定义的动画器
        itemAnimator = new com.ixtavio.mobad.template.reward.feeds.animator.FeedItemAnimator();
        itemAnimator.setDuration(300L);
        itemAnimator.setInterpolator(PathInterpolatorCompat.create(0.30f, 0.0f, 0.1f, 1f));
        // 设置间隔时间
        itemAnimator.setInterval(1500);
        // 连接动画器和RecyclerView
        itemAnimator.attachToRecyclerView(recyclerView);

        // 添加间距装饰器
        ItemSpacingDecoration itemSpacingDecoration = new ItemSpacingDecoration(context, 12);
        recyclerView.addItemDecoration(itemSpacingDecoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True only from the start of a finger drag until the list settles or stops, so
            // onScrolled ignores movement that no drag is driving.
            private volatile boolean dragging = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        dragging = true;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // Fling动画（惯性滑动）→ 结束dragging状态
                        dragging = false;
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        dragging = false;
                        // When scrolling stops, the position is reconciled once, which covers
                        // fling movement and upward drags that handleScrolled ignored.
                        syncPosition();
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 只有在拖动状态才处理滚动
                if (dragging) {
                    handleScrolled(dx, dy);
                }
            }

            private void handleScrolled(int dx, int dy) {
                // Only positive dy, which in this vertical layout means moving toward later items,
                // is reported during the drag; other movement waits for the idle sync.
                if (dy <= 0) {
                    return;
                }
                int currentPos;
                // 优先使用动画器目标位置
                if (itemAnimator != null && itemAnimator.targetPosition >= 0) {
                    currentPos = itemAnimator.targetPosition;
                } else {
                    // 使用备用位置检测
                    currentPos = findVisiblePosition();
                }

                if (currentPos != -1) {
                    // During a drag this can run on every onScrolled frame, so the listener may
                    // receive repeated calls with equal from and to positions.
                    dispatchScroll(currentPos);
                } else {
                    LogUtil.info(TAG, "位置检测失败，跳过onScrollChanged调用");
                }
            }

            private void syncPosition() {
                int targetPos;
                if (itemAnimator != null && itemAnimator.targetPosition >= 0) {
                    targetPos = itemAnimator.targetPosition;
                } else {
                    targetPos = findVisiblePosition();
                }

                // The animator is reset and repositioned only when a real position is known; with
                // -1 it is left untouched.
                if (itemAnimator != null && targetPos != -1) {
                    itemAnimator.reset();
                    itemAnimator.updatePosition(targetPos);
                }

                // 确保位置同步
                if (scrollPosition != targetPos) {
                    // Runs only when the stored position differs. If targetPos is -1 after an
                    // earlier dispatch, dispatchScroll logs the invalid position and returns
                    // without changing scrollPosition.
                    dispatchScroll(targetPos);
                }
            }

            private int findVisiblePosition() {
                // The cast relies on the LinearLayoutManager set in initRecyclerView; the method
                // returns -1 (RecyclerView.NO_POSITION) when nothing is laid out, for example with
                // an empty adapter.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int currentPos = -1;
                if (layoutManager != null) {
                    currentPos = layoutManager.findFirstVisibleItemPosition();
                    if (currentPos == RecyclerView.NO_POSITION) {
                        currentPos = layoutManager.findFirstCompletelyVisibleItemPosition();
                    }
                }
                return currentPos;
            }
        });
    }

    /**
     * Uses the last completely visible item, so a partly cut-off last row does not count: with 5
     * items the result is true only when index 4 is fully on screen. Returns false for an empty
     * adapter or for a layout manager that is not linear.
     */
    private boolean isAtBottom() {
        // 检查是否滚动到最后一项：最后可见项位置 = 总项数 - 1
        boolean isLast = false;
        if (recyclerView != null && adapter != null) {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return false;
            }
            final LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            final int totalCount = adapter.getItemCount();
            if (totalCount <= 0) {
                return false;
            }
            // 检查最后可见项是否为最后一项
            final int lastCompletelyVisible = linearManager.findLastCompletelyVisibleItemPosition();
            isLast = (lastCompletelyVisible == totalCount - 1);
        }
        return isLast;
    }

    /**
     * 分发滚动位置变化，首次滑动到底部时附带扩展信息
     *
     * @param position 当前位置
     */
    private void dispatchScroll(int position) {
        if (position < 0) {
            LogUtil.warn(TAG, "onScrollChange - 无效位置: " + position);
            return;
        }
        // scrollPosition starts at -1, so the first dispatch measures from 0. A first call with 0
        // gives from 0 to 0, so exec is false and the bottom check is skipped. A later move from 0
        // to 3 sets exec, and if the last item is fully visible, a ScrollExtInfo with toBottomOnce
        // true is attached.
        int originPos = Math.max(0, scrollPosition);
        scrollPosition = position;
        boolean exec = originPos != scrollPosition;
        ScrollExtInfo info = null;
        // 触底事件只一次
        if (exec) {
            if (!bottomTriggered) {
                boolean isBottom = isAtBottom();
                if (isBottom) {
                    info = new ScrollExtInfo();
                    info.toBottomOnce = isBottom;
                    bottomTriggered = true;
                }
            }
        }
        if (scrollListener != null) {
            try {
                // Called on every valid dispatch, even when from equals to; info is null except on
                // the single call that first detects the bottom.
                scrollListener.onScrolled2(originPos, scrollPosition, info);
            } catch (Exception e) {
                LogUtil.warn(TAG, "onScrollChanged()", e);
            }
        }
    }

    /**
     * 滚动回调接口
     */
    public interface ScrollListener {
        /**
         * fromPos is never negative, because the initial -1 is reported as 0; extInfo is null on
         * all but at most one call.
         */
        void onScrolled2(int fromPos, int toPos, ScrollExtInfo extInfo);

        void onItemClick2();
    }

    /**
     * Only created when toBottomOnce is true, so any non-null instance passed to onScrolled2
     * carries true.
     */
    public static class ScrollExtInfo {
        /** 是否是第一次滑动到底部 */
        public boolean toBottomOnce;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("ScrollExtInfo{");
            sb.append("isToBottomOnce=").append(toBottomOnce);
            sb.append('}');
            return sb.toString();
        }
    }

}
