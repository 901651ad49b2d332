/*
 * Presents one ad item as an AdView whose content is drawn by a TemplateContainer inside a
 * full-size FrameLayout. The constructor wires a RenderController to a ContainerListener, so
 * surface events reach the AdListener2. It also builds a FeedbackDialog whose callbacks report
 * feedback to AdServerClient on a worker thread, and it registers for service disconnects.
 * render() starts drawing and sets the rendering flag; a disconnect while rendering reports a
 * render failure and empties the layout. destroy() runs its teardown once, releasing the
 * controller, the container and the service registration, and blocks later render calls.
 */
package com.ixtavio.mobad.core.nativetemplate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.cmn.an.thread.ThreadUtil;
import com.ixtavio.mobad.AdContext;
import com.ixtavio.mobad.loader.CommonUtil;
import com.ixtavio.mobad.loader.render.AdCacheImpl;
import com.ixtavio.mobad.loader.render.RenderController;
import com.ixtavio.mobad.ad.nativead.AdError2;
import com.ixtavio.mobad.ad.nativead.AdListener2;
import com.ixtavio.mobad.ad.nativead.AdView;
import com.ixtavio.mobad.core.entity.AdDataContext;
import com.ixtavio.mobad.core.entity.data.AdFeedBackData;
import com.ixtavio.mobad.core.svc.client.AdServerClient;
import com.ixtavio.mobad.core.template.TemplateContainer;
import com.ixtavio.mobad.core.template.TemplateSurfaceView;
import com.ixtavio.mobad.core.util.AppInfoManager;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.utils.MaterialUtil;
import com.ixtavio.mobad.ui.feedback.FeedbackDialog;
import com.ixtavio.mobad.ui.feedback.FeedbackListener;
import com.ixtavio.mobad.ui.feedback.util.FeedbackUtil;

public class NativeTemplateContainerWrapper implements AdView {
    private String placementId;

    private AdContext adContext;

    private AdItemData adItemData;

    private MaterialData materialData;

    private FrameLayout rootLayout;

    private TemplateContainer containerView;

    private RenderController renderController;

    private AdListener2 adListener;

    private FeedbackDialog feedbackDialog;

    /**
     * Set by render and cleared by destroy; handleShowException reports a failure only while it is
     * true. Both flags are volatile and are read inside posted Runnables and the service callback.
     */
    private volatile boolean rendering;

    /**
     * Once true, render returns at once and destroy does nothing.
     */
    private volatile boolean destroyed;

    private Object tag;

    public NativeTemplateContainerWrapper(AdContext adContext, AdItemData adItemData, MaterialData materialData, String placementId, AdListener2 adListener) {
        this.placementId = placementId;
        this.adContext = adContext;
        this.adItemData = adItemData;
        this.materialData = materialData;
        // An early return here leaves the listener, controller, container and layout unset, so
        // getView returns null and nothing is registered with AdServerClient.
        if (adContext == null) {
            LogUtil.d("mcc_NativeTemplateContainerWrapper", "NativeTemplateContainerWrapper() fail: adContext is null");
            return;
        }
        Context context = adContext.getContext();
        if (context == null) {
            LogUtil.d("mcc_NativeTemplateContainerWrapper", "NativeTemplateContainerWrapper() fail: context is null");
            return;
        }
        this.feedbackDialog = new FeedbackDialog(context, new FeedbackListener() {

            @Override
            public void onFeedBackWindowClose(final boolean isClose) {
                LogUtil.b("mcc_NativeTemplateContainerWrapper", "onFeedBackWindowClose()");
                // The report runs off the caller's thread through ThreadUtil.execute. All three
                // feedback callbacks build the same AdDataContext and differ only in the feedback
                // type and the field they fill: closeWindow, feedbackCode or continuePlay.
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        AdDataContext adDataContext = new AdDataContext();
                        adDataContext.setPlacementId(placementId);
                        adDataContext.setAdType(42);
                        adDataContext.setMaterialInfo(MaterialUtil.getMaterialInfo(materialData));
                        adDataContext.setExtraInfo(AppInfoManager.getInstance().buildExtraInfo());
                        AdFeedBackData adFeedBackData = new AdFeedBackData(placementId, null, null);
                        adFeedBackData.feedbackType = 2;
                        adFeedBackData.closeWindow = isClose;
                        // A failure in hideFeedBack is caught and logged, so a report error never
                        // reaches the dialog.
                        try {
                            AdServerClient.getInstance().hideFeedBack(adDataContext, adFeedBackData);
                        } catch (Exception e) {
                            LogUtil.d("mcc_NativeTemplateContainerWrapper", "onFeedBackWindowClose() failed", e);
                        }
                    }
                });
            }

