/*
 * Renders a banner's ad content in a TemplateContainer that fills a FrameLayout, and turns
 * template render callbacks into BannerAdListener calls on the main thread. Feedback-window clicks
 * and closes are reported to AdServerClient on ThreadPool, and a click whose reason
 * FeedBackReasons does not keep closes the ad. The constructor registers a disconnect listener
 * with AdServerClient and destroy2 removes it; a disconnect while rendering is reported as error
 * -1. The destroyed flag lets destroy2 run its teardown once, and both close paths call onAdClose
 * before destroying.
 */
package com.ixtavio.mobad.core.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.cmn.an.thread.ThreadPool;
import com.ixtavio.mobad.ad.AdCallback;
import com.ixtavio.mobad.callback.BannerAdListener;
import com.ixtavio.mobad.cmn.func.listener.AdActionListener;
import com.ixtavio.mobad.common.util.MainThreadUtil;
import com.ixtavio.mobad.core.entity.AdDataContext;
import com.ixtavio.mobad.core.entity.data.AdFeedBackData;
import com.ixtavio.mobad.core.entity.data.CoreAdResponse;
import com.ixtavio.mobad.core.svc.client.AdServerClient;
import com.ixtavio.mobad.core.template.AdCacheManager;
import com.ixtavio.mobad.core.template.TemplateContainer;
import com.ixtavio.mobad.core.template.TemplateSurfaceView;
import com.ixtavio.mobad.core.util.AppInfoManager;
import com.ixtavio.mobad.model.utils.AdHelper;
import com.ixtavio.mobad.remote.render.RenderListenerProxy;
import com.ixtavio.mobad.ui.feedback.FeedBackListener;
import com.ixtavio.mobad.ui.feedback.FeedBackManager;
import com.ixtavio.mobad.ui.feedback.util.FeedBackReasons;

public class BannerContainerController implements BannerViewController {
    private String posId;
    private CoreAdResponse response;
    private FrameLayout containerLayout;
    private BannerAdListener listener;
    private TemplateContainer bannerView;
    /**
     * Volatile because it is checked both before posting work and inside tasks run later on the
     * main thread.
     */
    private volatile boolean destroyed;
    private FeedBackManager feedbackManager;
    private RenderListenerProxy statsReporter;
    private AdHelper.AdHelperData adHelperData;
    /**
     * Set by render2 and cleared by destroy2; only while it is true does a service disconnect
     * produce an error.
     */
    private volatile boolean rendering;

