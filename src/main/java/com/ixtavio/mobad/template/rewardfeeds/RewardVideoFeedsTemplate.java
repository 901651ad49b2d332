/*
 * Builds and drives a full-screen rewarded-video feed ad: a black root layout holding an end card,
 * a scrolling feed, a bottom info and progress bar, a tag pill and a swipe-up guide. setMaterial
 * binds the product data and makes the root visible. The first focus gained through the zero-size
 * visibility monitor starts tickTask, a one-second timer on the main thread. Each tick advances
 * playedMs, reports progress and marks the reward point through checkProgress. It also counts
 * rewardDelayMs up to show the guide and freeze played time after seven idle seconds. Scrolls,
 * item clicks and guide clicks reset that idle count, while start, stop and destroy resume, pause
 * or cancel the timer and the video.
 */
package com.ixtavio.mobad.template.rewardfeeds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.cmn.an.ui.util.DensityUtils;
import com.ixtavio.mobad.cmn.action.click.AdBinder;
import com.ixtavio.mobad.common.AdCallback;
import com.ixtavio.mobad.common.video.VideoController;
import com.ixtavio.mobad.common.view.FocusAwareContainer;
import com.ixtavio.mobad.template.AdTemplate;
import com.ixtavio.mobad.template.base.BaseTemplate;
import com.ixtavio.mobad.template.cmn.baseview.BaseContainer;
import com.ixtavio.mobad.template.cmn.baseview.BaseLinearLayout;
import com.ixtavio.mobad.template.data.AdCreativeInfo;
import com.ixtavio.mobad.template.data.AdDataHolder;
import com.ixtavio.mobad.template.data.AdProductData;
import com.ixtavio.mobad.template.feeds.view.RewardEndCardView;
import com.ixtavio.mobad.template.feeds.view.RewardFeedUpSlideView;
import com.ixtavio.mobad.template.feeds.view.RewardFeedsView;
import com.ixtavio.mobad.template.tag.RewardTagView;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励视频多Feed模板.
 */
public class RewardVideoFeedsTemplate extends BaseTemplate {
    private Context appContext;
    private BaseContainer rootLayout;
    private RewardProgressBar rewardProgressBar;
    private RewardInfoBar rewardInfoBar;
    private RewardTagView tagView;
    private RewardFeedsView scrollView;
    private RewardEndCardView endCardView;
    private FocusAwareContainer visibilityMonitor;
    private RewardFeedUpSlideView guideView;
    private AdProductData adData;
    /**
     * Set once playedMs reaches adData.rewardTimeMs, so checkProgress binds the progress bar at
     * most once.
     */
    private boolean reachedEnd = false;
    /**
     * True until the first focus after data arrives; only that first focus schedules the initial
     * tick and reports progress zero.
     */
    private boolean firstRun = true;
    /**
     * Mirrors the scroll view's toBottomOnce flag; while true, ticks stop counting toward the
     * guide.
     */
    private boolean completed = false;
    /**
     * Set when the idle counter hits 7000; while set, each tick undoes its own 1000 ms increment
     * of playedMs. Only resetPlayState clears it.
     */
    private boolean paused = false;
    /**
     * Played time in milliseconds, advanced in 1000 ms steps by tickTask.
     */
    private int playedMs = 0;
    /**
     * Idle counter for the swipe-up guide: after a reset to -1000, eight ticks pass before it
     * equals 7000; after the first focus sets 0, seven ticks pass.
     */
    private int rewardDelayMs = 0;
    /**
     * Holds adProductData.videoDuration from the first valid setMaterial and serves as the
     * completion threshold; 0 means the timer never completes on its own.
     */
    private long startTimeMs = 0;
    /**
     * Zero means no scroll has happened yet, which is the only case where the first tick shows the
     * guide.
     */
    private long lastScrollTime = 0; // 首次滑动时间
    private AdCallback adListener; // 广告监听回调事件
    private VideoController videoController;
    /**
     * Main-looper handler for tickTask; start and the first focus remove pending posts before
     * posting, so a second tick chain is not created.
     */
    private Handler mainHandler;

    public RewardVideoFeedsTemplate(Context context, int adType, VideoController videoInteractionListener, AdCallback adListener,
                                    boolean supportTemplateUpgrade) {
        super(adType);
        this.appContext = context.getApplicationContext();
        this.videoController = videoInteractionListener;
        this.adListener = adListener;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // initViews must run before initVisibilityMonitor, because the monitor registers its
        // visibility listener against getView(), which returns rootLayout.
        initViews();
        initVisibilityMonitor();
    }

