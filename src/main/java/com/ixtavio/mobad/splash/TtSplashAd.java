/*
 * Wraps one ad SDK splash ad behind the AdCallback interface: it builds an AdSlot sized to the
 * screen, loads through a SplashLoader, and shows the returned view inside its own RelativeLayout,
 * which callers get from getAdView. loadAd either starts a LoadTask at once or, when the SDK is
 * not yet initialized, first waits up to 600 ms on a pool thread. LoadTask and LoadListener then
 * drive the load and reach this object's private state through the static accessors at the bottom.
 * Events go to an AdEventReporter, while load results, clicks and closes reach the inherited
 * notify methods; most callbacks return early when the state is 5.
 */
package com.ixtavio.mobad.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.cmn.an.res.asset.ResourceUtils;
import com.ixtavio.cmn.an.thread.ThreadPoolUtils;
import com.ixtavio.mobad.ad.callback.AdCallback;
import com.ixtavio.mobad.ad.callback.AdShowListener;
import com.ixtavio.mobad.ad.event.AdEventReporter;
import com.ixtavio.mobad.base.AbstractAd;
import com.ixtavio.mobad.common.util.ViewPositionUtil;
import com.ixtavio.mobad.splash.load.LoadChecker;
import com.ixtavio.mobad.splash.load.LoadKeys;
import com.ixtavio.mobad.splash.load.SplashLoader;
import com.ixtavio.mobad.splash.user.UserDataManager;

import unnamed.StringUtils2;

public class TtSplashAd extends AbstractAd implements AdCallback {
    private AdEventReporter listener;
    private volatile RelativeLayout container;
    /**
     * Set only when LoadListener accepts a rendered ad and cleared by startLoad; getEcpm and the
     * bid win/loss calls read it, so they act on the latest accepted ad or on null.
     */
    private volatile CSJSplashAd splashAd;
    private AdSlot adSlot;
    private String posId;
    /**
     * clicked and shown are reset for each accepted ad and decide whether a click or show is
     * reported as the first one for that ad.
     */
    private boolean clicked = false;
    private Context context;
    private Handler mainHandler;
    private SplashLoader loader;
    private com.ixtavio.mobad.ad.callback.AdParams adParams;
    private AdShowListener adListener;
    private final String codeId;
    private boolean shown = false;
    /**
     * Bid price sent with reportShow; set by setBidPrice and reset to 0 at every loadAd, so a bid
     * from an earlier load is not reported with a new one.
     */
    private int price;

    public TtSplashAd(Context context, String posId, String codeId, boolean isVertical, com.ixtavio.mobad.ad.callback.AdParams params, SplashLoader loader, AdShowListener adListener, AdEventReporter reporter) {
        super(adListener);
        // Only the application context is kept, and the container and main Handler are built from
        // it.
        this.context = context.getApplicationContext();
        this.listener = reporter;
        this.posId = posId;
        this.container = new RelativeLayout(this.context);
        this.loader = loader;
        this.adListener = adListener;
        this.codeId = codeId;
        this.mainHandler = new Handler(this.context.getMainLooper());
        ScreenUtils.init(this.context);
        // A screen size of zero or less falls back to 1080 by 1920 pixels.
        int dWidth = ScreenUtils.getScreenWidth(this.context, isVertical) <= 0 ? 1080 : ScreenUtils.getScreenWidth(this.context, isVertical);
        int dHeight = ScreenUtils.getScreenHeight(this.context, isVertical) <= 0 ? 1920 : ScreenUtils.getScreenHeight(this.context, isVertical);
        // reserve space for the bottom view below the splash
        if (isVertical && params != null && params.bottomView != null) {
            // Worked example: a width of 1080 gives 1080 * 0.3778 + 0.5 = 408.5, truncated to 408,
            // so a height of 1920 becomes 1512.
            dHeight -= (int) (dWidth * 0.3778f + 0.5f);
        }
        // The slot is built from the adjusted size; adParams is stored afterwards and buildAdSlot
        // does not read it.
        buildAdSlot(isVertical, dWidth, dHeight);
        this.adParams = params;
    }

    @Override
    public boolean loadAd(String token) {
        // Always returns true; the outcome arrives later through notifyLoadSuccess or
        // notifyLoadFail.
        this.listener.onLoadStart();
        this.price = 0;
        if (!LoadChecker.isInitialized(this.listener, LoadKeys.create(this.posId, this.codeId))) {
            LogUtil.debug("TTSplashAd", "TTSplashAd splash but not init delay");
            final String str = token;
            // The wait runs on ThreadPoolUtils because loadWithRetry blocks in Thread.sleep.
            ThreadPoolUtils.execute(new Runnable() {
                public void run() {
                    // 600 ms is the whole init wait; loadWithRetry starts the load afterwards
                    // whether or not init finished, unless the state becomes 5.
                    TtSplashAd.this.loadWithRetry(600, str);
                }
            });
        } else {
            startLoad(token);
        }
        return true;
    }

