/*
 * Shows an ad template rendered in another process by embedding its
 * SurfaceControlViewHost.SurfacePackage in this SurfaceView. render() stores a RenderInfo, and
 * render requests and size changes call renderTrigger.refresh(). The dispatcher's callback then
 * runs renderRemote() on a ThreadUtil worker, which sends the size, display id, host token and a
 * session id to AdServerClient.showTemplateAd(). The callback stub receives the results.
 * onSurfaceReady() stores the package, posts its attachment through layoutHelper and reports the
 * remote size to the SizeListener; the other events go to the RenderListener, and the do*Show
 * requests go to AdCacheManager. Detaching destroys the remote render for good, and focus and
 * visibility changes pause or resume it.
 */
package com.ixtavio.mobad.core.template;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Display;
import android.view.SurfaceControlViewHost;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.cmn.an.thread.ThreadUtil;
import com.ixtavio.mobad.common.util.DelayedRunnable;
import com.ixtavio.mobad.common.util.MainThreadUtil;
import com.ixtavio.mobad.common.util.RenderDispatcher;
import com.ixtavio.mobad.common.util.UuidUtil;
import com.ixtavio.mobad.core.callback.AdShowCallback;
import com.ixtavio.mobad.core.entity.AdDataContext;
import com.ixtavio.mobad.core.entity.DoShowExt;
import com.ixtavio.mobad.core.entity.OnFeedBackExt;
import com.ixtavio.mobad.core.entity.OnSurfaceReadyExt;
import com.ixtavio.mobad.core.entity.ShowTemplateConfig;
import com.ixtavio.mobad.core.entity.data.AppExtraInfo;
import com.ixtavio.mobad.core.entity.data.ResultData;
import com.ixtavio.mobad.core.entity.ext.OnClickExt;
import com.ixtavio.mobad.core.entity.ext.OnCloseExt;
import com.ixtavio.mobad.core.entity.ext.OnShowExt;
import com.ixtavio.mobad.core.svc.client.AdServerClient;
import com.ixtavio.mobad.core.util.AndroidVersions;

/**
 * 通过SurfacePackage显示远程渲染的模板
 */
public class TemplateSurfaceView extends SurfaceView  {

    private static final String TAG = "mcc_TemplateSurfaceView";

    private RenderDispatcher renderTrigger;
    /**
     * Volatile because worker threads read it. ensureSessionId() creates it lazily and
     * destroyRender() clears it.
     */
    private volatile String sessionId;
    private SurfaceControlViewHost.SurfacePackage surfacePackage;
    private boolean attached = false;
    private RenderListener renderListener;
    private AdCacheManager webClient;

    /**
     * Size of the last render request sent. It is used to skip a repeat of the same size and to
     * detect that the view has since been resized.
     */
    private int renderWidth;
    private int renderHeight;
    /**
     * Posts the package attachment to the main handler; it is disabled on destroy.
     */
    private DelayedRunnable layoutHelper;
    /**
     * Makes sure a package is handed to setChildSurfacePackage() at most once per instance.
     */
    private boolean childSurfaceSet = false;
    private boolean destroyed = false;
    private SizeListener sizeListener;
    /**
     * Shared with the container, which may change its width and height in place.
     */
    private RenderInfo renderInfo;