    /**
     * Factory that always passes true for supportTemplateUpgrade.
     */
    public static RewardVideoFeedsTemplate create(Context context, int adType, VideoController videoInteractionListener, AdCallback adListener) {
        return new RewardVideoFeedsTemplate(context, adType, videoInteractionListener, adListener, true);
    }

    /**
     * Returns early until currentMs reaches adData.rewardTimeMs. For example, with 15000 the calls
     * at 1000 through 14000 return, and the call at 15000 sets reachedEnd and binds the progress
     * bar. A rewardTimeMs of zero or less marks the end on the first call.
     */
    private void checkProgress(long currentMs) {
        if (adData == null || reachedEnd) {
            return;
        }
        long totalDuration = adData.rewardTimeMs;
        if (totalDuration > 0 && currentMs < totalDuration) {
            return;
        }
        reachedEnd = true;
        rewardProgressBar.bind();
    }

    /**
     * Pushes product fields into each child view. It runs before setMaterial stores adData, so
     * isRewardExtEnabled here reads the data from the previous call, and none on the first call.
     * When enabled, it sets the idle counter to -1000 and hides and releases the guide through
     * hideGuide(true).
     */
    private void bindData(AdProductData adProductData) {
        rewardInfoBar.bind(adProductData.infoContent, adProductData.infoExtra);
        rewardProgressBar.bind(adProductData.displayConfig);
        tagView.bind(adProductData.tagSource, adProductData.tagLabel, adProductData.tagLogo, adProductData.tagMark);
        tagView.setBackgroundColor(Color.TRANSPARENT);
        scrollView.bind(adProductData);

        if (isRewardExtEnabled()) {
            rewardDelayMs = -1000;
            hideGuide(true);
        }
    }

    /**
     * Counts as enabled only when adData exists and its extParams map EXT_PARAM_KEY_REWARD to
     * exactly the string "1"; any other value counts as disabled.
     */
    private boolean isRewardExtEnabled() {
        boolean rewardEnabled = (adData != null && adData.extParams.containsKey("EXT_PARAM_KEY_REWARD")) && "1".equals(adData.extParams.get("EXT_PARAM_KEY_REWARD"));
        return rewardEnabled;
    }

