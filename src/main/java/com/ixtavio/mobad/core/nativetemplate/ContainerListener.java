/*
 * Relays render-surface events from a TemplateSurfaceView to the AdListener2 of one
 * NativeTemplateContainerWrapper. Each callback logs and then posts a Runnable through
 * CommonUtil.post. Inside that Runnable the wrapper's listener is read when the task runs, so a
 * listener that is null at that moment is skipped. Surface-ready becomes onRenderSuccess, a show
 * failure becomes onRenderFailed with an AdError2, and a close both notifies the listener and
 * destroys the wrapper.
 */
package com.ixtavio.mobad.core.nativetemplate;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.loader.CommonUtil;
import com.ixtavio.mobad.ad.nativead.AdError2;
import com.ixtavio.mobad.ad.nativead.AdListener2;
import com.ixtavio.mobad.core.template.TemplateSurfaceView;

class ContainerListener implements TemplateSurfaceView.RenderListener {
    /**
     * Passed back as the AdView argument in every listener call, and destroyed after a close.
     */
    public final NativeTemplateContainerWrapper wrapper;

    public ContainerListener(NativeTemplateContainerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * Static route to buildError so the anonymous Runnable in onShowFail can wrap the surface's
     * code and message, unchanged, in an AdError2.
     */
    public static AdError2 renderError(ContainerListener listener, int code, String msg) {
        return listener.buildError(code, msg);
    }

    private AdError2 buildError(int code, String msg) {
        return new AdError2(code, msg);
    }

    @Override
    public void onSurfaceReady() {
        LogUtil.c("mcc_NativeTemplateContainerWrapper", "onRender");
        CommonUtil.post(new Runnable() {
            @Override
            public void run() {
                AdListener2 listener = NativeTemplateContainerWrapper.getAdListener(wrapper);
                if (listener != null) {
                    listener.onRenderSuccess(wrapper);
                }
            }
        });
    }

    @Override
    public void onShow() {
        LogUtil.c("mcc_NativeTemplateContainerWrapper", "onShow");
        CommonUtil.post(new Runnable() {
            @Override
            public void run() {
                AdListener2 listener = NativeTemplateContainerWrapper.getAdListener(wrapper);
                if (listener != null) {
                    listener.onAdShow(wrapper);
                }
            }
        });
    }

    @Override
    public void onClose() {
        LogUtil.c("mcc_NativeTemplateContainerWrapper", "onClose");
        CommonUtil.post(new Runnable() {
            @Override
            public void run() {
                AdListener2 listener = NativeTemplateContainerWrapper.getAdListener(wrapper);
                if (listener != null) {
                    listener.onAdClose(wrapper);
                }
                // Destroy runs after onAdClose inside the same posted task, so the listener still
                // sees a live wrapper; the wrapper's destroyed flag turns any later destroy call
                // into a no-op.
                wrapper.destroy();
            }
        });
    }

    @Override
    public void onClick() {
        LogUtil.c("mcc_NativeTemplateContainerWrapper", "onClick");
        CommonUtil.post(new Runnable() {
            @Override
            public void run() {
                AdListener2 listener = NativeTemplateContainerWrapper.getAdListener(wrapper);
                if (listener != null) {
                    listener.onAdClick(wrapper);
                }
            }
        });
    }

    @Override
    public void onShowFail(int code, String msg) {
        LogUtil.c("mcc_NativeTemplateContainerWrapper", "onShowFail:" + code + "," + msg);
        CommonUtil.post(new Runnable() {
            public void run() {
                AdListener2 listener = NativeTemplateContainerWrapper.getAdListener(wrapper);
                if (listener != null) {
                    // The failure code and message from the surface are forwarded as they arrived;
                    // no mapping to other codes happens here.
                    listener.onRenderFailed(renderError(ContainerListener.this, code, msg), wrapper);
                }
            }
        });
    }

    @Override
    public void onFeedBack() {
        // Feedback handling is handed to FeedBackRunnable with this listener, which gives it
        // access to the wrapper field.
        CommonUtil.post(new FeedBackRunnable(this));
    }
}