    public BannerContainerController(Context context, String posId,
                                     CoreAdResponse response,
                                     AdHelper.AdHelperData adHelperData,
                                     AdCacheManager adEventTracker,
                                     BannerAdListener listener) {
        this.posId = posId;
        this.response = response;
        this.adHelperData = adHelperData;
        feedbackManager = new FeedBackManager(context, new FeedBackListener() {
            @Override
            public void onFeedBackWindowClick(final int reason) {
                // The server report runs on ThreadPool so the callback returns at once; failures
                // are only logged.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        AdDataContext dataContext = new AdDataContext();
                        dataContext.setPosId(posId);
                        dataContext.setAdType(1);
                        // Reads response.adContent, so response must be non-null by the time
                        // feedback is used.
                        dataContext.setAdContent(response.adContent);
                        dataContext.setExtraInfo(AppInfoManager.getInstance().buildExtraInfo());
                        AdFeedBackData feedBackData = new AdFeedBackData(posId, null, null);
                        // Type 1 carries the chosen reason; the window-close report below uses
                        // type 2 with the operate flag instead.
                        feedBackData.type = 1;
                        feedBackData.reason = reason;
                        try {
                            AdServerClient.getInstance().hideFeedBack(dataContext, feedBackData);
                        } catch (Exception e) {
                            LogUtil.error("mcc_BannerContainerController", "onFeedBackWindowClick() failed", e);
                        }
                    }
                });
                // Only reasons that shouldKeepAd rejects close the ad: the listener's onAdClose is
                // called, then this controller is destroyed, and both are skipped if it was
                // already destroyed.
                if (!FeedBackReasons.shouldKeepAd(reason)) {
                    MainThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (destroyed) {
                                    return;
                                }
                                AdActionListener.Callback onClose = BannerContainerController.this.listener;
                                if (onClose != null) {
                                    onClose.onAdClose();
                                }
                                // Checked again because onAdClose runs first; destroy2 would also
                                // return early by itself.
                                if (!destroyed) {
                                    BannerContainerController.this.destroy2();
                                }
                            } catch (Exception e) {
                                LogUtil.error("mcc_BannerContainerController", "onFeedBackWindowClick() onClose or destroy failed", e);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFeedBackWindowClose(final boolean operate) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        AdDataContext dataContext = new AdDataContext();
                        dataContext.setPosId(posId);
                        dataContext.setAdType(1);
                        dataContext.setAdContent(response.adContent);
                        dataContext.setExtraInfo(AppInfoManager.getInstance().buildExtraInfo());
                        AdFeedBackData feedBackData = new AdFeedBackData(posId, null, null);
                        feedBackData.type = 2;
                        feedBackData.operate = operate;
                        try {
                            AdServerClient.getInstance().hideFeedBack(dataContext, feedBackData);
                        } catch (Exception e) {
                            LogUtil.error("mcc_BannerContainerController", "onFeedBackWindowClose() failed",e);
                        }
                    }
                });
            }
        });
        this.listener = listener;
        // The proxy wraps renderListener for the template container and is released in destroy2.
        statsReporter = new RenderListenerProxy(renderListener);
        bannerView = new TemplateContainer(context, adEventTracker, statsReporter);
        containerLayout = new FrameLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        // -1 is MATCH_PARENT, so the template fills the outer layout returned by getView.
        containerLayout.addView(bannerView, params);
        // Paired with removeListener in destroy2; until then a disconnect can still report an
        // error.
        AdServerClient.getInstance().addListener(serviceListener);
    }

    @Override
    public void onLoadFailed(int code, String msg, int model) {

    }

    @Override
    public void render2() {
        // After destroy2, bannerView is null, so this guard keeps render3 from being called on it.
        if (destroyed) {
            LogUtil.info("mcc_BannerContainerController", "render but destroy");
            return;
        }
        rendering = true;
        // Extra info is built fresh for each render from AppInfoManager.
        bannerView.render3(posId, response.adContent, AppInfoManager.getInstance().buildExtraInfo());
    }

    @Override
    public View getView() {
        return containerLayout;
    }

    @Override
    public void onVisibilityChanged(int visible) {

    }

    @Override
    public void destroy2() {
        if (destroyed) {
            return;
        }
        // The flag is set before teardown, so a second call, or a posted close task that runs
        // later, skips it.
        destroyed = true;
        rendering = false;
        statsReporter.release();
        containerLayout.removeAllViews();
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        AdServerClient.getInstance().removeListener(serviceListener);

    }

    @Override
    public void reportEvent(int event) {

    }

    @Override
    public int getAdWidth() {
        // With no response, both dimensions are 0.
        if (response == null) {
            return 0;
        }
        return response.width;
    }

    @Override
    public int getAdHeight() {
        if (response == null) {
            return 0;
        }
        return response.height;
    }

    private TemplateSurfaceView.RenderListener renderListener = new TemplateSurfaceView.RenderListener() {
        @Override
        public void onSurfaceReady() {
            // 渲染成功
            LogUtil.info("mcc_BannerContainerController", "onRender");
        }

        @Override
        public void onShowFail(final int code, final String msg) {
            // 渲染失败
            LogUtil.debug("mcc_BannerContainerController", "onShowFail() code=", code, "msg=", msg);
            // Errors are posted to the main thread and reach the listener as onAdError.
            MainThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    dispatchError(listener, code, msg);
                }
            });
        }

        @Override
        public void onShow() {
            // 展示成功
            LogUtil.info("mcc_BannerContainerController", "onShow");
            MainThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AdCallback.Listener listener2 = listener;
                    if (listener2 != null) {
                        // Shows are reported with an empty string argument.
                        listener2.onAdShow("");
                    }
                }
            });
        }

        @Override
        public void onClick() {
            LogUtil.info("mcc_BannerContainerController", "onClick");
            MainThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AdCallback.Listener listener2 = listener;
                    if (listener2 != null) {
                        // Clicks are reported with event id 0.
                        listener2.onAdClick(0L);
                    }
                }
            });

        }

        @Override
        public void onFeedBack() {
            MainThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The feedback window opens only when the helper data carries adItemData;
                    // otherwise only an error is logged.
                    if (adHelperData != null && adHelperData.adItemData != null && feedbackManager != null) {
                        feedbackManager.setData(adHelperData.adItemData.getFeedbackData());
                        feedbackManager.show(bannerView);
                    } else {
                        LogUtil.error("mcc_BannerContainerController", "onFeedBack() fail: mAdHelperData, adItemData or mFeedBackManager is null");
                    }

                }
            });
        }

        @Override
        public void onClose() {
            LogUtil.info("mcc_BannerContainerController", "onClose");
            // Checked on the calling thread and again in the posted task, since destroy2 may run
            // between the two.
            if (destroyed) {
                return;
            }
            MainThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdActionListener.Callback listener2 = listener;
                        if (listener2 != null) {
                            listener2.onAdClose();
                        }
                        if (!destroyed) {
                            BannerContainerController.this.destroy2();
                        }
                    } catch (Exception e) {
                        LogUtil.error("mcc_BannerContainerController", "onClose() listener.onClose or destroy failed", e);
                    }
                }
            });
        }
    };

    /**
     * Does nothing when listener is null.
     */
    private void dispatchError(BannerAdListener listener, int code, String msg) {
        if (listener != null) {
            listener.onAdError(code, msg);
        }
    }

    /**
     * Posted to the main thread and acts only if rendering is still true there; it reports -1 and
     * empties the layout but does not call destroy2.
     */
    private void handleShowException2() {
        LogUtil.info("mcc_BannerContainerController", "handleShowException()");
        MainThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!rendering) {
                    return;
                }
                dispatchError(listener, -1, "render fail");
                containerLayout.removeAllViews();
            }
        });
    }

    /**
     * Registered with AdServerClient for this controller's lifetime; a disconnect triggers the
     * show-exception path.
     */
    private AdServerClient.Listener serviceListener = new AdServerClient.Listener() {
        @Override
        public void onDisconnect() {
            LogUtil.debug("mcc_BannerContainerController", "show error disconnect");
            handleShowException2();
        }
    };

}