            @Override
            public void onFeedBackWindowClick(final int code) {
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        AdDataContext adDataContext = new AdDataContext();
                        adDataContext.setPlacementId(placementId);
                        adDataContext.setAdType(42);
                        adDataContext.setMaterialInfo(MaterialUtil.getMaterialInfo(materialData));
                        adDataContext.setExtraInfo(AppInfoManager.getInstance().buildExtraInfo());

                        AdFeedBackData feedBackData = new AdFeedBackData(placementId, null, null);
                        feedBackData.feedbackType = 1;
                        feedBackData.feedbackCode = code;
                        try {
                            AdServerClient.getInstance().hideFeedBack(adDataContext, feedBackData);
                        } catch (Exception e) {
                            LogUtil.d("mcc_NativeTemplateContainerWrapper", "onFeedBackWindowClick() failed", e);
                        }
                    }
                });
                // Unless FeedbackUtil.isKeepDialog accepts the code, a posted task sends onAdClose
                // and then destroys this wrapper, the same order ContainerListener uses on close.
                if (!FeedbackUtil.isKeepDialog(code)) {
                    CommonUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            AdListener2 listener = getAdListener(NativeTemplateContainerWrapper.this);
                            if (listener != null) {
                                listener.onAdClose(NativeTemplateContainerWrapper.this);
                            }
                            NativeTemplateContainerWrapper.this.destroy();
                        }
                    });
                }
            }

            @Override
            public void onFeedBackContinuePlay(final boolean isContinue) {
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        AdDataContext adDataContext = new AdDataContext();
                        adDataContext.setPlacementId(placementId);
                        adDataContext.setAdType(42);
                        adDataContext.setMaterialInfo(MaterialUtil.getMaterialInfo(materialData));
                        adDataContext.setExtraInfo(AppInfoManager.getInstance().buildExtraInfo());

                        AdFeedBackData feedBackData = new AdFeedBackData(placementId, null, null);
                        feedBackData.feedbackType = 3;
                        feedBackData.continuePlay = isContinue;
                        try {
                            AdServerClient.getInstance().hideFeedBack(adDataContext, feedBackData);
                        } catch (Exception e) {
                            LogUtil.d("mcc_NativeTemplateContainerWrapper", "onFeedBackContinuePlay() failed", e);
                        }
                    }
                });
            }
        });
        this.adListener = adListener;
        // containerListener is assigned by its field initializer, which runs before this
        // constructor body, so the controller receives a non-null listener even though the field
        // is declared further down.
        renderController = new RenderController(containerListener);
        containerView = new TemplateContainer(context, new AdCacheImpl(), renderController);
        rootLayout = new FrameLayout(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The container fills the root layout, and getView hands out that root layout, so callers
        // attach the frame and not the container itself.
        rootLayout.addView(containerView, layoutParams);
        // Paired with the removeListener call in destroy; the early returns above skip this
        // registration.
        AdServerClient.getInstance().addListener(serviceListener);
    }

    /**
     * Each wrapper gets its own listener, which holds this wrapper.
     */
    private TemplateSurfaceView.RenderListener containerListener = new ContainerListener(this);

    private AdServerClient.Listener serviceListener = new AdServerClient.Listener() {
        @Override
        public void onDisconnect() {
            LogUtil.b("mcc_NativeTemplateContainerWrapper", "show error disconnect");
            // Every disconnect reaches handleShowException; the rendering check happens later,
            // inside the posted task.
            handleDisconnect(NativeTemplateContainerWrapper.this);
        }
    };

    @Override
    public View getView() {
        return rootLayout;
    }

    /**
     * Errors passed in here are ignored.
     */
    @Override
    public void onError(int errorCode, String errorMsg, int errorType) {
    }

    @Override
    public void setExtra(Object obj) {
        this.tag = obj;
    }

    @Override
    public Object getExtra() {
        return this.tag;
    }

    @Override
    public int getWidth() {
        // Width and height come from the ad item, and both are 0 when no item was given.
        if (this.adItemData == null) {
            return 0;
        }
        return adItemData.getWidth();
    }

    @Override
    public int getHeight() {
        if (adItemData == null) {
            return 0;
        }
        return adItemData.getHeight();
    }

    @Override
    public String getDeeplink() {
        return null;
    }

    @Override
    public void render() {
        if (destroyed) {
            LogUtil.c("mcc_NativeTemplateContainerWrapper", "render but destroy");
            return;
        }
        // The flag is set before the container's render call, so a disconnect during rendering is
        // treated as a render failure.
        rendering = true;
        // The extra info is built fresh on each render call.
        containerView.render(placementId, getMaterialCode(), AppInfoManager.getInstance().buildExtraInfo());
    }

    @Override
    public void destroy() {
        LogUtil.c("mcc_NativeTemplateContainerWrapper", "destroy()");
        // This guard makes repeated calls, such as those from ContainerListener's close and the
        // feedback click path, do nothing after the first.
        if (destroyed) {
            return;
        }
        destroyed = true;
        // Clearing rendering makes any still-pending handleShowException task return without
        // reporting.
        rendering = false;

        renderController.release();
        rootLayout.removeAllViews();

        // containerView is nulled after it is destroyed; render checks destroyed first, so it
        // never reaches the null container.
        if (containerView != null) {
            containerView.destroy();
            containerView = null;
        }

        // Stops the disconnect notifications registered in the constructor.
        AdServerClient.getInstance().removeListener(serviceListener);
    }

    @Override
    public void onAdStateChanged(int adState) {
    }

    @Override
    public void onAdVisibilityChanged(int visibility) {
    }

    /**
     * Falls back to "" when there is no material data.
     */
    private String getMaterialCode() {
        if (this.materialData != null) {
            return materialData.getMaterialCode();
        }
        return "";
    }

    private void handleShowException() {
        LogUtil.c("mcc_NativeTemplateContainerWrapper", "handleShowException()");
        CommonUtil.post(new Runnable() {
            @Override
            public void run() {
                // The report is skipped when render was never called or destroy has already run.
                // The flag is checked when the task runs, not when it is posted.
                if (!isRendering(NativeTemplateContainerWrapper.this)) {
                    return;
                }
                if (getAdListener(NativeTemplateContainerWrapper.this) != null) {
                    getAdListener(NativeTemplateContainerWrapper.this).onRenderFailed(
                            new AdError2(-1, "render fail"), NativeTemplateContainerWrapper.this);
                }
                // Emptying the root layout detaches the container from view but does not destroy
                // it; destroy still has to be called to release it.
                getRootLayout(NativeTemplateContainerWrapper.this).removeAllViews();
            }
        });
    }

    /**
     * The static helpers below give anonymous classes and ContainerListener access to private
     * state through an explicit instance.
     */
    public static void handleDisconnect(NativeTemplateContainerWrapper container) {
        container.handleShowException();
    }

    public static boolean isRendering(NativeTemplateContainerWrapper container) {
        return container.rendering;
    }

    public static FeedbackDialog getFeedbackDialog(NativeTemplateContainerWrapper container) {
        return container.feedbackDialog;
    }

    public static FrameLayout getRootLayout(NativeTemplateContainerWrapper container) {
        return container.rootLayout;
    }

    public static AdListener2 getAdListener(NativeTemplateContainerWrapper container) {
        return container.adListener;
    }

    public static AdItemData getAdItemData(NativeTemplateContainerWrapper container) {
        return container.adItemData;
    }

    public static TemplateContainer getContainerView(NativeTemplateContainerWrapper wrapper) {
        return wrapper.containerView;
    }

}
