/*
 * Process-wide singleton that owns the bridge client for ad operations and passes its disconnect
 * events on to registered listeners. init2 builds the client from the application context plus
 * BridgeClientConfig's bundle and target selector, then attaches a service listener that calls
 * onDisconnect on each registered Listener. The other public methods each wrap one bridge call:
 * they time it in milliseconds, report BridgeException through MethodReporter, log other
 * throwables with LogUtils, rethrow, and record success with PerfTracker; getKitInfo reports
 * success through MethodReporter instead. exit3 clears the listeners, detaches the client, and
 * releases and destroys it on a background thread.
 */
package com.ixtavio.mobad.core.svc.client;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.cmn.an.thread.BackgroundExecutor;
import com.ixtavio.mobad.core.callback.AdLoadCallback;
import com.ixtavio.mobad.core.callback.AdShowCallback;
import com.ixtavio.mobad.core.callback.MultiAdLoadCallback;
import com.ixtavio.mobad.core.entity.AdDataContext;
import com.ixtavio.mobad.core.entity.KitInfo;
import com.ixtavio.mobad.core.entity.ShowTemplateConfig;
import com.ixtavio.mobad.core.entity.data.AdClickData;
import com.ixtavio.mobad.core.entity.data.AdCloseData;
import com.ixtavio.mobad.core.entity.data.AdDestroyData;
import com.ixtavio.mobad.core.entity.data.AdExposeData;
import com.ixtavio.mobad.core.entity.data.AdFeedBackData;
import com.ixtavio.mobad.core.entity.data.AdProcessData;
import com.ixtavio.mobad.core.entity.data.AdRenderData;
import com.ixtavio.mobad.core.entity.data.CoreAdRequest;
import com.ixtavio.mobad.core.entity.data.RenderData;
import com.ixtavio.mobad.core.util.BridgeClientConfig;
import com.ixtavio.mobad.core.util.BridgeErrorHandler;
import com.ixtavio.mobad.core.util.MethodReporter;
import com.ixtavio.mobad.core.util.ServiceClientUtils;
import com.ixtavio.process.bridge.intercept.ServerFilter;
import com.ixtavio.process.bridge.client.BaseServiceClient;
import com.ixtavio.process.bridge.provider.BridgeException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import unnamed.LogUtils;
import unnamed.PerfTracker;

public class AdServerClient {

    /**
     * Volatile so the unsynchronized first check in getInstance never returns a partially
     * constructed instance.
     */
    private static volatile AdServerClient instance;

    private AdServerClient() {
    }

    public static AdServerClient getInstance() {
        if (instance == null) {
            synchronized (AdServerClient.class) {
                if (instance == null) {
                    instance = new AdServerClient();
                }
            }
        }
        return instance;
    }

    /**
     * Null until init2 stores a client, and again after exit3 or a failed construction. Every
     * forwarding method dereferences it without a check, so a NullPointerException then goes to
     * the Throwable branch and is rethrown.
     */
    private com.ixtavio.mobad.core.svc.AdServerClient server;
    /**
     * A synchronized set, so single add, remove and clear calls from different threads are
     * serialized. Being a HashSet, it keeps one entry when the same listener is added twice, and
     * that listener is notified once.
     */
    private final Set<Listener> listeners = Collections.synchronizedSet(new HashSet<Listener>());

    /**
     * Ignores null, so the set never holds null entries.
     */
    public void addListener(Listener listener) {
        if (listener == null) {
            return;
        }
        this.listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        if (listener == null) {
            return;
        }
        this.listeners.remove(listener);
    }


    /**
     * Called from inside onServiceDisconnected, so implementations run on whatever thread delivers
     * that service callback.
     */
    public interface Listener {
        void onDisconnect();
    }

