/*
 * Loads, shows and tears down one interstitial ad for a fixed placement id. load builds a request
 * through AdRequestLoader and keeps the response through notifyLoaded. show checks the Activity,
 * the response and its expiry, then hands off to AdShowHelper under a 10-second timeout. The show
 * listeners turn the helper's shown, failed and closed callbacks into the base class's dispatch
 * and notify calls. State 5 is checked throughout to skip work after destruction, and a shared
 * AdServerClient listener stays registered from construction until destroy.
 */
package com.ixtavio.mobad.core.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.cmn.an.thread.ThreadPool;
import com.ixtavio.cmn.an.view.util.DensityUtils;
import com.ixtavio.mobad.AdContext;
import com.ixtavio.mobad.ad.AdError;
import com.ixtavio.mobad.ad.event.AdEventReporter;
import com.ixtavio.mobad.ad.params.AdParams;
import com.ixtavio.mobad.base.InterstitialAdBase;
import com.ixtavio.mobad.bridge.AdRequestLoader;
import com.ixtavio.mobad.bridge.callback.InteractionListenerStub;
import com.ixtavio.mobad.bridge.callback.ShowListenerStub;
import com.ixtavio.mobad.common.util.DelayedRunnable;
import com.ixtavio.mobad.common.util.MainThreadUtil;
import com.ixtavio.mobad.core.act.AdShowHelper;
import com.ixtavio.mobad.core.callback.IShowInvoker;
import com.ixtavio.mobad.core.entity.AdDataContext;
import com.ixtavio.mobad.core.entity.ShowConfig;
import com.ixtavio.mobad.core.entity.data.AdRenderData;
import com.ixtavio.mobad.core.entity.data.CoreAdRequest;
import com.ixtavio.mobad.core.entity.data.CoreAdResponse;
import com.ixtavio.mobad.core.entity.data.ResultData;
import com.ixtavio.mobad.core.entity.ext.OnLoadExt;
import com.ixtavio.mobad.core.entity.ext.OnRenderExt;
import com.ixtavio.mobad.core.error.AdShowErrorReporter;
import com.ixtavio.mobad.core.svc.client.AdServerClient;
import com.ixtavio.mobad.core.util.AdRequestFactory;
import com.ixtavio.mobad.core.util.AppInfoManager;
import com.ixtavio.mobad.core.util.ContextUtils;
import com.ixtavio.mobad.model.utils.AdHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 插屏广告
 */

public class InterstitialAd2 extends InterstitialAdBase {

    private Activity activity;

    /**
     * Placement id fixed at construction; every request, event and show context carries it
     * alongside the id passed to load.
     */
    private final String posId;

    /**
     * Filled only when a load succeeds; show, the bidding price getters and reportAdEvent read it,
     * and nothing in this class clears it.
     */
    private CoreAdResponse adResponse;


    private int retryCount;
    private AdShowHelper activityHelper;
    /**
     * Invoker received in onShown; clearAdResponse drops it, and destroyResources runs it once on
     * a worker thread.
     */
    private volatile IShowInvoker showTask;
    /**
     * Runs on the main handler; showAd schedules it, and onShown, onShowFailed and
     * cancelShowTimeout disable it.
     */
    private DelayedRunnable timeoutTask;

    private AdContext adContext;
    private Context appContext;

    private AdRequestLoader requestLoader;
    private int posType;
    private String requestKey;


    public InterstitialAd2(Activity activity, AdParams adParams, String posId, AdEventReporter adEventReporter, AdContext adContext) {
        super(adParams);
        this.activity = activity;
        this.posId = posId;
        this.adContext = adContext;
        // activity and adContext must be assigned first because obtainContext resolves the
        // application Context from them.
        this.appContext = obtainContext();
        // errorReporter is a field initializer, so it is already set before this constructor body
        // runs and can be handed to the helper here.
        initActivityHelper();

        timeoutTask = new DelayedRunnable(MainThreadUtil.getMainHandler(), new Runnable() {

            @Override
            public void run() {
                // 5 为销毁状态
                if (getState() == 5) return;
                String msg = AdError.getMessage(10700);
                reportAdEvent(10700, msg);
                try {
                    dispatchShowFailed(10700, msg);
                } catch (Exception e) {
                    LogUtil.warn("mcc_AdsInterstitialAd", "onShowAdFailed() failed", e);
                }
            }
        });
        // obtainContext returns the Context cached a few lines above, so the loader and appContext
        // share the same Context.
        requestLoader = new AdRequestLoader(obtainContext(), posId);
        AdServerClient.getInstance().addListener(serviceListener);
    }

    private int getAdType() {
        return 2;
    }

    @Override
    public void destroy() {

        // The base destroy runs first; the local release below is skipped when the state
        // afterwards reads 5, but the AdServerClient listener is removed in either case.
        super.destroy();

        if (getState() != 5) {
            releaseActivityHelper();
            timeoutTask.cancel();
            requestLoader.destroy();
            destroyResources();
            activity = null;
            this.adContext = null;
        }

        AdServerClient.getInstance().removeListener(serviceListener);
    }

