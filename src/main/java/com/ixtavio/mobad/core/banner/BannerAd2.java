/*
 * Loads a banner through AdRequestLoader and turns each response into a BannerViewController with
 * BannerAdViewFactory. It then swaps that controller's view into a fresh container on the UI
 * thread. Every controller reports back through the shared listener field, which forwards shows,
 * clicks, closes and errors to the base notify methods. When a BannerTemplateViewController
 * replaces a different current controller, the replaced one is parked in oldController with
 * carousel set, and is destroyed only on the next onAdShow or on destroy(). destroy() releases the
 * loader at once and posts controller teardown to the UI thread.
 */
package com.ixtavio.mobad.core.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.AdContext;
import com.ixtavio.mobad.ad.AdView;
import com.ixtavio.mobad.ad.event.AdEventReporter;
import com.ixtavio.mobad.ad.params.AdParams;
import com.ixtavio.mobad.base.BaseBannerAd;
import com.ixtavio.mobad.callback.BannerAdListener;
import com.ixtavio.mobad.core.entity.data.CoreAdRequest;
import com.ixtavio.mobad.core.entity.data.CoreAdResponse;
import com.ixtavio.mobad.core.entity.data.ResultData;
import com.ixtavio.mobad.core.entity.ext.OnLoadExt;
import com.ixtavio.mobad.core.template.AdCacheManager;
import com.ixtavio.mobad.core.util.AdRequestFactory;
import com.ixtavio.mobad.core.util.BridgeClientConfig;
import com.ixtavio.mobad.core.util.ContextUtils;
import com.ixtavio.mobad.model.utils.AdHelper;
import com.ixtavio.mobad.remote.AdRequestLoader;
import com.ixtavio.mobad.remote.render.DefaultAdCacheManager;
import com.ixtavio.mobad.service.UiExecutor;

import unnamed.LogHelper;

public class BannerAd2 extends BaseBannerAd {
    private final String posId;
    private Activity activity;
    private Context context;
    private AdContext adContext;
    private FrameLayout container;
    /**
     * Passed to every controller the factory builds for this banner.
     */
    private AdCacheManager adEventTracker;
    private AdRequestLoader adRequester;
    /**
     * Told onLoadStart at the beginning of each doLoad.
     */
    private AdEventReporter transferData;
    private BannerViewController currentController;
    /**
     * True from the moment a template controller replaces another until the next onAdShow; while
     * true, oldController holds the replaced controller.
     */
    private boolean carousel = false;
    private BannerViewController oldController;
    private int requestCount;

    public BannerAd2(Activity activity, AdContext adContext, AdParams adParams,
                     String posId, AdEventReporter transferData) {
        super(adParams);
        this.activity = activity;
        this.adContext = adContext;
        this.posId = posId;
        this.transferData = transferData;
        // context is still null here, so this resolves it through ContextUtils; the loader on the
        // next line calls getContext() again and gets the cached value.
        this.context = getContext();
        this.adRequester = new AdRequestLoader(getContext(), posId);
        this.adEventTracker = new DefaultAdCacheManager();
        // Placeholder only: attachView replaces this FrameLayout on every successful load, so
        // getAdView returns a different object after each load.
        this.container = new FrameLayout(activity);
    }

    @Override
    public void setAdSize(int width, int height) {
    }