    /**
     * A null context or a null application context logs a warning and returns, leaving any stored
     * client in place.
     */
    public void init2(Context context) {
        com.ixtavio.mobad.core.svc.AdServerClient adServerClient = null;
        try {
            if (context != null) {
                Context context1 = context.getApplicationContext();
                if (context1 == null) {
                    LogUtil.warn("mcc_AdServerClientHelper", "init() fail: getApplicationContext() is null");
                    return;
                }
                Bundle buildBundle = BridgeClientConfig.getInstance().buildBundle();
                ServerFilter serverFilter = BridgeClientConfig.getInstance().getTargetSelector();
                adServerClient = new com.ixtavio.mobad.core.svc.AdServerClient(context1, buildBundle);
                adServerClient.setServerFilter(serverFilter);
            } else {
                LogUtil.warn("mcc_AdServerClientHelper", "init() fail: context is null");
                return;
            }
        } catch (Throwable th) {
            // If the constructor throws, adServerClient stays null, so the assignment below clears
            // the field and no listener is attached. If setServerFilter throws, the constructed
            // client is still stored and still gets the listener.
            LogUtil.warn("mcc_AdServerClientHelper", "newInstance() fail", th);
        }

        this.server = adServerClient;
        if (adServerClient != null) {
            // Connection events are only logged. On disconnect each registered Listener is called
            // in turn, and an Exception from one is caught and logged so the remaining listeners
            // are still notified.
            adServerClient.setServiceListener(new BaseServiceClient.ServiceListener() {
                @Override
                public void onServiceConnected(ComponentName componentName) {
                    LogUtil.debug("mcc_AdServerClientHelper", "onServiceConnected() componentName=", componentName);
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    LogUtil.debug("mcc_AdServerClientHelper", "onServiceDisconnected() componentName=", componentName, "mListeners.size()=", Integer.valueOf(listeners.size()));
                    for (Listener listener : listeners) {
                        if (listener != null) {
                            try {
                                listener.onDisconnect();
                            } catch (Exception e) {
                                LogUtil.warn("mcc_AdServerClientHelper", "onServiceDisconnected() listener.onDisconnect() exception", e);
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Listeners are cleared first, so a disconnect that arrives after this point finds no
     * listeners unless new ones are added. The field is nulled before the background task runs, so
     * new calls fail on null instead of reaching a client being released, and a second exit3
     * returns at the null check.
     */
    public void exit3() {
        LogUtil.info("mcc_AdServerClientHelper", "exit()");
        this.listeners.clear();
        final com.ixtavio.mobad.core.svc.AdServerClient adServerClient = this.server;
        if (adServerClient == null) {
            return;
        }
        this.server = null;
        // release runs off the caller's thread. Its BridgeException is logged and passed to
        // BridgeErrorHandler's listener, and other throwables are only logged. destroyClientAsync
        // runs after release whether release returned or threw, because both catch branches
        // swallow the error.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    adServerClient.release();
                } catch (BridgeException bridgeException) {
                    BridgeErrorHandler.logBridgeError("mcc_AdServerClientHelper", "exit() failed", bridgeException);
                    BridgeErrorHandler.notifyBridgeError(bridgeException, BridgeErrorHandler.getInstance().getListener());
                    LogUtil.warn("mcc_AdServerClientHelper", "exit() failed", bridgeException);
                } catch (Throwable th) {
                    LogUtil.warn("mcc_AdServerClientHelper", "exit() failed", th);
                }
                ServiceClientUtils.destroyClientAsync(adServerClient);
            }
        });
    }

    /**
     * Builds a RenderData, passing posId to a and traceId to b, and sends it to the server's
     * resumeRender.
     */
    public final void pauseRenderWithId( final String posId, final String traceId) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();

        try {
            RenderData renderData = new RenderData();
            renderData.a(posId);
            renderData.b(traceId);

            server.resumeRender(renderData);

        } catch (BridgeException e) {
            MethodReporter.reportFailure("AdServer#pauseRenderWithId", System.currentTimeMillis() - currentTimeMillis, e);
            throw e;
        } catch (Throwable th) {
            LogUtils.logElapsedError(currentTimeMillis, "AdServer#pauseRenderWithId", th);
            throw th;
        }
        PerfTracker.recordSuccess(currentTimeMillis, "AdServer#pauseRenderWithId");
    }

    /**
     * Unlike the other wrappers, success is reported inside the try, through
     * MethodReporter.reportSuccess with the elapsed milliseconds, and PerfTracker is not called.
     * The variable nanoTime holds System.currentTimeMillis. Because reportSuccess sits inside the
     * try, an exception thrown from it is handled by the catch branches below.
     */
    public KitInfo getKitInfo() throws Exception {
        KitInfo server;
        long nanoTime = System.currentTimeMillis();

        try {
            // The this qualifier is required because the local KitInfo variable named server
            // shadows the field.
            server = this.server.getKitInfo();
            MethodReporter.reportSuccess("AdServer#getKitInfo", System.currentTimeMillis() - nanoTime);
        } catch (BridgeException e) {
            MethodReporter.reportFailure("AdServer#getKitInfo", System.currentTimeMillis() - nanoTime, e);
            throw e;
        } catch (Throwable th) {
            LogUtils.logElapsedError(nanoTime, "AdServer#getKitInfo", th);
            throw th;
        }
        return server;
    }

    /**
     * Passes posId to a and traceId to b on a new RenderData and sends it to the server's
     * pauseRender.
     */
    public final void destroyRenderWithId(final String posId, final String traceId) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();

        try {
            RenderData renderData = new RenderData();
            renderData.a(posId);
            renderData.b(traceId);

            server.pauseRender(renderData);

        } catch (BridgeException e) {
            MethodReporter.reportFailure("AdServer#destroyRenderWithId", System.currentTimeMillis() - currentTimeMillis, e);
            throw e;
        } catch (Throwable th) {
            LogUtils.logElapsedError(currentTimeMillis, "AdServer#destroyRenderWithId", th);
            throw th;
        }
        PerfTracker.recordSuccess(currentTimeMillis, "AdServer#destroyRenderWithId");
    }

    /**
     * The event wrappers from here through onAdRender pass both arguments unchanged to one server
     * method each: onClick, onClose, onExpose, onFeedBack, onProcess and onRender. Each uses its
     * own AdServer# tag in every report.
     */
    public void onAdClick(AdDataContext adDataContext, AdClickData adClickData) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();

        try {
            server.onClick(adDataContext, adClickData);
        } catch (BridgeException e) {
            // The duration is computed when the exception is caught, so it includes the time the
            // failed call ran before throwing.
            MethodReporter.reportFailure("AdServer#onAdClick", System.currentTimeMillis() - currentTimeMillis, e);
            throw e;
        } catch (Throwable th) {
            LogUtils.logElapsedError(currentTimeMillis, "AdServer#onAdClick", th);
            throw th;
        }
        // Recorded only after onClick returns; a thrown error skips this line because both catches
        // rethrow.
        PerfTracker.recordSuccess(currentTimeMillis, "AdServer#onAdClick");
    }

    /**
     * Forwards to onClose with the same timing and reporting.
     */
    public void onAdClose(AdDataContext adDataContext, AdCloseData adCloseData) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();

        try {
            server.onClose(adDataContext, adCloseData);
        } catch (BridgeException e) {
            MethodReporter.reportFailure("AdServer#onAdClose", System.currentTimeMillis() - currentTimeMillis, e);
            throw e;
        } catch (Throwable th) {
            LogUtils.logElapsedError(currentTimeMillis, "AdServer#onAdClose", th);
            throw th;
        }
        PerfTracker.recordSuccess(currentTimeMillis, "AdServer#onAdClose");
    }

