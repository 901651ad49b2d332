package com.ixtavio.mobad.splash;

import android.os.SystemClock;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.splash.load.LoadChecker;
import com.ixtavio.mobad.splash.load.LoadKeys;

/**
 * Runs one load request on a worker thread for the given owner and request id.
 */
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
        // Checks initialization again. After loadWithRetry the SDK may still not be ready; that is
        // reported as -20001 with zero duration.
        if (LoadChecker.isInitialized(TtSplashAd.getListener(owner), LoadKeys.create(TtSplashAd.getPosId(owner), TtSplashAd.getCodeId(owner)))) {
            if (owner.getState() == 5) {
                StringBuilder sb = new StringBuilder();
                sb.append("TTSplashAd has destroyed = ");
                sb.append(TtSplashAd.getLoader(owner));
                LogUtil.debug("TTSplashAd", sb.toString());
                return;
            }
            // A null loader is treated like a destroyed ad, because destroy() clears it.
            if (TtSplashAd.getLoader(owner) != null) {
                LogUtil.debug("TTSplashAd", "do load splash");
                // adParams is only read while the loader is still set, since destroy() clears
                // both.
                int timeout = (int) TtSplashAd.getAdParams(owner).timeout;
                long t1 = SystemClock.elapsedRealtime();
                TtSplashAd.getLoader(owner).loadSplashAd(TtSplashAd.getAdSlot(owner), new LoadListener(this, t1), timeout);
                // The request is reported only after loadSplashAd has been called.
                TtSplashAd.getListener(owner).reportRequest(TtSplashAd.getContext(owner), TtSplashAd.getPosId(owner), 1);
                return;
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append("TTSplashAd has destroyed = ");
            sb2.append(TtSplashAd.getLoader(owner));
            LogUtil.debug("TTSplashAd", sb2.toString());
            return;
        }
        TtSplashAd.getListener(owner).reportLoadFail(TtSplashAd.getPosId(owner), reqId, -20001, 0L);
        TtSplashAd.reportError(owner, -1, "tt error not init");
    }
}
