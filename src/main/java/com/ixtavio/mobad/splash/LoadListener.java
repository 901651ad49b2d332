/*
 * Receives the ad SDK's load and render callbacks for one LoadTask and turns them into reporter
 * events and owner notifications. Load and render failures go to TtSplashAd.onLoadFailStatic. A
 * rendered ad passes null, view, VIP and bid-floor checks before it is stored on the owner, bound
 * to its show, click and close listener and placed in the owner's container. Owner state is
 * reached through TtSplashAd's static accessors, and each duration is measured from the start time
 * LoadTask captured just before the request.
 */
package com.ixtavio.mobad.splash;

import android.os.SystemClock;
import android.view.View;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.ad.AdErrorMessages;
import com.ixtavio.mobad.ad.event.EventReportUtils;
import com.ixtavio.mobad.splash.vip.VipParams;

import java.util.HashMap;

import unnamed.StringJoiners;

class LoadListener implements TTAdNative.CSJSplashAdListener {
    public final LoadTask loadTask;
    /**
     * An elapsedRealtime reading; each reported duration is elapsedRealtime() minus this value, so
     * a callback 350 ms after the request reports 350.
     */
    public final long startTime;

    public LoadListener(LoadTask loadTask, long startTime) {
        this.loadTask = loadTask;
        this.startTime = startTime;
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd splashAd) {
        LogUtil.debug("TTSplashAd", "TTSplashAd onSplashLoadSuccess");
        // Each success callback first compares the owner's state with 5 and, on a match, only
        // logs, so nothing is reported, stored or shown for that owner.
        if (loadTask.owner.getState() == 5) {
            LogUtil.debug("TTSplashAd", "TTSplashAd onSplashLoadFail is destroy");
        } else if (splashAd == null) {
            // A null ad on load is reported with code 10004 to both the reporter and the owner's
            // load-fail notification; a non-null ad is left to onSplashRenderSuccess, which does
            // the full checks.
            TtSplashAd.getListener(loadTask.owner).reportLoadFail(TtSplashAd.getPosId(loadTask.owner), loadTask.reqId, 10004, SystemClock.elapsedRealtime() - startTime);
            TtSplashAd.reportNullAdOnLoad(loadTask.owner, 10004, "tt Splash ad load null");
            LogUtil.info("TTSplashAd", "TTSplashAd csjSplashAd load null");
        }

    }