    /**
     * Example: the first render request creates a UUID, and later renders and pause/resume calls
     * reuse it. The remote side therefore sees one session per instance until destroyRender()
     * clears it.
     */
    private String ensureSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UuidUtil.randomUuid();
        }
        return sessionId;
    }

    /**
     * Only acts once a render exists on an attached, live view.
     */
    private void updateLayout() {
        if (destroyed) {
            return;
        }
        if (renderInfo == null) {
            return;
        }
        if (!attached) {
            return;
        }
        MainThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TemplateSurfaceView.this.requestLayout();
            }
        });
        //渲染尺寸与当前尺寸不一致时重新渲染
        if (renderWidth != getWidth() || renderHeight != getHeight()) {
            renderTrigger.refresh();
        }
    }

    private void destroyRender() {
        if (destroyed) {
            return;
        }
        // Permanent: every later render, callback event and package attachment checks this flag
        // and stops.
        destroyed = true;
        surfacePackage = null;
        // The id is cleared before the async call, so focus changes that arrive afterwards skip
        // pause/resume. The local copy keeps the id for the worker.
        final String sessionId = this.sessionId;
        this.sessionId = null;
        layoutHelper.disable();

        // Without a RenderInfo there is no bizTraceId, so no remote teardown is sent.
        if (renderInfo != null) {
            String bizTraceId = renderInfo.bizTraceId;
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!TextUtils.isEmpty(sessionId)) {
                            AdServerClient.getInstance().destroyRenderWithId(bizTraceId, sessionId);
                        } else {
                            LogUtil.w(TAG, "destroyRender() sessionId is null, skip destroying remote render");
                        }
                    } catch (Exception e) {
                        LogUtil.d(TAG, "destroy render template fail", e);
                    }
                }
            });
        }
    }

    private void refreshRender() {

        if (renderInfo == null) {
            return;
        }
        if (!attached) {
            return;
        }
        renderTrigger.refresh();
    }

    /**
     * Each path ends the dispatcher task with cancel() or complete(). complete() also follows a
     * request that threw, because the exception is caught.
     */
    private void renderRemote(final RenderInfo renderInfo, final RenderDispatcher.Task task) {
        LogUtil.d(TAG, (renderInfo != null ? ("doRemoteRender:" + renderInfo.width + "," + renderInfo.height) : "doRemoteRender: renderInfo null"));
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // The state is checked again on the worker, because a detach or destroy can happen
                // after the task was queued.
                if (destroyed) {
                    task.cancel();
                    return;
                }
                if (renderInfo == null || !attached) {
                    LogUtil.d(TAG, "render null");
                    task.cancel();
                    return;
                }
                // Drops a request whose size matches the last one sent. onSizeChanged() and the
                // container's attach replay often repeat the same size.
                if (renderWidth == renderInfo.width && renderHeight == renderInfo.height) {
                    LogUtil.d(TAG, "no need to render");
                    task.cancel();
                    return;
                }
                // The size is recorded before the request is sent, so a later call with the same
                // size is skipped even if this one threw.
                renderWidth = renderInfo.width;
                renderHeight = renderInfo.height;
                // A zero height falls back to the height the remote side last reported in
                // onSurfaceReady(); before any report, that is also 0.
                if (renderHeight == 0) {
                    renderHeight = height;
                }

                LogUtil.d(TAG, "render: (" + renderWidth + "," + renderHeight + ")");
                try {
                    // SurfaceControlViewHost needs Android 11. On older versions no request is
                    // made, and the task still completes.
                    if (AndroidVersions.isAndroid11OrAbove()) {
                        AdDataContext adDataContext = new AdDataContext(renderInfo.adId, renderInfo.bizTraceId, renderInfo.extraInfo);
                        // getDisplay() is null when the view is not on a display. Its id tells the
                        // remote side which display to render for.
                        Display display = getDisplay();
                        if (display == null) {
                            LogUtil.w(TAG, "doRemoteRender() fail: display is null");
                            task.cancel();
                            return;
                        }
                        ShowTemplateConfig showTemplateConfig = new ShowTemplateConfig(renderWidth,
                                renderHeight, display.getDisplayId(), ensureSessionId());

                        // getHostToken() ties the remote surface to this view's window, and
                        // results arrive on callback.
                        AdServerClient.getInstance().showTemplateAd(adDataContext, showTemplateConfig, getHostToken(), callback);

                    }
                } catch (Exception e) {
                    LogUtil.d(TAG, "render fail", e);
                    if (e.getCause() != null) {
                        LogUtil.d(TAG, "cause:" + e.getCause());
                    }
                }
                task.complete();
            }
        });

    }

    /**
     * Binder stub that receives the remote render's events. The event methods return early once
     * destroyed; the do*Show methods do not check that flag.
     */
    private AdShowCallback callback = new AdShowCallback.Stub() {

        @Override
        public void onSurfaceReady(final OnSurfaceReadyExt onSurfaceReadyExt) throws RemoteException {
            LogUtil.d(TAG, "onSurfaceReady,width:" + onSurfaceReadyExt.width + ", height:" + onSurfaceReadyExt.height);
            // Stored before the destroyed check, and used as the fallback height in
            // renderRemote().
            TemplateSurfaceView.this.height = onSurfaceReadyExt.height;
            final OnSurfaceReadyExt e = onSurfaceReadyExt;
            if (destroyed) {
                return;
            }
            if (renderListener != null) {
                renderListener.onSurfaceReady();
            }
            // A new package is stored and layoutHelper is scheduled to attach it on the main
            // handler. Because of childSurfaceSet, only the first run that finds a package
            // attaches it.
            if (surfacePackage == null || surfacePackage != onSurfaceReadyExt.surfacePackage) {
                surfacePackage = onSurfaceReadyExt.surfacePackage;

                layoutHelper.schedule(0);
            }
            if (sizeListener != null) {
                // The remote template's own size goes to the container, which uses it as its
                // measured height.
                sizeListener.updateSize(e.width, e.height);
            }
            updateLayout();
        }

        @Override
        public void onFeedBack(OnFeedBackExt onFeedBackExt) throws RemoteException {
            LogUtil.v(TAG, "doFeedBack() onFeedBackExt=", onFeedBackExt);
            if (destroyed) {
                return;
            }
            if (renderListener != null) {
                renderListener.onFeedBack();
            }
        }

        @Override
        public void onShowFail(ResultData resultData, OnShowExt onShowExt) throws RemoteException {
            // A null result is reported as code -1 with a generic message.
            LogUtil.d(TAG, "onShowFail:" + (resultData == null ? "-1" : resultData.code) + "," + (resultData == null ? "Unknown error. " : resultData.msg));
            final ResultData r = resultData;
            if (destroyed) {
                return;
            }
            if (renderListener != null) {
                renderListener.onShowFail(r == null ? -1 : r.code, r == null ? "Unknown error. " : r.msg);
            }
        }

        @Override
        public void onClick(OnClickExt onClickExt) throws RemoteException {
            LogUtil.d(TAG, "onClick");
            if (destroyed) {
                return;
            }
            if (renderListener != null) {
                renderListener.onClick();
            }
        }

        @Override
        public void onClose(OnCloseExt onCloseExt) throws RemoteException {
            LogUtil.d(TAG, "onClose");
            if (destroyed) {
                return;
            }
            if (renderListener != null) {
                renderListener.onClose();
            }
        }

        @Override
        public void onShow(OnShowExt onShowExt) throws RemoteException {
            LogUtil.d(TAG, "onShow");
            if (destroyed) {
                return;
            }
            if (renderListener != null) {
                renderListener.onShow();
            }
        }

        @Override
        public boolean doWebShow(DoShowExt doShowExt) throws RemoteException {
            if (renderInfo == null) {
                LogUtil.w(TAG, "doWebShow() fail: mRenderInfo is null");
                return false;
            }
            AdDataContext adDataContext = new AdDataContext(renderInfo.adId, renderInfo.bizTraceId, renderInfo.extraInfo);

            if (webClient == null) {
                LogUtil.w(TAG, "doWebShow() fail: mWebClient is null");
                return false;
            }
            try {
                webClient.showWeb(TemplateSurfaceView.this.getContext(), adDataContext, doShowExt.data);
                return true;
            } catch (Exception e) {
                LogUtil.d(TAG, "show web fail", e);
            }
            return false;
        }

        @Override
        public boolean doVideoWebShow(DoShowExt doShowExt) throws RemoteException {
            if (renderInfo == null) {
                LogUtil.w(TAG, "doVideoWebShow() fail: mRenderInfo is null");
                return false;
            }
            AdDataContext adDataContext = new AdDataContext(renderInfo.adId, renderInfo.bizTraceId, renderInfo.extraInfo);

            if (webClient == null) {
                LogUtil.w(TAG, "doVideoWebShow() fail: mWebClient is null");
                return false;
            }
            try {
                webClient.showVideoWeb(TemplateSurfaceView.this.getContext(), adDataContext, doShowExt.data);
                return true;
            } catch (Exception e) {
                LogUtil.d(TAG, "show web fail", e);
            }
            return false;
        }

        @Override
        public boolean doPermissionShow(DoShowExt doShowExt) throws RemoteException {
            if (renderInfo == null) {
                LogUtil.w(TAG, "doPermissionShow() fail: mRenderInfo is null");
                return false;
            }
            AdDataContext adDataContext = new AdDataContext(renderInfo.adId, renderInfo.bizTraceId, renderInfo.extraInfo);

            if (webClient == null) {
                LogUtil.w(TAG, "doPermissionShow() fail: mWebClient is null");
                return false;
            }
            try {
                webClient.showPermission(TemplateSurfaceView.this.getContext(), adDataContext);
                return true;
            } catch (Exception e) {
                LogUtil.d(TAG, "show web fail", e);
            }
            return false;
        }

        @Override
        public boolean doPrivacyShow(DoShowExt doShowExt) throws RemoteException {
            if (renderInfo == null) {
                LogUtil.w(TAG, "doPrivacyShow() fail: mRenderInfo is null");
                return false;
            }
            AdDataContext adDataContext = new AdDataContext(renderInfo.adId, renderInfo.bizTraceId, renderInfo.extraInfo);

            if (webClient == null) {
                LogUtil.w(TAG, "doPrivacyShow() fail: mWebClient is null");
                return false;
            }
            try {
                webClient.showPrivacy(TemplateSurfaceView.this.getContext(), adDataContext);
                return true;
            } catch (Exception e) {
                LogUtil.d(TAG, "show web fail", e);
            }
            return false;
        }

        @Override
        public boolean doAppDescShow(DoShowExt doShowExt) throws RemoteException {
            if (renderInfo == null) {
                LogUtil.w(TAG, "doAppDescShow() fail: mRenderInfo is null");
                return false;
            }
            AdDataContext adDataContext = new AdDataContext(renderInfo.adId, renderInfo.bizTraceId, renderInfo.extraInfo);

            if (webClient == null) {
                LogUtil.w(TAG, "doAppDescShow() fail: mWebClient is null");
                return false;
            }
            try {
                webClient.showAppDesc(TemplateSurfaceView.this.getContext(), adDataContext);
                return true;
            } catch (Exception e) {
                LogUtil.d(TAG, "show web fail", e);
            }
            return false;
        }

    };
    /**
     * Last height reported by onSurfaceReady(). It is separate from the View's own getHeight().
     */
    public int height = 0;

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        LogUtil.d(TAG, "size changed:(" + oldWidth + "," + oldHeight + ")->"
                        + "(" + width + "," + height + ")"
        );
        if (renderInfo != null) {
            renderInfo.width = width;
            renderInfo.height = height;
        }
        renderTrigger.refresh();
    }

    /**
     * Mutable request data. Its width and height are overwritten by onSizeChanged() and by the
     * container on attach.
     */
    public static final class RenderInfo {
        public String adId;
        public AppExtraInfo extraInfo;
        public int width;
        public int height;
        public String bizTraceId;

        public RenderInfo(String adId, int mWidth, int mHeight, String bizTraceId, AppExtraInfo extraInfo) {
            this.adId = adId;
            this.width = mWidth;
            this.height = mHeight;
            this.bizTraceId = bizTraceId;
            this.extraInfo = extraInfo;
        }
    }

    public interface RenderListener {
        void onSurfaceReady();
        void onShowFail(int code, String msg);
        void onShow();
        void onFeedBack();
        void onClick();
        void onClose();
    }

    public interface SizeListener {
        void updateSize(int width, int height);
    }

    public TemplateSurfaceView(Context context, AdCacheManager webClient, RenderListener renderListener) {
        super(context);
        this.renderListener =  renderListener;
        this.webClient = webClient;

        // Attaches the stored package once, on the main handler, and only while the view is not
        // destroyed.
        layoutHelper = new DelayedRunnable(MainThreadUtil.getMainHandler(), new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (surfacePackage == null) {
                    return;
                }
                if (childSurfaceSet) {
                    return;
                }
                childSurfaceSet = true;
                if (AndroidVersions.isAndroid11OrAbove()) {
                    TemplateSurfaceView.this.setChildSurfacePackage(surfacePackage);
                }
            }
        });
        // Starts a remote render with the current RenderInfo, or cancels the task if there is no
        // RenderInfo or the view is destroyed.
        renderTrigger = new RenderDispatcher(new RenderDispatcher.Callback() {
            @Override
            public void onRender(RenderDispatcher.Task task) {
                if (destroyed) {
                    task.cancel();
                    return;
                }
                if (renderInfo == null) {
                    task.cancel();
                    return;
                }
                renderRemote(renderInfo, task);

            }
        }, 0);
    }

    /**
     * Null until the first remote render request, and null again after destroyRender().
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * A null RenderInfo is ignored and the previous one is kept. When the view is not attached
     * yet, the request is only stored, and a later size change triggers the render.
     */
    public void render(RenderInfo renderInfo) {
        if (destroyed) {
            return;
        }
        if (renderInfo == null) {
            LogUtil.w(TAG,"render() fail: renderInfo is null");
            return;
        }
        this.renderInfo = renderInfo;
        if (attached) {
            refreshRender();
        }
    }

    public void setSizeListener(SizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching is final: the remote render is destroyed and this view will not render again.
        // The container creates a new view on its next attach.
        attached = false;
        destroyRender();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        notifyFocusChanged();
        LogUtil.v(TAG, "onVisibilityChanged() visibility=", visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        notifyFocusChanged();
        LogUtil.v(TAG, "onWindowFocusChanged() hasWindowFocus=", hasWindowFocus);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        notifyFocusChanged();
        LogUtil.v(TAG, "onWindowVisibilityChanged() visibility=", visibility);
    }

    /**
     * The visibility and focus hooks all end here, and the choice uses window focus only: with
     * focus the remote render is resumed, without it paused. Nothing is sent before a session id
     * exists.
     */
    private void notifyFocusChanged() {
        if (TextUtils.isEmpty(sessionId)) {
            LogUtil.d(TAG, "doForWindowFocusChange() ignore, sessionId is empty");
            return;
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Re-checked on the worker, because destroyRender() may clear the id in between.
                if (renderInfo != null && !TextUtils.isEmpty(sessionId)) {
                    try {
                        if (hasWindowFocus()) {
                            AdServerClient.getInstance().resumeRenderWithId(renderInfo.bizTraceId, sessionId);
                        } else {
                            AdServerClient.getInstance().pauseRenderWithId(renderInfo.bizTraceId, sessionId);
                        }
                    } catch (Exception e) {
                        LogUtil.d(TAG, "resume/pause fail", e);
                    }
                }
            }
        });
    }
}