    @Override
    public boolean show(Activity activity) {
        LogUtil.info("mcc_AdsInterstitialAd", "doShow");
        // Returns true only when showAd returns without throwing; each rejected case reports its
        // error through onShowError and returns false.
        boolean flag = false;
        if (activity == null) {
            LogUtil.debug("mcc_AdsInterstitialAd", "doShow() show failed, null == activity");
            // A null Activity fails with code -1 and, unlike the two cases below, records no ad
            // event.
            onShowError(-1, AdError.getMessage(-1));
            flag = false;
        } else {
            CoreAdResponse response = adResponse;
            if (response == null) {
                String msg = AdError.getMessage(10006);
                LogUtil.debug("mcc_AdsInterstitialAd", "doShow() show failed, null == adResponse");
                reportAdEvent(10006, msg);
                onShowError(10006, msg);
                flag = false;
            } else if (System.currentTimeMillis() > response.expireTime) {
                String msg = AdError.getMessage(10003);
                LogUtil.debug("mcc_AdsInterstitialAd", "doShow() show failed, System.currentTimeMillis() > adResponse.expireTime");
                reportAdEvent(10003, msg);
                onShowError(10003, msg);
                flag = false;
            } else {
                try {
                    showAd(activity, response);
                    flag = true;
                } catch (Throwable e) {
                    LogUtil.warn("mcc_AdsInterstitialAd", "doShow() failed", e);
                    // A throw from showAd cancels the pending timeout and posts a 10700 show
                    // failure instead.
                    cancelShowTimeout();
                    flag = false;
                }
            }
        }

        return flag;
    }