    @Override
    public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError csjAdError) {
        // Render failures take the same path as load failures, so onLoadFail handles a null error
        // and the SDK code mapping for both.
        TtSplashAd.onLoadFailStatic(loadTask.owner, csjAdError, loadTask.reqId, startTime);
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd splashAd) {
        LogUtil.debug("TTSplashAd", "TTSplashAd onSplashRenderSuccess");
        if (loadTask.owner.getState() == 5) {
            LogUtil.debug("TTSplashAd", "TTSplashAd onSplashLoadFail is destroy");
        } else if (splashAd == null) {
            TtSplashAd.getListener(loadTask.owner).reportLoadFail(TtSplashAd.getPosId(loadTask.owner), loadTask.reqId, 10004, SystemClock.elapsedRealtime() - startTime);
            TtSplashAd.reportNullAd(loadTask.owner, 10004, "tt Splash ad load null");
            LogUtil.info("TTSplashAd", "TTSplashAd csjSplashAd load null");
        } else {
            View splashView = splashAd.getSplashView();
            // A rendered ad without a splash view cannot be placed in the container, so it fails
            // with 10004 just like a null ad.
            if (splashView == null) {
                TtSplashAd.getListener(loadTask.owner).reportLoadFail(TtSplashAd.getPosId(loadTask.owner), loadTask.reqId, 10004, SystemClock.elapsedRealtime() - startTime);
                TtSplashAd.reportEmptyView(loadTask.owner, 10004, "TTSplashAd splashView is empty");
                LogUtil.info("TTSplashAd", "TTSplashAd splashView load null");
            } else if (TtSplashAd.getListener(loadTask.owner).isVipEnabled(1)) {
                TtSplashAd.getListener(loadTask.owner).reportLoadFail(TtSplashAd.getPosId(loadTask.owner), loadTask.reqId, -1, SystemClock.elapsedRealtime() - startTime);
                TtSplashAd.getListener(loadTask.owner).reportEvent("event_vip_exercise", VipParams.create(TtSplashAd.getPosId(loadTask.owner)));
                TtSplashAd.reportVipBlock(loadTask.owner, -1, AdErrorMessages.getMessage(-1));
                LogUtil.info("TTSplashAd", "vip is enable");
            } else {
                // The floor is looked up per posId and codeId. For a floor of 100, a price of 120
                // is accepted and the extras get Y100; a price of 80 goes to the rejection branch
                // below.
                long bidFloorPrice = TtSplashAd.getListener(loadTask.owner).getBidFloor(TtSplashAd.getPosId(loadTask.owner), TtSplashAd.getCodeId(loadTask.owner));
                HashMap<String, String> extras = new HashMap<>();
                // when a bid floor is set, the ad's price has to reach it
                if (bidFloorPrice <= 0 || bidFloorPrice <= BiddingHelper.getPrice(splashAd)) {
                    // Accepting notifies load success first, then stores the ad so getEcpm and the
                    // bid win/loss calls use it, and resets clicked and shown so this ad's first
                    // show and click are flagged as first.
                    TtSplashAd.finishShow(loadTask.owner);
                    TtSplashAd.setSplashAd(loadTask.owner, splashAd);
                    TtSplashAd.setClicked(loadTask.owner, false);
                    TtSplashAd.setShown(loadTask.owner, false);
                    extras.put("isBiddingSucWithThreshold", "Y" + bidFloorPrice);
                    TtSplashAd.getListener(loadTask.owner).reportLoadSuccess(TtSplashAd.getPosId(loadTask.owner), loadTask.reqId, SystemClock.elapsedRealtime() - startTime, BiddingHelper.getPrice(splashAd), extras);
                    // The listener is bound with reqId as token before the view is shown, so this
                    // ad's show, click and close reports carry the same request id.
                    TtSplashAd.bindAdListenerStatic(loadTask.owner, splashAd, loadTask.reqId);
                    EventReportUtils.reportReadyState(TtSplashAd.getListener(loadTask.owner), TtSplashAd.getPosId(loadTask.owner), loadTask.reqId, "1");
                    TtSplashAd.showSplashViewStatic(loadTask.owner, splashView);
                    return;
                }
                // A price below the floor tags the extras through StringJoiners under the same
                // key, reports failure code -1 and then success with the ad's price; the ad is
                // neither stored nor shown, and the owner gets no notification.
                StringJoiners.putWithPrefix("N", bidFloorPrice, extras, "isBiddingSucWithThreshold");
                TtSplashAd.getListener(loadTask.owner).reportLoadFailWithExtras(TtSplashAd.getPosId(loadTask.owner), loadTask.reqId, -1, SystemClock.elapsedRealtime() - startTime, extras);
                TtSplashAd.getListener(loadTask.owner).reportLoadSuccess(TtSplashAd.getPosId(loadTask.owner), loadTask.reqId, SystemClock.elapsedRealtime() - startTime, BiddingHelper.getPrice(splashAd), extras);
                LogUtil.info("TTSplashAd", "price", Integer.valueOf(BiddingHelper.getPrice(splashAd)), "is lower than threshold", Long.valueOf(bidFloorPrice));
            }
        }

    }

    @Override
    public void onSplashLoadFail(CSJAdError csjAdError) {
        TtSplashAd.onLoadFailStatic(loadTask.owner, csjAdError, loadTask.reqId, startTime);
    }
}