    /**
     * Rebuilds the guide for the orientation flag on every call, but starts the animation and
     * shows the guide only when it was not already visible, so repeated calls do not restart it. A
     * destroyed guide is skipped.
     */
    private void showGuide(boolean isLandscape) {
        if (guideView != null && !guideView.isDestroyed()) {
            guideView.create(isLandscape);
            if (guideView.getVisibility() != View.VISIBLE) {
                guideView.startGuideAnimation();
                guideView.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * With autoShow true it then calls startGuideAnimation, which releases the guide view rather
     * than animating it.
     */
    private void hideGuide(boolean autoShow) {
        if (guideView != null && !guideView.isDestroyed()) {
            guideView.setVisibility(View.GONE);
            guideView.hideGuideAnimation();
            if (autoShow) {
                startGuideAnimation();
            }
        }
    }

    /**
     * Children are added in drawing order, so the guide added last lies above the feed, bars and
     * tag. The root starts GONE, and setMaterial makes it visible.
     */
    private void initViews() {
        rootLayout = new BaseContainer(appContext);
        rootLayout.setId(View.generateViewId());
        rootLayout.setBackgroundColor(Color.parseColor("#000000"));
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(lp);
        rootLayout.setVisibility(View.GONE);
        initEndCard();
        initScrollView();
        initBottomBar();
        initTagAndProgress();
        initGuideView();

        // Force dark exists from Android 10 onward; turning it off stops the system from
        // recoloring the black background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            rootLayout.setForceDarkAllowed(false);
        }
    }

    /**
     * Runs after each scroll or item click. It unpauses played time and hides the guide without
     * releasing it. The idle counter restarts at -1000 unless the feed reached the bottom or
     * reward ext is on; in those cases the tick pins the counter at 0.
     */
    private void resetPlayState() {
        paused = false;
        hideGuide(false);
        if (!completed && !isRewardExtEnabled()) {
            rewardDelayMs = -1000;
        }
    }

    private void initEndCard() {
        endCardView = RewardEndCardView.create(appContext, videoController);
        rootLayout.addView(endCardView);
    }

    private void initScrollView() {
        scrollView = new RewardFeedsView(appContext, adListener);
        scrollView.setId(View.generateViewId());
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rlp.topMargin = DensityUtils.dip2px(appContext, 104f);
        rootLayout.addView(scrollView, rlp);
        scrollView.setScrollListener(new RewardFeedsView.ScrollListener() {
            @Override
            public void onItemClick2() {
                resetPlayState();
            }

            @Override
            public void onScrolled2(int prevIndex, int currentIndex, RewardFeedsView.ScrollExtInfo extInfo) {
                LogUtil.debug("RewardVideoFeedsTemplate", "onScrollChanged: prevIndex=", prevIndex, "currentIndex=",
                        currentIndex, extInfo);
                // completed changes only when extInfo is present; a null keeps the previous value.
                if (extInfo != null) {
                    completed = extInfo.toBottomOnce;
                }

                if (lastScrollTime == 0) { // 记录首次滑动时间
                    lastScrollTime = System.currentTimeMillis();
                }

                resetPlayState();
            }

        });
    }

    /**
     * Builds a 92dp bar whose content row sits 52dp down, leaving 40dp for the 28dp-tall row. The
     * reward bar takes weight 1, so the info bar fills the leftover width and the progress bar
     * keeps its own width at the right with a 16dp margin.
     */
    private void initBottomBar() {
        int barHeight = DensityUtils.dip2px(appContext, 92.0f);
        BaseContainer bottomBar = new BaseContainer(appContext);
        bottomBar.setBackgroundColor(Color.parseColor("#000000"));
        RelativeLayout.LayoutParams alp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , barHeight);
        rootLayout.addView(bottomBar, alp);
        BaseLinearLayout contentView = new BaseLinearLayout(appContext);
        int contentHeight = DensityUtils.dip2px(appContext, 28.0f);
        int contentMargin = DensityUtils.dip2px(appContext, 16.0f);
        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        clp.topMargin = DensityUtils.dip2px(appContext, 52.0f);
        bottomBar.addView(contentView, clp);
        LinearLayout rewardBar = new LinearLayout(appContext);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                contentHeight);
        llp.leftMargin = contentMargin;
        llp.rightMargin = DensityUtils.dip2px(appContext, 12f);
        llp.weight = 1.0f;
        contentView.addView(rewardBar, llp);
        rewardInfoBar = RewardInfoBar.create(appContext);
        rewardInfoBar.setId(View.generateViewId());
        LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                contentHeight);
        rewardBar.addView(rewardInfoBar, ilp);
        rewardProgressBar = RewardProgressBar.create(appContext);
        LinearLayout.LayoutParams ilp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                contentHeight);
        ilp2.rightMargin = contentMargin;
        contentView.addView(rewardProgressBar, ilp2);
    }

    /**
     * Places the tag pill 48dp above the bottom edge by anchoring it ABOVE an empty 48dp view
     * aligned to the parent bottom.
     */
    private void initTagAndProgress() {
        // 底部占位视图
        View lineView = new View(appContext);
        lineView.setId(View.generateViewId());
        RelativeLayout.LayoutParams lineLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtils.dip2px(appContext, 48f));
        lineLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(lineView, lineLP);
        BaseContainer container = new BaseContainer(appContext);
        int radius = DensityUtils.dip2px(appContext, 12f);
        GradientDrawable roundRect = new GradientDrawable();
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so the
        // left side stays square and the right corners round by 12dp.
        roundRect.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});
        // Alpha 138 of 255 gives a translucent grey.
        roundRect.setColor(Color.argb(138, 66, 70, 76));
        container.setBackground(roundRect);
        RelativeLayout.LayoutParams plp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtils.dip2px(appContext, 24f));
        plp.addRule(RelativeLayout.ABOVE, lineView.getId());
        rootLayout.addView(container, plp);
        // 标签
        tagView = RewardTagView.create(appContext, 4, 0,
                adListener);
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtils.dip2px(appContext, 16f));
        tlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        int margin = DensityUtils.dip2px(appContext, 8f);
        int vM = DensityUtils.dip2px(appContext, 4f);
        // The 16dp tag plus 4dp above and below fills the 24dp container height exactly.
        tlp.setMargins(margin, vM, margin, vM);
        container.addView(tagView, tlp);
    }

    private void initGuideView() {
        guideView = RewardFeedUpSlideView.create(appContext);
        rootLayout.addView(guideView);
    }

    /**
     * After super handles the new listener, this wires each child view to the inherited
     * eventListener. Only the guide gets adBinder, so that clicks on it reset the idle counter.
     */
    @Override
    public void setProgressListener(AdTemplate.GiftEventListener listener) {
        super.setProgressListener(listener);
        if (rewardProgressBar != null) {
            rewardProgressBar.setListener(eventListener);
            rewardProgressBar.setOnProgressListener(new RewardProgressBar.OnProgressListener() {
                @Override
                public void onStateChanged(int progressState) {
                    if (videoController == null) {
                        return;
                    }
                    // State 1 maps to full progress 1.0, and any other state maps to 0.0.
                    float progress = progressState == 1 ? 1.f : 0.f;
                    videoController.onProgressChanged(progress);
                }
            });
        }

        if (rewardInfoBar != null) {
            rewardInfoBar.setListener(eventListener);
        }

        if (tagView != null) {
            tagView.setListener(eventListener);
        }

        if (endCardView != null) {
            endCardView.setListener(eventListener);
        }

        if (guideView != null) {
            guideView.setListener(adBinder);
        }

        if (scrollView != null) {
            scrollView.setListener(eventListener);
        }
    }

    /**
     * A null holder or null product data logs and ends in notifyError(1). Valid data always
     * rebinds the views. Rendering is notified, the duration stored and the end card bound only on
     * the first valid call, while adData is still null.
     */
    @Override
    public void setMaterial(AdDataHolder adDataHolder) {
        if (adDataHolder == null) {
            LogUtil.debug("RewardVideoFeedsTemplate", "data is null");
        } else {
            AdProductData adProductData = adDataHolder.getProductData();
            if (adProductData != null) {
                if ((this.rootLayout != null) && this.rootLayout.getVisibility() != View.VISIBLE) {
                    this.rootLayout.setVisibility(View.VISIBLE);
                }

                bindData(adProductData);
                if (adData == null) {
                    notifyRendered();

                    startTimeMs = adProductData.videoDuration;

                    if (endCardView != null) {
                        AdCreativeInfo creativeInfo = adProductData.creative;
                        // A missing creative falls back to an empty background URL.
                        String bgUrl = (creativeInfo != null) ? creativeInfo.url : "";
                        endCardView.bind(bgUrl, adProductData.displayConfig);
                    }
                }
                adData = adProductData;
                return;
            }
            LogUtil.error("RewardVideoFeedsTemplate", "render with mAdProductDataList null");
        }
        notifyError(1);
    }

    @Override
    public View getView() {
        return rootLayout;
    }

    /**
     * Returns false only when a video controller exists and the state is 8. Otherwise it resumes a
     * controller in play state 3 and restarts the tick chain with an immediate post, so the first
     * tick runs at once and adds 1000 ms. It also resumes a visible guide's animation.
     */
    @Override
    public boolean start() {
        LogUtil.debug("RewardVideoFeedsTemplate", " doStart ");
        if (videoController != null) {
            // 状态 8 表示已销毁
            if (getState() == 8) {
                LogUtil.info("RewardVideoFeedsTemplate", "do nothing for has destroy");
                return false;
            } else {
                if (videoController.getPlayState() == 3) {
                    videoController.resume();
                }
            }
        }

        if (getState() != 8) {
            startTick(playedMs, startTimeMs);
            mainHandler.removeCallbacks(tickTask);
            mainHandler.post(tickTask);
        }

        if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
            guideView.startGuideAnimation();
        }

        return true;
    }

    /**
     * Releases the guide view unless it is already destroyed; only hideGuide with autoShow true
     * calls it.
     */
    private void startGuideAnimation() {
        if (!guideView.isDestroyed()) {
            guideView.release();
        }
    }

    /**
     * Mirrors start: pauses a controller in play state 2, records the pause with pauseTick and
     * cancels pending ticks. It freezes a visible guide's animation without hiding the guide. It
     * returns false only for state 8 with a controller present.
     */
    @Override
    public boolean stop() {
        LogUtil.debug("RewardVideoFeedsTemplate", " doStop ");
        if (videoController != null) {
            if (getState() == 8) {
                LogUtil.info("RewardVideoFeedsTemplate", "doStop do nothing for has destroy");
                return false;
            } else {
                if (videoController.getPlayState() == 2) {
                    videoController.pause();
                }
            }
        }

        if (getState() != 8) {
            pauseTick(playedMs, startTimeMs);
            mainHandler.removeCallbacks(tickTask);
        }

        if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
            guideView.hideGuideAnimation();
        }

        return true;
    }

    /**
     * appContext is nulled first, so code that builds views with it must not run after destroy.
     * Pending ticks are cancelled before the root layout is emptied.
     */
    @Override
    public void destroy() {
        appContext = null;
        if (endCardView != null) {
            endCardView.destroy();
        }

        if (guideView != null) {
            guideView.release();
        }

        if (scrollView != null) {
            scrollView.destroy();
        }

        mainHandler.removeCallbacks(tickTask);

        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }
    }

    /**
     * Creates the focus-aware monitor at most once and adds it to the root only if it is not
     * already a child. Its 0x0 size lets it track focus and visibility without taking space.
     */
    private void initVisibilityMonitor() {
        if (visibilityMonitor == null) {
            visibilityMonitor = new FocusAwareContainer(appContext);
            visibilityMonitor.setFocusChangeListener(new FocusAwareContainer.FocusChangeListener() {
                @Override
                public void onFocusChanged(boolean isFocused) {
                    // Focus that arrives before setMaterial has stored data is ignored.
                    if (adData == null) {
                        return;
                    }

                    if (isFocused) {
                        refreshExtras((Map) null);
                        startShowing();
                        // Only on the first focus: zeroes the idle counter, schedules the first
                        // tick one second out and reports progress 0 against the stored duration.
                        if (firstRun) {
                            firstRun = false;
                            rewardDelayMs = 0;
                            mainHandler.removeCallbacks(tickTask);
                            mainHandler.postDelayed(tickTask, 1000);
                            reportProgress(0L, startTimeMs);
                        }
                    } else {
                        stopShowing();
                    }

                }
            });
            visibilityMonitor.setVisibilityChangeListener(new FocusAwareContainer.VisibilityChangeListener() {
                @Override
                public void onVisibilityChanged(boolean isVisibleRect, boolean isAttached) {
                    LogUtil.debug("RewardVideoFeedsTemplate", (Object) ("onViewVisibleWithoutFocus: " + isVisibleRect + ", "
                            + isAttached));
                    if (adData == null) {
                        return;
                    }
                    // The visibility flags are sent as the strings true or false.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("isVisibleRect", String.valueOf(isVisibleRect));
                    params.put("isAttached", String.valueOf(isAttached));
                    reportVisibility(params);
                }
            }, getView());
        }

        if (rootLayout.indexOfChild(visibilityMonitor) < 0) {
            RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(0, 0);
            rootLayout.addView(visibilityMonitor, vlp);
        }
    }


    // 定时器
    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            // State 8 ends the chain without rescheduling.
            if (getState() == 8) {
                return;
            }

            playedMs += 1000;
            // Progress is reported before the pause correction below, so while paused each tick
            // reports and checks playedMs plus 1000 while the stored value stays put.
            reportProgress(playedMs, startTimeMs);
            checkProgress(playedMs);
            if (!isRewardExtEnabled() && !completed) {
                rewardDelayMs += 1000;
                // The equality test means the guide shows once per reset cycle, since later ticks
                // push the counter past 7000.
                if (rewardDelayMs == 7000) {
                    paused = true;
                    showGuide(false);
                }
            } else {
                // With the feed completed or reward ext on, the counter is pinned at 0, and the
                // guide is hidden and released.
                rewardDelayMs = 0;
                hideGuide(true);
            }
            // If no scroll has happened yet, the first counted second shows the guide with the
            // landscape flag set.
            if (playedMs == 1000 && lastScrollTime == 0) {
                showGuide(true);
            }
            if (paused) {
                // Undoes this tick's increment so that played time and completion wait while
                // paused. For example, a tick that raised playedMs from 7000 to 8000 drops it back
                // to 7000.
                playedMs = playedMs - 1000;
            }
            // Completion fires once playedMs reaches or passes a set startTimeMs. The timer then
            // stops; otherwise it reschedules itself every second.
            if (startTimeMs > 0 && playedMs >= startTimeMs) {
                notifyPlayComplete();
                mainHandler.removeCallbacks(tickTask);
            } else {
                mainHandler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * setProgressListener hands this binder to the guide view. Resetting to -1000 gives eight
     * ticks before the 7000 threshold is reached again.
     */
    public AdBinder adBinder = new AdBinder() {
        @Override
        public void onClick(View targetView, int[] interactInfoArray) {
            // 点击后隐藏上滑引导并重置引导计时
            hideGuide(false);
            rewardDelayMs = -1000;
        }
    };

}