    private void bindAdListener(CSJSplashAd splashAd, final String token) {
        if (splashAd == null) {
            LogUtil.debug("TTSplashAd", "TTSplashAd csjSplashAd is null");
            return;
        }

        // One listener is set per accepted ad, and token is that load's request id.
        splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                if (TtSplashAd.this.getState() == 5) {
                    LogUtil.debug("TTSplashAd", "TTSplashAd onAdShow is destroy");
                    return;
                }
                LogUtil.debug("TTSplashAd", "TTSplashAd onAdShow");
                // Only the first show of the ad is flagged; shown is set after reporting, then the
                // inherited reloadAd is called with an empty token.
                boolean shouldReportShow = !shown;
                listener.reportShow(posId, token, shouldReportShow, price, BiddingHelper.getExposureArea(container));
                shown = true;
                reloadAd("");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                if (getState() == 5) {
                    LogUtil.debug("TTSplashAd", "TTSplashAd onSplashAdClose is destroy");
                    return;
                }
                // Close is reported and forwarded only while the state is not 5.
                listener.reportClose(posId, token);
                notifyClose();
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                if (getState() == 5) {
                    LogUtil.debug("TTSplashAd", "TTSplashAd onAdClicked is destroy");
                    return;
                }
                if (ad == null) {
                    LogUtil.debug("TTSplashAd", "TTSplashAd onAdClicked csjSplashAd is null");
                    return;
                }
                LogUtil.debug("TTSplashAd", "TTSplashAd onAdClicked");
                // The click report carries the mapped interaction type, a first-click flag, the
                // container's position and its exposure area; clicked is set only after reporting
                // so the first click gets true.
                listener.reportClick(posId, token, InteractionTypeMapper.toInteractionType(ad.getInteractionType()), !clicked, ViewPositionUtil.getPosition(container), BiddingHelper.getExposureArea(container));
                clicked = true;
                notifyClick();
                // A click also ends the splash: 500 ms later, unless the state is 5 by then, close
                // is reported and notifyClose is called; onSplashAdClose can still report a close
                // of its own.
                ThreadHelper.postDelayed(new Runnable() {
                    public void run() {
                        if (getState() == 5) {
                            LogUtil.debug("TTSplashAd", "TTSplashAd to onAdClose is destroy");
                            return;
                        }
                        listener.reportClose(posId, token);
                        notifyClose();
                    }
                }, 500L);
            }
        });
    }

    private void startLoad(String token) {
        // The previous ad is cleared before the new request so getEcpm and bid calls do not act on
        // it while loading; the request itself runs through ThreadHelper.execute.
        splashAd = null;
        ThreadHelper.execute(new LoadTask(this, token));
    }

    private void showSplashView(View view) {
        if (this.container == null) {
            return;
        }
        // Later steps use this local copy instead of reading the volatile field again.
        RelativeLayout container = this.container;
        // Earlier ad views and logos are removed first, so each accepted ad leaves exactly one ad
        // view and one logo.
        clearContainer();
        container.setBackgroundColor(16777215);
        // -1 for both sizes is MATCH_PARENT, so the ad view fills the container.
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));

        View mLogoView = createLogoView();
        // The logo is 26 by 12 dp, while the margins of 40 below are raw pixels.
        RelativeLayout.LayoutParams adFlagRlParams = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(context, 26.0f), ScreenUtils.dip2px(context, 12.0f));
        adFlagRlParams.addRule(10);
        adFlagRlParams.addRule(9);
        adFlagRlParams.topMargin = 40;
        adFlagRlParams.leftMargin = 40;
        container.addView(mLogoView, adFlagRlParams);
    }

    private View createLogoView() {
        Context context = this.context;
        TextView mLogoIcon = new TextView(context);
        mLogoIcon.setPadding(ScreenUtils.dip2px(context, 2.0f), ScreenUtils.dip2px(context, 2.0f), ScreenUtils.dip2px(context, 2.0f), ScreenUtils.dip2px(context, 2.0f));
        // The TextView shows no text; its look comes from the asset image as background, with 2 dp
        // padding on each side.
        ViewPositionUtil.setBackground(mLogoIcon, ResourceUtils.getAssetDrawable(context, "opos-splash-ad-logo.png"));
        return mLogoIcon;
    }

    // waits for the SDK to be initialized, spreading the remaining time over up to 10 checks
    private void loadWithRetry(long timeout, String token) {
        long startTime = SystemClock.elapsedRealtime();
        // With a timeout of zero or less, nothing is loaded and no failure is reported.
        if (timeout > 0) {
            int retryCount = 0;
            while (retryCount < 10) {
                if (!LoadChecker.isInitialized(listener, LoadKeys.create(posId, codeId))) {
                    // State 5 during the wait ends it without starting a load.
                    if (getState() == 5) {
                        LogUtil.debug("TTSplashAd", "TTSplashAd has destroyed");
                        return;
                    }
                    // Worked example with timeout 600: at the first check almost nothing has
                    // elapsed, so 600 / 10 = 60 ms; if 330 ms have passed at retry 5, (600 - 330)
                    // / 5 = 54 ms. A remaining time of zero or less ends the waiting.
                    int sleepTime = ((int) (timeout - (SystemClock.elapsedRealtime() - startTime))) / (10 - retryCount);
                    if (sleepTime <= 0) {
                        break;
                    }
                    try {
                        Thread.sleep(sleepTime);
                    } catch (Exception e) {
                        // An interrupted sleep is only logged and still counts as a retry.
                        LogUtil.debug("TTSplashAd", "sleep timeout", e);
                    }
                    retryCount++;
                } else {
                    StringUtils2.logWithCount("TTSplashAd loadSplashAd success ", retryCount, "TTSplashAd");
                    break;
                }
            }
            StringUtils2.logWithCount("TTSplashAd retry count = ", retryCount, "TTSplashAd");
            // Reached after init succeeded, retries ran out or the sleep time hit zero; LoadTask
            // repeats the init check and reports -20001 if it still fails.
            startLoad(token);
        }
    }

    private void onLoadFail(CSJAdError csjAdError, String token, long startTime) {
        // Shared by load and render failures through onLoadFailStatic; startTime comes from
        // LoadTask, so the duration covers the SDK request.
        if (getState() == 5) {
            LogUtil.debug("TTSplashAd", "TTSplashAd onSplashLoadFail is destroy");
            return;
        }
        if (csjAdError == null) {
            LogUtil.debug("TTSplashAd", "TTSplashAd csjAdError is null");
            // A null error is reported as -20002 to the reporter but as -1 to the owner's
            // load-fail notification.
            listener.reportLoadFail(posId, token, -20002, SystemClock.elapsedRealtime() - startTime);
            notifyLoadFail(-1, "tt, error:-20002,msg: csjAdError is null");
            return;
        }
        LogUtil.debug("TTSplashAd", "TTSplashAd LoadFail msg=" + csjAdError.getMsg());
        listener.reportLoadFail(posId, token, csjAdError.getCode(), SystemClock.elapsedRealtime() - startTime);
        // The reporter gets the raw SDK code and notifyLoadFail gets the code mapped by
        // ErrorCodeMapper, while the message keeps the raw code and the SDK text.
        notifyLoadFail(ErrorCodeMapper.toAdErrorCode(csjAdError.getCode()), "tt, error:" + csjAdError.getCode() + ",msg:" + csjAdError.getMsg());
    }

    @Override // com.ixtavio.mobad.ad.callback.AdCallback
    public void show(Activity activity) {
    }

    @Override // com.ixtavio.mobad.ad.callback.AdCallback
    public void notifyBidLoss(int price, String reason, int bidder) {
        // Only the price reaches BiddingHelper; reason and bidder are not used, and the ad passed
        // is whichever splashAd is current.
        BiddingHelper.sendLoss(this.splashAd, price);
    }

    @Override // com.ixtavio.mobad.ad.callback.AdCallback
    public View getAdView() {
        // Returns the same container on every call until destroy() sets it to null.
        return this.container;
    }

    @Override // com.ixtavio.mobad.ad.callback.AdCallback
    public void destroy() {
        super.destroy();
        // Keep the loader cleared before adParams: LoadTask's null-loader check relies on that
        // order.
        this.loader = null;
        // Views are removed before the field is nulled, since clearContainer skips a null
        // container.
        clearContainer();
        this.container = null;
        this.adListener = null;
        this.adParams = null;
    }

    private void clearContainer() {
        if (this.container != null) {
            this.container.removeAllViews();
        }
    }

    @Override // com.ixtavio.mobad.ad.callback.AdCallback
    public boolean isVideo() {
        return false;
    }

    @Override // com.ixtavio.mobad.ad.callback.AdCallback
    public View getSkipView() {
        return null;
    }

    @Override // com.ixtavio.mobad.ad.callback.AdCallback
    public void resume() {
    }

    @Override // com.ixtavio.mobad.ad.callback.AdCallback
    public int getEcpm() {
        // Reads the price from the current ad, so it reflects the last accepted render, not the
        // value given to setBidPrice.
        return BiddingHelper.getPrice(this.splashAd);
    }

    @Override // com.ixtavio.mobad.ad.callback.AdCallback
    public void pause() {
    }

    @Override // com.ixtavio.mobad.ad.callback.AdCallback
    public void notifyBidWin(int reason) {
        BiddingHelper.sendWin((TTClientBidding) this.splashAd);
    }

    @Override // com.ixtavio.mobad.ad.callback.AdCallback
    public void setBidPrice(int price) {
        this.price = price;
    }

    private void buildAdSlot(boolean isVertical, int w, int h) {
        AdSlot.Builder builder = new AdSlot.Builder();
        // The image size is in pixels; the express size is the same area converted to dp through
        // px2dip.
        builder.setCodeId(this.codeId).setSupportDeepLink(true).setImageAcceptedSize(w, h).setExpressViewAcceptedSize(ScreenUtils.px2dip(this.context, w), ScreenUtils.px2dip(this.context, h)).setOrientation(isVertical ? 1 : 2);
        // User data is attached only when a reporter exists and reports it enabled.
        if (!(this.listener == null || !this.listener.isUserDataEnabled())) {
            builder.setUserData(UserDataManager.getInstance().getUserData());
        }
        // Built once in the constructor; every load of this object reuses this slot.
        this.adSlot = builder.build();
    }

    /**
     * The static methods below let LoadTask and LoadListener, which share this package, read and
     * set private state and call private methods; the setters return the value they were given.
     */
    public static CSJSplashAd setSplashAd(TtSplashAd owner, CSJSplashAd splashAd) {
        owner.splashAd = splashAd;
        return splashAd;
    }

    public static AdEventReporter getListener(TtSplashAd owner) {
        return owner.listener;
    }

    /**
     * reportError, reportNullAdOnLoad, reportNullAd, reportEmptyView and reportVipBlock each pass
     * code and message unchanged to notifyLoadFail.
     */
    public static void reportError(TtSplashAd owner, int code, String msg) {
        owner.notifyLoadFail(code, msg);
    }

    public static void showSplashViewStatic(TtSplashAd owner, View view) {
        owner.showSplashView(view);
    }

    public static void onLoadFailStatic(TtSplashAd owner, CSJAdError csjAdError, String token, long startTime) {
        owner.onLoadFail(csjAdError, token, startTime);
    }

    public static void bindAdListenerStatic(TtSplashAd owner, CSJSplashAd splashAd, String token) {
        owner.bindAdListener(splashAd, token);
    }

    public static boolean setClicked(TtSplashAd owner, boolean clicked) {
        owner.clicked = clicked;
        return clicked;
    }

    public static String getPosId(TtSplashAd owner) {
        return owner.posId;
    }

    public static void reportNullAdOnLoad(TtSplashAd owner, int code, String msg) {
        owner.notifyLoadFail(code, msg);
    }

    public static boolean setShown(TtSplashAd owner, boolean shown) {
        owner.shown = shown;
        return shown;
    }

    public static String getCodeId(TtSplashAd owner) {
        return owner.codeId;
    }

    public static void reportNullAd(TtSplashAd owner, int code, String msg) {
        owner.notifyLoadFail(code, msg);
    }

    public static SplashLoader getLoader(TtSplashAd owner) {
        return owner.loader;
    }

    public static void reportEmptyView(TtSplashAd owner, int code, String msg) {
        owner.notifyLoadFail(code, msg);
    }

    public static com.ixtavio.mobad.ad.callback.AdParams getAdParams(TtSplashAd owner) {
        return owner.adParams;
    }

    public static void reportVipBlock(TtSplashAd owner, int code, String msg) {
        owner.notifyLoadFail(code, msg);
    }

    public static AdSlot getAdSlot(TtSplashAd owner) {
        return owner.adSlot;
    }

    /**
     * Calls notifyLoadSuccess; LoadListener invokes it first when accepting an ad, before the ad
     * is stored and shown.
     */
    public static void finishShow(TtSplashAd owner) {
        owner.notifyLoadSuccess();
    }

    public static Context getContext(TtSplashAd owner) {
        return owner.context;
    }
}
