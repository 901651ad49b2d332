/*
 * Hosts one TemplateSurfaceView that shows a remotely rendered template, and keeps the render
 * request alive when the container is detached and attached again. render() stores a RenderInfo
 * and passes it on only while attached. onAttachedToWindow() builds a fresh surface view and
 * replays the stored RenderInfo with the current size, while onDetachedFromWindow() drops the
 * view. The surface view reports the remote template's size through updateSize(), which then
 * drives onMeasure(). destroy() is final: it stops later attach, detach and render work, and asks
 * AdServerClient to tear down the remote render by its session id.
 */
package com.ixtavio.mobad.core.template;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.ixtavio.cmn.an.device.screen.DensityUtils;
import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.cmn.an.thread.ThreadUtil;
import com.ixtavio.mobad.common.util.MainThreadUtil;
import com.ixtavio.mobad.core.entity.data.AppExtraInfo;
import com.ixtavio.mobad.core.svc.client.AdServerClient;

/**
 * 本容器容许itemView重新布局和重新attach
 */
public class TemplateContainer extends FrameLayout implements TemplateSurfaceView.SizeListener {

    private static final String TAG = "mcc_TemplateContainer";

    /**
     * Recreated on attach and set to null on detach, so it may be null between those calls.
     */
    private TemplateSurfaceView surfaceView;
    /**
     * Once true, attach, detach and render do nothing more; nothing resets it.
     */
    private boolean destroyed = false;
    /**
     * Size last settled for the template. Width starts at the screen width, and height starts at 0
     * until updateSize() or an exact measure fills it in.
     */
    private int width = 0;
    private int height = 0;
    private TemplateSurfaceView.RenderListener renderListener;
    /**
     * Pending render request, replayed on every attach. The same object is handed to the surface
     * view, which may overwrite its width and height in place.
     */
    private TemplateSurfaceView.RenderInfo renderInfo;
    private Context context;
    private AdCacheManager webClient;
    private boolean attached;
    /**
     * Copy of the surface view's session id, kept so destroy() can still name the remote render
     * after the view is gone.
     */
    private String sessionId;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (destroyed) {
            return;
        }
        // Detach discards the old view, so a new one is needed before rendering again.
        createSurfaceView();
        if (surfaceView != null) {
            sessionId = surfaceView.getSessionId();
        }
        if (renderInfo != null) {
            // Picks up any size that updateSize() or onMeasure() recorded while the container was
            // detached.
            renderInfo.width = width;
            renderInfo.height = height;
            surfaceView.render(renderInfo);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (destroyed) {
            return;
        }
        // Keeps the view's id only if it still has one, so an earlier saved id is not overwritten
        // with null.
        if (surfaceView != null && surfaceView.getSessionId() != null) {
            sessionId = surfaceView.getSessionId();
            LogUtil.d(TAG, "onDetachedFromWindow() saved sessionId: " + sessionId);
        }

        // The next attach builds a new view, so the old one is only dropped here.
        removeSurfaceView();
    }

    /**
     * 销毁远程渲染和本地自身
     */
    public void destroy() {
        LogUtil.d(TAG, "destroy()");
        destroyed = true;

        // Prefers the live view's id and falls back to the saved copy, for example after a detach
        // has already dropped the view.
        String sid = (surfaceView != null && surfaceView.getSessionId() != null) ? surfaceView.getSessionId() : sessionId;
        if (TextUtils.isEmpty(sid)) {
            LogUtil.w(TAG, "destroy() sessionId is null, mSurfaceView=" + surfaceView + ", mSessionId=" + sessionId);
            LogUtil.w(TAG, "destroy() skip destroyRemote() because sessionId is null, will not destroy remote shower");
        } else {
            // Must run before renderInfo is cleared below, because destroyRemote() reads
            // bizTraceId from it and sends nothing without it.
            destroyRemote(sid);
        }

        removeSurfaceView();
        renderInfo = null;
    }