    @Override
    public void destroy() {
        // A repeated call returns here when the base state is 5, the same value the load callback
        // checks before attaching a view.
        if (getState() == 5) {
            return;
        }
        super.destroy();
        // The loader is released on the calling thread, while view and controller teardown is
        // posted because it touches views.
        adRequester.release();
        UiExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    container.removeAllViews();
                }
                if (currentController != null) {
                    currentController.destroy2();
                    currentController = null;
                }
                // Also covers a replaced controller still waiting for the new ad's onAdShow.
                destroyOldControllerIfNeed2();
            }
        });
    }

    @Override
    public boolean handleUrl(String url) {
        return false;
    }

    @Override
    public int getAdWidth() {
        // The controller's size is used only once loaded; before the first load, or with no
        // current controller, the base size is returned.
        if (isLoaded()) {
            AdView cur = currentController;
            if (cur != null) {
                return cur.getAdWidth();
            }
        }
        return super.getAdWidth();
    }

    @Override
    public int getAdHeight() {
        if (isLoaded()) {
            AdView cur = currentController;
            if (cur != null) {
                return cur.getAdHeight();
            }
        }
        return super.getAdHeight();
    }

    @Override
    public boolean doLoad(final String token, final int requestCount) {
        LogUtil.info("mcc_AdsBannerAd", "doLoad");
        this.requestCount = 0;
        this.transferData.onLoadStart();
        CoreAdRequest adRequest = AdRequestFactory.createAdRequest(token,posId,  1, requestCount, adContext);
        this.adRequester.load(adRequest, new AdRequestLoader.CallbackListener() {
            @Override
            public void onSuccess(final CoreAdResponse coreAdResponse, AdHelper.AdHelperData adHelperData, OnLoadExt loadExt) {
                LogUtil.debug("mcc_AdsBannerAd", "load ad succ ", coreAdResponse, adHelperData);
                // The factory yields null for a non-remote response, a missing context, or
                // half-hosted mode with null adHelperData; all of these surface as error -1 here,
                // before any UI work.
                final BannerViewController controller = BannerAdViewFactory.createBanner(adContext, posId, coreAdResponse, adHelperData, adEventTracker, listener, BridgeClientConfig.getInstance().getBundle());
                if (controller == null) {
                    LogUtil.info("mcc_AdsBannerAd", "load ad succ but transform fail");
                    notifyError(-1, "Unknown error. ");
                    return;
                }
                UiExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the banner reached state 5 while the request was in flight, the new
                        // controller is dropped without being rendered or notified.
                        if (getState() == 5) {
                            LogUtil.info("mcc_AdsBannerAd", "load ad destroy");
                        } else {
                            View adView = controller.getView();
                            // attachView fails only for a null view or controller; on success the
                            // new view is already in a new container before the old controller is
                            // handled.
                            if (attachView(controller, adView)) {
                                // Three cases: a new template controller replacing a different one
                                // defers the old one's destruction, and any earlier parked
                                // controller is destroyed first so at most one is pending; any
                                // other replacement is destroyed at once; the same controller
                                // again destroys nothing.
                                if (isSdkController(controller) && currentController != null && currentController != controller) {
                                    destroyOldControllerIfNeed2();
                                    oldController = currentController;
                                    carousel = true;
                                } else if (currentController != null && currentController != controller) {
                                    currentController.destroy2();
                                }
                                currentController = controller;
                                // Rendering starts only after the controller becomes current, so
                                // its callbacks act on the right controller; notifyAdLoaded
                                // follows the render call.
                                currentController.render2();
                                notifyAdLoaded();
                            } else {
                                LogUtil.info("mcc_AdsBannerAd", "load ad succ but show fail");
                                notifyError(-1, "render but null view");
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail(ResultData resultData, OnLoadExt loadExt) {
                // A null resultData is reported as -1 with the generic message.
                int code = -1;
                String msg = "Unknown error. ";
                if (resultData != null) {
                    code = resultData.code;
                    msg = resultData.msg;
                }
                LogUtil.debug("mcc_AdsBannerAd", "load ad fail ", code, msg);
                notifyError(code, msg);
            }
        });
        return true;
    }

    @Override
    public void reportEvent(int i) {
        // Events reach only the current controller and are dropped when there is none.
        if (currentController != null) {
            currentController.reportEvent(i);
        }
    }

    @Override
    public View getAdView() {
        return container;
    }

    private Context getContext() {
        if (context != null) {
            return context;
        }
        context = ContextUtils.resolveAppContext(activity, adContext);
        return context;
    }

    private boolean isSdkController(BannerViewController controller) {
        if (controller == null) return false;
        return controller instanceof BannerTemplateViewController;
    }

    /**
     * The old container is detached from its parent and emptied, and the new FrameLayout is not
     * added to any parent here.
     */
    private boolean attachView(BannerViewController controller, View adView) {
        if (adView == null || controller == null) {
            return false;
        }

        if (container != null) {
            ViewParent oldParent = container.getParent();
            if (oldParent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup)oldParent;
                viewGroup.removeView(container);
            }
            container.removeAllViews();
        }
        FrameLayout newC = new FrameLayout(activity);
        // -1 is MATCH_PARENT, so the ad view fills the new container.
        newC.addView(adView, new FrameLayout.LayoutParams(-1, -1));
        container = newC;
        return true;
    }

    /**
     * Handed to every controller built in doLoad, so all controllers share one set of forwarding
     * callbacks.
     */
    private BannerAdListener listener = new BannerAdListener() {
        @Override
        public void onVisibilityChange(boolean visibility) {
            LogHelper.logValue("onVisibilityChange = ", visibility, "mcc_BannerListenerWrapper");
        }

        @Override
        public void onAdError(int supportTiveType, String sdkVersion) {
            // The two arguments are forwarded as the error code and message.
            notifyError(supportTiveType, sdkVersion);
        }

        @Override
        public void onAdClose() {
            // A failure in notifyAdClose is logged, so the view cleanup below is still posted.
            try {
                notifyAdClose();

                // 在广告关闭消息到达时，把容器中的View全部移除
                // 但是不能直接 remove 移除，需要在下个循环执行
            } catch (Exception e) {
                LogUtil.error("mcc_BannerListenerWrapper", "onAdClose() failed", e);
            }


            // Banner 半托管模式的资源清理需要分情况处理
            UiExecutor.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A non-template controller has its views removed and is destroyed and
                        // cleared; a template controller only loses its views and stays current,
                        // and any parked old controller is left for onAdShow or destroy().
                        if ((currentController != null && !isSdkController(currentController))) {
                            container.removeAllViews();
                            currentController.destroy2();
                            currentController = null;
                        } else if ((currentController != null && isSdkController(currentController))) {
                            LogUtil.info("mcc_BannerListenerWrapper", "onClose() half remote mode: only remove views, keep controller alive");
                            container.removeAllViews();
                            if (carousel && oldController != null) {
                                LogUtil.info("mcc_BannerListenerWrapper", "onClose() carousel scenario: will destroy old controller after new ad shown");
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.error("mcc_BannerListenerWrapper", "onClose() remove view or destroy controller failed", e);
                    }
                }
            });
        }

        @Override
        public void onAdClick(long clickEventId) {
            notifyAdClick();
        }

        @Override
        public void onAdShow(String transparent) {
            notifyAdShow();

            // Once the new ad is shown, the controller it replaced is destroyed and carousel is
            // cleared.
            if (carousel && oldController != null) {
                LogUtil.info("mcc_BannerListenerWrapper", "onAdShow() carousel scenario: new ad shown, destroy old controller");
                destroyOldControllerIfNeed2();
                carousel = false;
            }
        }
    };

    /**
     * Safe to call with nothing parked; if destroy2 throws, the failure is logged and
     * oldController stays set, so a later call tries again.
     */
    private void destroyOldControllerIfNeed2() {
        if (oldController != null) {
            try {
                LogUtil.info("mcc_AdsBannerAd", "destroyOldControllerIfNeed() destroying old controller: " + oldController);
                oldController.destroy2();
                oldController = null;
            } catch (Exception e) {
                LogUtil.error("mcc_AdsBannerAd", "destroyOldControllerIfNeed() failed", e);
            }
        }
    }
}