    /**
     * Forwards to onExpose with the same timing and reporting.
     */
    public void onAdExpose(AdDataContext adDataContext, AdExposeData adExposeData) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();

        try {
            server.onExpose(adDataContext, adExposeData);
        } catch (BridgeException e) {
            MethodReporter.reportFailure("AdServer#onAdExpose", System.currentTimeMillis() - currentTimeMillis, e);
            throw e;
        } catch (Throwable th) {
            LogUtils.logElapsedError(currentTimeMillis, "AdServer#onAdExpose", th);
            throw th;
        }
        PerfTracker.recordSuccess(currentTimeMillis, "AdServer#onAdExpose");
    }

    /**
     * Passes the feedback data to the server's onFeedBack and reports under the
     * AdServer#hideFeedBack tag.
     */
    public void hideFeedBack(AdDataContext adDataContext, AdFeedBackData adFeedBackData) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();

        try {
            this.server.onFeedBack(adDataContext, adFeedBackData);
        } catch (BridgeException e) {
            MethodReporter.reportFailure("AdServer#hideFeedBack", System.currentTimeMillis() - currentTimeMillis, e);
            throw e;
        } catch (Throwable th) {
            LogUtils.logElapsedError(currentTimeMillis, "AdServer#hideFeedBack", th);
            throw th;
        }
        PerfTracker.recordSuccess(currentTimeMillis, "AdServer#hideFeedBack");
    }

    /**
     * Forwards to onProcess with the same timing and reporting.
     */
    public void onAdProcess(AdDataContext adDataContext, AdProcessData adProcessData) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();

        try {
            server.onProcess(adDataContext, adProcessData);
        } catch (BridgeException e) {
            MethodReporter.reportFailure("AdServer#onAdProcess", System.currentTimeMillis() - currentTimeMillis, e);
            throw e;
        } catch (Throwable th) {
            LogUtils.logElapsedError(currentTimeMillis, "AdServer#onAdProcess", th);
            throw th;
        }
        PerfTracker.recordSuccess(currentTimeMillis, "AdServer#onAdProcess");
    }

    /**
     * Forwards to onRender with the same timing and reporting.
     */
    public void onAdRender(AdDataContext adDataContext, AdRenderData adRenderData) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();

        try {
            server.onRender(adDataContext, adRenderData);
        } catch (BridgeException e) {
            MethodReporter.reportFailure("AdServer#onAdRender", System.currentTimeMillis() - currentTimeMillis, e);
            throw e;
        } catch (Throwable th) {
            LogUtils.logElapsedError(currentTimeMillis, "AdServer#onAdRender", th);
            throw th;
        }
        PerfTracker.recordSuccess(currentTimeMillis, "AdServer#onAdRender");
    }


    /**
     * Takes only the destroy data, with no AdDataContext, and passes it to onDestroy.
     */
    public final void destroyAd(AdDestroyData adDestroyData) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();

        try {
            server.onDestroy(adDestroyData);
        } catch (BridgeException e) {
            MethodReporter.reportFailure("AdServer#destroyAd", System.currentTimeMillis() - currentTimeMillis, e);
            throw e;
        } catch (Throwable th) {
            LogUtils.logElapsedError(currentTimeMillis, "AdServer#destroyAd", th);
            throw th;
        }
        PerfTracker.recordSuccess(currentTimeMillis, "AdServer#destroyAd");
    }

    /**
     * PerfTracker records success as soon as requestAd returns; nothing here waits for
     * adLoadCallback to be invoked.
     */
    public void loadAd(final CoreAdRequest coreAdRequest, final AdLoadCallback adLoadCallback) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();

        try {
            server.requestAd(coreAdRequest, adLoadCallback);
        } catch (BridgeException e) {
            MethodReporter.reportFailure("AdServer#loadAd", System.currentTimeMillis() - currentTimeMillis, e);
            throw e;
        } catch (Throwable th) {
            LogUtils.logElapsedError(currentTimeMillis, "AdServer#loadAd", th);
            throw th;
        }
        PerfTracker.recordSuccess(currentTimeMillis, "AdServer#loadAd");
    }

    /**
     * Works like loadAd for a MultiAdLoadCallback, delegating to requestAdData. Success again
     * means only that the call returned.
     */
    public final void loadMultiAd(final CoreAdRequest coreAdRequest, final MultiAdLoadCallback multiAdLoadCallback) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();

        try {
            server.requestAdData(coreAdRequest, multiAdLoadCallback);
        } catch (BridgeException e) {
            MethodReporter.reportFailure("AdServer#loadMultiAd", System.currentTimeMillis() - currentTimeMillis, e);
            throw e;
        } catch (Throwable th) {
            LogUtils.logElapsedError(currentTimeMillis, "AdServer#loadMultiAd", th);
            throw th;
        }
        PerfTracker.recordSuccess(currentTimeMillis, "AdServer#loadMultiAd");
    }

    /**
     * Forwards all four arguments, including the IBinder, unchanged to the server's show method.
     */
    public final void showTemplateAd(final AdDataContext adDataContext, final ShowTemplateConfig showTemplateConfig, final IBinder iBinder, final AdShowCallback adShowCallback) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();

        try {
            server.show(adDataContext, showTemplateConfig, iBinder, adShowCallback);
        } catch (BridgeException e) {
            MethodReporter.reportFailure("AdServer#showTemplateAd", System.currentTimeMillis() - currentTimeMillis, e);
            throw e;
        } catch (Throwable th) {
            LogUtils.logElapsedError(currentTimeMillis, "AdServer#showTemplateAd", th);
            throw th;
        }
        PerfTracker.recordSuccess(currentTimeMillis, "AdServer#showTemplateAd");
    }

    /**
     * Passes only posId, through a; b is never called on this RenderData, and the data goes to the
     * server's startRender.
     */
    public void destroyWithId(final String posId) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            RenderData renderData = new RenderData();
            renderData.a(posId);
            server.startRender(renderData);
        } catch (BridgeException e) {
            MethodReporter.reportFailure("AdServer#destroyWithId", System.currentTimeMillis() - currentTimeMillis, e);
            throw e;
        } catch (Throwable th) {
            LogUtils.logElapsedError(currentTimeMillis, "AdServer#destroyWithId", th);
            throw th;
        }
        PerfTracker.recordSuccess(currentTimeMillis, "AdServer#destroyWithId");
    }

    /**
     * Passes posId to a and traceId to b, then sends the RenderData to the server's stopRender.
     */
    public final void resumeRenderWithId(final String posId, final String traceId) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();

        try {
            RenderData renderData = new RenderData();
            renderData.a(posId);
            renderData.b(traceId);

            this.server.stopRender(renderData);
        } catch (BridgeException e) {
            MethodReporter.reportFailure("AdServer#resumeRenderWithId", System.currentTimeMillis() - currentTimeMillis, e);
            throw e;
        } catch (Throwable th) {
            LogUtils.logElapsedError(currentTimeMillis, "AdServer#resumeRenderWithId", th);
            throw th;
        }
        PerfTracker.recordSuccess(currentTimeMillis, "AdServer#resumeRenderWithId");
    }


}
