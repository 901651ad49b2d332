/*
 * Loads and shows an interstitial and a banner through the com.heytap.msp.mobad SDK, with the same
 * five-minute throttles and ADCallBackUtils fallbacks as the other vendor helpers in this package.
 * Each current ad is held in an AtomicReference. Every path that releases one takes it out with
 * getAndSet(null) before calling destroyAd, so destroy(), a new request and the ad's own close
 * callback never destroy the same instance twice. SDK calls are wrapped in try/catch, so
 * construction, show and destroy errors are only logged.
 */
package com.weltario.sheep.config;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.weltario.sheep.MApp;
import com.weltario.sheep.common.UserDataCacheManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class OppoADCallBackUtils {
    public final static String TAG = "ADCallBackUtils";
    public static ArrayList<Disposable> mSubscriptions = new ArrayList();
    public static int number = 0;

    private static final AtomicReference<InterstitialAd> interstitialAdRef = new AtomicReference<>();
    private static final AtomicReference<BannerAd> bannerAdRef = new AtomicReference<>();

    /**
     * Clears both references atomically first, so a concurrent close callback finds null and skips
     * its own destroy; a throwing destroyAd is logged and the other ad is still released.
     */
    public static void destroy(){
        BannerAd oldAd = bannerAdRef.getAndSet(null);
        if (oldAd != null) {
            try {
                oldAd.destroyAd();
            } catch (Exception e) {
                Log.d(TAG, "destroy bannerAd Exception: " + e.getMessage());
            }
        }
        InterstitialAd oldInterstitialAd = interstitialAdRef.getAndSet(null);
        if (oldInterstitialAd != null) {
            try {
                oldInterstitialAd.destroyAd();
            } catch (Exception e) {
                Log.d(TAG, "destroy interstitialAd Exception: " + e.getMessage());
            }
        }
    }

    /**
     * Epoch-millisecond stamp of the last throttled interstitial request; 0 lets the first one
     * through.
     */
    public static long lastInterstitialShow = 0;
    /**
     * mContext must be an Activity: a failed cast throws inside the try below and is only logged,
     * so adCallBack then receives no call at all.
     */
    public static void loadOppoInteractionAd(Context mContext, String ADID, String cid, long kid, ADCallBack adCallBack,boolean isNo) {
        // With isNo true, a request within 300000 ms of the previous stamp returns silently. For
        // example, stamps of 500000 and then 700000 give a gap of 200000, so the second request is
        // dropped and the stamp stays at 500000.
        if(isNo){
            long nowMillis = System.currentTimeMillis();
            if(lastInterstitialShow != 0 && (nowMillis - lastInterstitialShow) < 300000){
                return;
            }
            lastInterstitialShow = nowMillis;
        }

        // 销毁旧的插屏，并清除引用
        InterstitialAd oldInterstitialAd = interstitialAdRef.getAndSet(null);
        if (oldInterstitialAd != null) {
            try {
                oldInterstitialAd.destroyAd();
            } catch (Exception e) {
                Log.d(TAG, "destroy old interstitialAd Exception: " + e.getMessage());
            }
        }

        try {
            InterstitialAd interstitialAd = new InterstitialAd((Activity) mContext, "YOUR_OPPO_INTERSTITIAL_POS_ID");
            // The new instance is published before the listener is attached, so the callbacks and
            // destroy() work on the same reference.
            interstitialAdRef.set(interstitialAd);
            interstitialAd.setAdListener(new IInterstitialAdListener() {
                @Override
                public void onAdReady() {
                    Log.d(TAG, "interstitialAd onAdReady");
                    // Reading the reference rather than the local variable means an ad already
                    // cleared by destroy() is not shown.
                    InterstitialAd ad = interstitialAdRef.get();
                    if (ad != null) {
                        try {
                            ad.showAd();
                        } catch (Exception e) {
                            Log.d(TAG, "showAd Exception: " + e.getMessage());
                        }
                    }
                }

                @Override
                public void onAdClose() {
                    Log.d(TAG, "interstitialAd onAdClose");
                    // getAndSet(null) hands the instance to exactly one releaser, and the caller
                    // is notified afterwards even if destroyAd threw.
                    InterstitialAd ad = interstitialAdRef.getAndSet(null);
                    if (ad != null) {
                        try {
                            ad.destroyAd();
                        } catch (Exception e) {
                            Log.d(TAG, "destroyAd onClose Exception: " + e.getMessage());
                        }
                    }
                    if (adCallBack != null) {
                        adCallBack.onClose();
                    }
                }

                @Override
                public void onAdFailed(int code, String msg) {
                    Log.d(TAG, "interstitialAd onAdFailed: " + code + "   " + msg);
                    // Failure drops the reference without calling destroyAd, then falls back to
                    // ADCallBackUtils with throttling off, or reports onClose when that is not
                    // allowed.
                    interstitialAdRef.set(null);
                    if (MApp.getInstance().isCanHAd(true)) {
                        ADCallBackUtils.loadCSJInteractionCSJAd(mContext, cid, kid, adCallBack, false);
                    } else {
                        adCallBack.onClose();
                    }
                }

                @Override
                public void onAdFailed(String msg) {
                    Log.d(TAG, "interstitialAd onAdFailed");
                    // This one-argument failure only clears the reference; it neither falls back
                    // nor notifies adCallBack.
                    interstitialAdRef.set(null);
                }

                @Override
                public void onAdShow() {
                    Log.d(TAG, "interstitialAd onAdShow");
                }

                @Override
                public void onAdClick() {
                    Log.d(TAG, "interstitialAd onAdClick");
                    // Clicks call AdUtils.openAd2 only when MApp allows it and today's play count
                    // is positive, then set both eCPM values to 100 and forward onClick.
                    if (MApp.getInstance().isCanAd(true)
                            && UserDataCacheManager.getInstance().getTodayPlayNumber() > 0) {
                        AdUtils.openAd2();
                    }
                    MApp.getInstance().setAdECPM(100);
                    MApp.getInstance().setAdECPM2(100);
                    if (adCallBack != null) {
                        adCallBack.onClick();
                    }
                }
            });
            interstitialAd.loadAd();
        } catch (Exception e) {
            Log.d(TAG, "interstitialAd Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }
    public static long lastInfoShow = 0;
    public static int lastInfoShowNumber = 0;
    public static int lastInterstitialShowNumber = 0;
    /**
     * Banner counterpart: isAd false returns immediately, and isNo applies the five-minute
     * throttle through lastInfoShow.
     */
    public static void showInfoCSJAD(Context mContext, String ADID, String cid, long kid, FrameLayout flAd, boolean isNo,boolean isAd) {

        if(!isAd) return;
        if(isNo){
            long nowMillis = System.currentTimeMillis();
            if(lastInfoShow > 0 && (nowMillis - lastInfoShow) < 300000){
                return;
            }
            lastInfoShow = nowMillis;
        }
        // 销毁旧的banner，并清除引用
        BannerAd oldBannerAd = bannerAdRef.getAndSet(null);
        if (oldBannerAd != null) {
            try {
                oldBannerAd.destroyAd();
            } catch (Exception e) {
                Log.d(TAG, "destroy old bannerAd Exception: " + e.getMessage());
            }
        }
        try {
            BannerAd bannerAd = new BannerAd((Activity) mContext, "YOUR_OPPO_BANNER_POS_ID");
            bannerAdRef.set(bannerAd);
            bannerAd.setAdListener(new IBannerAdListener() {
                @Override
                public void onAdReady() {
                    Log.d(TAG, "onAdReady");
                    // A ready banner replaces every child of flAd, so only the latest ad view
                    // stays in the container.
                    BannerAd ad = bannerAdRef.get();
                    if (ad != null) {
                        flAd.removeAllViews();
                        flAd.addView(ad.getAdView());
                    }
                }

                @Override
                public void onAdClose() {
                    Log.d(TAG, "onAdClose");
                    BannerAd ad = bannerAdRef.getAndSet(null);
                    if (ad != null) {
                        try {
                            ad.destroyAd();
                        } catch (Exception e) {
                            Log.d(TAG, "destroyAd onClose Exception: " + e.getMessage());
                        }
                    }
                }

                @Override
                public void onAdFailed(int code, String msg) {
                    Log.d(TAG, "onAdFailed: " + code + "   " + msg);
                    // Banner failures clear the reference and fall back to
                    // ADCallBackUtils.showInfoCSJAD when MApp.isCanHAd(false) allows it.
                    bannerAdRef.set(null);
                    if (MApp.getInstance().isCanHAd(false)) {
                        ADCallBackUtils.showInfoCSJAD(mContext, flAd, true, true);
                    }
                }

                @Override
                public void onAdFailed(String msg) {
                    Log.d(TAG, "onAdFailed");
                    bannerAdRef.set(null);
                }

                @Override
                public void onAdShow() {
                    Log.d(TAG, "onAdShow");
                }

                @Override
                public void onAdClick() {
                    if (MApp.getInstance().isCanAd(true)
                            && UserDataCacheManager.getInstance().getTodayPlayNumber() > 0) {
                        AdUtils.openAd2();
                    }
                    Log.d(TAG, "onAdClick");
                }
            });
            bannerAd.loadAd();
        } catch (Exception e) {
            Log.d(TAG, "bannerAd Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
