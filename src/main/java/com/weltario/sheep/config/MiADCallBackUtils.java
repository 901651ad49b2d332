/*
 * Loads and shows interstitial and banner ads through the com.miui.zeus.mimo SDK, keeping one
 * instance of each in a static field that the next request destroys before creating its
 * replacement. Either request can be throttled to one per 300000 ms (five minutes) through its own
 * timestamp, and load or render failures hand off to ADCallBackUtils when MApp allows it. Click
 * handlers may call AdUtils.openAd2, and only the interstitial path reports clicks and closes to
 * the caller's ADCallBack.
 */
package com.weltario.sheep.config;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.ADParams;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.weltario.sheep.MApp;
import com.weltario.sheep.common.UserDataCacheManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 小米广告加载与展示工具类
 */
public class MiADCallBackUtils {
    public final static String TAG = "ADCallBackUtils";
    public static ArrayList<Disposable> mSubscriptions = new ArrayList();
    public static int number = 0;

    public static InterstitialAd interstitialAd;
    public static BannerAd bannerAd;

    /**
     * Destroys whichever banner and interstitial are currently held, leaving the static references
     * in place.
     */
    public static void destroy(){
        if(bannerAd != null){
            bannerAd.destroy();
        }
        if(interstitialAd != null){
            interstitialAd.destroy();
        }
    }

    /**
     * Epoch-millisecond stamp of the last throttled interstitial request; 0 means none yet, which
     * lets the first request through.
     */
    public static long lastInterstitialShow = 0;
    /**
     * mContext must be an Activity, since it is cast for showAd; adCallBack hears onClick and
     * onClose, and cid and kid are used only for the fallback request.
     */
    public static void loadMiInteractionAd(Context mContext,String ADID, String cid, long kid, ADCallBack adCallBack,boolean isNo) {
        // Throttling applies only when isNo is true. Example: a stamp of 1000000 and a call at
        // 1200000 give a gap of 200000 < 300000, so the call returns; at 1300000 the gap is 300000
        // and the request proceeds, moving the stamp. The stamp is set before loading, so a failed
        // load still counts.
        if(isNo){
            long nowMillis = System.currentTimeMillis();
            if(lastInterstitialShow != 0 && (nowMillis - lastInterstitialShow) < 300000){
                return;
            }
            lastInterstitialShow = nowMillis;
        }

        // Only one interstitial is kept, and the previous one is destroyed before the new instance
        // goes into the shared field that the callbacks below read.
        if(interstitialAd != null){
            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialAd = new InterstitialAd();
        ADParams adParams = new ADParams.Builder()
                .setUpId(ADID)
                .build();

        interstitialAd.loadAd(adParams,new InterstitialAd.InterstitialAdLoadListener() {

            @Override
            public void onAdLoadSuccess() {
                interstitialAd.showAd((Activity) mContext, new InterstitialAd.InterstitialAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {
                        // Clicks call AdUtils.openAd2 only when MApp allows it and today's play
                        // count is above zero; both eCPM values are then set to 100 whether or not
                        // that call happened.
                        if(MApp.getInstance().isCanAd(true) && UserDataCacheManager.getInstance().getTodayPlayNumber() > 0){
                            AdUtils.openAd2();
                        }
                        MApp.getInstance().setAdECPM(100);
                        MApp.getInstance().setAdECPM2(100);
                        if (adCallBack != null) {
                            adCallBack.onClick();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // 页面关闭
                        if (adCallBack != null) {
                            adCallBack.onClose();
                        }
                    }

                    @Override
                    public void onVideoStart() {
                    }

                    @Override
                    public void onVideoPause() {
                    }

                    @Override
                    public void onVideoResume() {
                    }

                    @Override
                    public void onVideoEnd() {
                    }

                    @Override
                    public void onRenderFail(int errCode, String errMsg) {
                    }
                });
                Log.i(TAG, "tttttt success: onAdLoadSuccess ");
            }

            @Override
            public void onAdLoadFailed(int errCode, String errMsg) {
                Log.i(TAG, "tttttt success: onAdLoadFailed " + errCode + errMsg);
                // On failure the request falls through to ADCallBackUtils with the same cid, kid
                // and callback and with throttling off; if that is not allowed, the caller gets
                // onClose instead.
                if (MApp.getInstance().isCanHAd(true)) {
                    ADCallBackUtils.loadCSJInteractionCSJAd(mContext, cid, kid, adCallBack,false);
                }else{
                    adCallBack.onClose();
                }
            }
            @Override
            public void onAdRequestSuccess() {
                Log.i(TAG, "tttttt success: onAdRequestSuccess ");
            }
        });
    }
    public static long lastInfoShow = 0;
    public static int lastInfoShowNumber = 0;
    public static int lastInterstitialShowNumber = 0;
    /**
     * Shows a banner inside flAd; isAd false returns before any state changes, and isNo enables
     * the same five-minute throttle through lastInfoShow.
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

        if(bannerAd != null){
            bannerAd.destroy();
            bannerAd = null;
        }
        bannerAd = new BannerAd();

        ADParams adParams = new ADParams.Builder()
                .setUpId(ADID)
                .build();

        bannerAd.loadAd ( adParams , new BannerAd.BannerLoadListener() {
            @Override
            public void onBannerAdLoadSuccess() {
                Log.i(TAG, "tttttt showInfoCSJAD : onBannerAdLoadSuccess ");
                // Each successful load wraps the banner in a new full-width, content-height
                // container with 10 dp bottom padding, added next to any existing children of
                // flAd; onAdDismiss removes only that container.
                FrameLayout container = new FrameLayout(mContext);
                container.setPadding(0,0,0, DensityUtil.dp2px(10));
                flAd.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
                bannerAd.showAd((Activity) mContext, container ,new BannerAd.BannerInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "tttttt showInfoCSJAD onAdShow  ");
                    }

                    @Override
                    public void onAdClick() {
                        if (MApp.getInstance().isCanAd(true)
                                && UserDataCacheManager.getInstance().getTodayPlayNumber() > 0) {
                            AdUtils.openAd2();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        Log.i(TAG, "tttttt showInfoCSJAD onAdDismiss  ");
                        flAd.removeView(container);
                    }

                    @Override
                    public void onRenderFail(int i, String s) {

                        Log.i(TAG, "tttttt showInfoCSJAD onRenderFail : onRenderFail " + i + s);
                        // Render failures fall back to ADCallBackUtils.showInfoCSJAD with both
                        // flags true when MApp.isCanHAd(false) allows it, while load failures
                        // below use isCanHAd(true) and pass false and the original isAd.
                        if (MApp.getInstance().isCanHAd(false)) {
                            ADCallBackUtils.showInfoCSJAD(mContext, flAd, true ,true);
                        }
                    }

                    @Override
                    public void onRenderSuccess() {
                        Log.i(TAG, "tttttt showInfoCSJAD onRenderSuccess  ");
                    }

                } );
            }

            @Override
            public void onAdLoadFailed(int errCode, String errMsg) {
                Log.i(TAG, "tttttt showInfoCSJAD : onAdLoadFailed " + errCode + errMsg);
                if (MApp.getInstance().isCanHAd(true)) {
                    ADCallBackUtils.showInfoCSJAD(mContext, flAd, false,isAd);
                }

            }
        } );
    }
}
