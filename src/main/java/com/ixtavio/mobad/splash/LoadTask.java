/*
 * Runs one splash request for a TtSplashAd and request id. It checks that the SDK is initialized
 * for the owner's posId and codeId, stops when the owner's state is 5 or its loader has been
 * cleared, and otherwise starts the SDK load with a LoadListener carrying this task and a start
 * time, then reports the request.
 */
package com.ixtavio.mobad.splash;

import android.os.SystemClock;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.ad.callback.AdParams;
import com.ixtavio.mobad.splash.load.LoadChecker;
import com.ixtavio.mobad.splash.load.LoadKeys;
import com.ixtavio.mobad.splash.load.SplashLoader;

class LoadTask implements Runnable {
    public final TtSplashAd owner;
    public final String reqId;

    public LoadTask(TtSplashAd owner, String reqId) {
        this.owner = owner;
        this.reqId = reqId;
    }

    @Override
    public void run() {
        LogUtil.debug("TTSplashAd", "loadSplashAd start");
        if (LoadChecker.isInitialized(TtSplashAd.getListener(owner), LoadKeys.create(TtSplashAd.getPosId(owner), TtSplashAd.getCodeId(owner)))) {
            if (owner.getState() == 5) {
                StringBuilder sb = new StringBuilder();
                sb.append("TTSplashAd has destroyed = ");
                sb.append(TtSplashAd.getLoader(owner));
                LogUtil.debug("TTSplashAd", sb.toString());
                return;
            }
            // A null loader is treated like a destroyed ad, because destroy() clears it. Both are
            // read once, params first: destroy() clears the loader before the params, so a loader
            // read here as set comes with params that were still set.
            AdParams adParams = TtSplashAd.getAdParams(owner);
            SplashLoader loader = TtSplashAd.getLoader(owner);
            if (loader != null) {
                LogUtil.debug("TTSplashAd", "do load splash");
                int timeout = (int) adParams.timeout;
                // The start time is taken just before the SDK call, so reported durations cover
                // the SDK load and render, not the init wait in loadWithRetry.
                long t1 = SystemClock.elapsedRealtime();
                loader.loadSplashAd(TtSplashAd.getAdSlot(owner), new LoadListener(this, t1), timeout);
                // The request is reported only after loadSplashAd has been called, with a count of
                // 1.
                TtSplashAd.getListener(owner).reportRequest(TtSplashAd.getContext(owner), TtSplashAd.getPosId(owner), 1);
                return;
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append("TTSplashAd has destroyed = ");
            sb2.append(TtSplashAd.getLoader(owner));
            LogUtil.debug("TTSplashAd", sb2.toString());
            return;
        }
        // Reached when the SDK is still not initialized, including after loadWithRetry ran out of
        // checks: the reporter gets -20001 with zero duration and the owner is notified with -1.
        TtSplashAd.getListener(owner).reportLoadFail(TtSplashAd.getPosId(owner), reqId, -20001, 0L);
        TtSplashAd.reportError(owner, -1, "tt error not init");
    }
}