    public TemplateContainer(Context context, AdCacheManager webClient, final TemplateSurfaceView.RenderListener listener) {
        super(context);
        this.context = context;
        this.webClient = webClient;
        // Wraps the caller's listener so the session id is captured as soon as the remote surface
        // is ready. A null caller listener simply drops the events.
        renderListener = new TemplateSurfaceView.RenderListener() {

            @Override
            public void onSurfaceReady() {
                if (surfaceView != null && surfaceView.getSessionId() != null) {
                    sessionId = surfaceView.getSessionId();
                    LogUtil.d(TAG, "onRender() saved sessionId: " + sessionId);
                }
                if (null != listener) {
                    listener.onSurfaceReady();
                }
            }

            @Override
            public void onShowFail(int code, String msg) {
                if (null != listener) {
                    listener.onShowFail(code, msg);
                }
            }

            @Override
            public void onShow() {
                if (null != listener) {
                    listener.onShow();
                }
            }

            @Override
            public void onFeedBack() {
                if (null != listener) {
                    listener.onFeedBack();
                }
            }

            @Override
            public void onClick() {
                if (null != listener) {
                    listener.onClick();
                }
            }

            @Override
            public void onClose() {
                if (null != listener) {
                    listener.onClose();
                }
            }

        };

        createSurfaceView();

        // Default width until an exact measure or updateSize() replaces it.
        width = DensityUtils.getScreenWidth(context);
    }

    /**
     * Runs the remote teardown on a ThreadUtil worker, and failures are only logged. Without a
     * RenderInfo nothing is sent.
     */
    private void destroyRemote(final String sessionId) {
        final TemplateSurfaceView.RenderInfo renderInfo = this.renderInfo;
        if (renderInfo != null) {
            final String bizTraceId = renderInfo.bizTraceId;
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!TextUtils.isEmpty(sessionId)) {
                            AdServerClient.getInstance().destroyRenderWithId(bizTraceId, sessionId);
                        } else {
                            LogUtil.w(TAG, "destroyRemote() sessionId is null, will destroy all showers with bizTraceId: " + bizTraceId);
                            AdServerClient.getInstance().destroyWithId(bizTraceId);
                        }
                    } catch (Exception e) {
                        LogUtil.d(TAG, "destroy template fail", e);
                    }

                }
            });
        }
    }

    private void createSurfaceView() {
        if (surfaceView == null) {
            removeAllViews();
            surfaceView = new TemplateSurfaceView(context, webClient, renderListener);
            // Places the surface above the window so the remote content shows over the container.
            surfaceView.setZOrderOnTop(true);
            // Remote size reports come back to updateSize().
            surfaceView.setSizeListener(this);
            this.addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private void removeSurfaceView() {
        removeAllViews();
        if (surfaceView != null) {
            surfaceView = null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        LogUtil.d(TAG, "onMeasure " +
                "(" + measureModeName(widthMode) + " " + widthSize + "," + measureModeName(heightMode) + "," + heightSize + ")");

        //稳定正常显示
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            width = widthSize;
            height = heightSize;
        } else {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }


        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void updateSize(int width, int height) {
        this.width = width;
        this.height = height;
        MainThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TemplateContainer.this.requestLayout();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.R)
    public void render(final String adId, final String bizTraceId, final AppExtraInfo extraInfo) {
        LogUtil.d(TAG, "render");
        if (destroyed) {
            return;
        }
        // Captures the current width and height. If the container is not attached yet, the request
        // waits for onAttachedToWindow().
        renderInfo = new TemplateSurfaceView.RenderInfo(adId, width, height, bizTraceId, extraInfo);
        if (attached) {
            surfaceView.render(renderInfo);
        }

    }

    /**
     * Used only for logging; any unknown mode is logged as UNSPECIFIED.
     */
    private String measureModeName(int mode) {
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                return "UNSPECIFIED";
            case MeasureSpec.AT_MOST:
                return "AT_MOST";
            case MeasureSpec.EXACTLY:
                return "EXACTLY";
        }
        return "UNSPECIFIED";
    }

}