    @Override
    public boolean load(String posId, int price) {
        LogUtil.info("mcc_AdsInterstitialAd", "doLoad");
        // Clears state left by an earlier load, so a posType set before load is reset to 0 here.
        retryCount = 0;
        posType = 0;
        // The id given to load, not the fixed posId, becomes the request key attached to error
        // reports.
        requestKey = posId;
        CoreAdRequest request = AdRequestFactory.createAdRequest(
                posId, this.posId, 2, price, adContext);
        requestLoader.load(request, new AdRequestLoader.CallbackListener() {
            @Override
            public void onLoadSuccess(CoreAdResponse response, AdHelper.AdHelperData adHelperData, OnLoadExt onLoadExt) {
                LogUtil.debug("mcc_AdsInterstitialAd", "load ad succ ", response);
                // The response and its retry count are stored only inside the Callable passed to
                // notifyLoaded, not directly in this callback.
                notifyLoaded(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        adResponse = response;
                        retryCount = response.retryCount;
                        return true;
                    }
                });
            }

            @Override
            public void onLoadFailed(ResultData error, OnLoadExt onLoadExt) {
                // A null error falls back to code -1 with a generic message before the failure is
                // forwarded.
                int code = -1;
                String msg = "Unknown error. ";
                if (error != null) {
                    code = error.code;
                    msg = error.msg;
                }

                LogUtil.debug("mcc_AdsInterstitialAd", "load ad fail ", code, msg);
                retryCount = 0;
                notifyLoadFail(code, msg);
            }
        });
        // Always returns true; whether the load worked is reported only through notifyLoaded or
        // notifyLoadFail.
        return true;
    }

    @Override
    public boolean loadMultiple(String posId, int price, List<String> posIds) {
        return false;//暂不支持
    }

    @Override
    public void setPosType(int type) {
        posType = type;
    }

    @Override
    public boolean canLoad(String posId) {
        return false;//暂不支持
    }

    @Override
    public int getPrice() {
        // The response's price is used only in bidding mode and after a successful load; otherwise
        // the base price is used, and getPriceLevel follows the same rule.
        if (isBidding() && adResponse != null) {
            return adResponse.price;
        }
        return super.getPrice();//返回父类的price
    }

    @Override
    public int getPriceLevel() {
        if (isBidding() && adResponse != null) {
            return adResponse.priceLevel;
        }
        return super.getPriceLevel();//返回父类的优先级
    }

    private void showAd(Activity activity, CoreAdResponse adResponse) {
        if (getState() == 5) {
            LogUtil.info("mcc_AdsInterstitialAd", "error show but destroy state");
            return;
        }

        // The 10-second timeout starts before the helper is called; if neither onShown nor
        // onShowFailed disables it first, it reports and dispatches error 10700.
        timeoutTask.schedule(10000L);

        AdDataContext adDataContext = new AdDataContext(
                posId, adResponse.adData,
                AppInfoManager.getInstance().buildExtraInfo());
        adDataContext.setPosType(posType);
        ShowConfig showConfig = new ShowConfig();
        // The orientation is taken from the Activity being shown on, not from the Activity given
        // at construction.
        showConfig.setScreenOrientation(DensityUtils.getScreenOrientation(activity));
        activityHelper.showInterstitial(activity, adDataContext, showConfig,
                new ShowListenerStub(this, "mcc_AdsInterstitialAd") {
                    @Override
                    public void onExposed(boolean exposed) {
                        onAdExposed();
                    }

                    @Override
                    public void onShown(IShowInvoker invoker, String materialId) {
                        timeoutTask.disable();
                        // The invoker is kept so destroyResources can run it later if the ad is
                        // destroyed while shown.
                        showTask = invoker;
                        renderAd();
                    }

                    @Override
                    public void onClosed() {
                        // Both the show and the interaction listener route their close callbacks
                        // here; showTask is cleared while adResponse is left as it is.
                        clearAdResponse();
                    }

                    @Override
                    public void onShowFailed(int errCode, String errMsg) {
                        timeoutTask.disable();
                        dispatchShowFailed(errCode, errMsg);
                    }

                    @Override
                    public void onReward(Map adValue) throws RemoteException {
                    }

                    @Override
                    public void onRenderResult(OnRenderExt onRenderExt, ResultData onLoadExt) throws RemoteException {
                    }

                    @Override
                    public void onComplete() throws RemoteException {

                    }

                }, new InteractionListenerStub(this, "mcc_AdsInterstitialAd") {
                    @Override
                    public void onClosed() {
                        clearAdResponse();
                    }

                    @Override
                    public void onInvokerReady(IShowInvoker showInvoker) {
                    }

                    @Override
                    public void onReward(Map adValue) throws RemoteException {

                    }
                });
    }

    /**
     * Any uncaught exception reported by the show helper ends the show attempt through
     * cancelShowTimeout, giving a 10700 failure.
     */
    private AdShowErrorReporter errorReporter = new AdShowErrorReporter() {
        @Override
        public void onUncaughtException(Throwable tr) {
            LogUtil.info("mcc_AdsInterstitialAd", "uncaughtException()", tr);
            cancelShowTimeout();
        }
    };


    private void clearAdResponse() {
        showTask = null;
        notifyClosed();
    }

    private void initActivityHelper() {
        activityHelper = new AdShowHelper(activity);
        activityHelper.setErrorReporter(errorReporter);
    }

    private void releaseActivityHelper() {
        if (null != activityHelper) {
            activityHelper.release();
        }
    }

    private void reportAdEvent(int action, String msg) {
        com.ixtavio.mobad.core.entity.event.AdEvent event = new com.ixtavio.mobad.core.entity.event.AdEvent();
        event.setPosId(posId);
        event.setAdType(getAdType());
        event.setPosType(posType);
        // Records an empty string when no response has been loaded yet, as in the 10006 case of
        // show.
        event.setAdData(adResponse == null ? "" : adResponse.adData);
        AdRenderData renderInfo = new AdRenderData();
        renderInfo.setRequestKey(requestKey);
        renderInfo.setPosId(posId);
        // Every event built here uses event type "4", and the numeric code becomes a string, so
        // 10003 is sent as "10003".
        renderInfo.setEventType("4");
        renderInfo.setErrorCode(String.valueOf(action));
        renderInfo.setErrorMessage(msg);
        com.ixtavio.mobad.core.stat.StatManager.getInstance().getReporter().report(adContext, event, renderInfo);
    }

    private void destroyResources() {
        if (getState() != 5) {
            if (showTask != null) {
                // The field is cleared before the task is posted, so the invoker is run at most
                // once from here, off the calling thread; any throwable it raises is only logged.
                final IShowInvoker invoker = showTask;
                showTask = null;
                ThreadPool.execute(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            invoker.invoke();
                        } catch (Throwable tr) {
                            LogUtil.error("mcc_AdsInterstitialAd", "", tr);
                        }
                    }
                });
            }
            AdServerClient.getInstance().removeListener(serviceListener);
        }
    }

    private void cancelShowTimeout() {
        // The scheduled timeout is disabled before this method posts its own 10700 failure to the
        // main thread, and that post is dropped if the ad reaches state 5 before it runs.
        timeoutTask.disable();
        MainThreadUtil.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                if (getState() == 5) return;
                String msg = AdError.getMessage(10700);
                reportAdEvent(10700, msg);
                dispatchShowFailed(10700, msg);
            }
        });
    }

    private Context obtainContext() {
        // Resolves the application Context once from the Activity and AdContext and caches it for
        // later calls.
        if (appContext != null) {
            return appContext;
        }
        appContext = ContextUtils.resolveAppContext(activity, adContext);
        return appContext;
    }

    private AdServerClient.Listener serviceListener = new AdServerClient.Listener() {
        @Override
        public void onDisconnect() {
            LogUtil.debug("mcc_AdsInterstitialAd", "show error disconnect");
            // A service disconnect only ends the show attempt when the state is 3; in other states
            // it is just logged.
            if (getState() == 3) {
                cancelShowTimeout();
            }
        }
    };


}
