/*
 * Loads and shows an interstitial and a refreshing banner through the com.vivo.mobilead unified
 * SDK, keeping the current instance of each in a static field that each new request replaces. Both
 * paths can be throttled to one request per 300000 ms, and failures hand off to ADCallBackUtils
 * when MApp allows it. Interstitial clicks are forwarded to the caller's ADCallBack and record an
 * eCPM derived from the ad's reported price. Close and failure events also reach the caller.
 */
package com.weltario.sheep.config;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.weltario.sheep.MApp;
import com.weltario.sheep.common.UserDataCacheManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class VivoADCallBackUtils {
    public final static String TAG = "VivoADCallBackUtils";
    public static ArrayList<Disposable> mSubscriptions = new ArrayList();
    public static int number = 0;

    public static UnifiedVivoInterstitialAd interstitialAd;
    public static UnifiedVivoBannerAd bannerAd;

    /**
     * Destroys and clears the banner, while the interstitial reference is only cleared.
     */
    public static void destroy(){
        if(bannerAd != null){
            bannerAd.destroy();
            bannerAd = null;
        }
        if(interstitialAd != null){
            interstitialAd = null;
        }
    }

    /**
     * Epoch-millisecond stamp of the last throttled interstitial request; 0 lets the first one
     * through.
     */
    public static long lastInterstitialShow = 0;
    /**
     * mContext must be an Activity because it is cast for the SDK constructor; cid and kid are
     * used only by the fallback request.
     */
    public static void loadVivoInteractionAd(Context mContext, String ADID, String cid, long kid, ADCallBack adCallBack,boolean isNo) {
        // With isNo true, a call within five minutes of the stamp returns. For example, a stamp of
        // 2000000 and a call at 2250000 give 250000 < 300000, so nothing loads. The stamp is
        // written before loading.
        if(isNo){
            long nowMillis = System.currentTimeMillis();
            if(lastInterstitialShow != 0 && (nowMillis - lastInterstitialShow) < 300000){
                return;
            }
            lastInterstitialShow = nowMillis;
        }

        if(interstitialAd != null){
            interstitialAd = null;
        }
        AdParams adParams1 = new AdParams.Builder(ADID)
                .setWxAppid("YOUR_WX_APP_ID")
                .build();
        // The listener reads the static field, so it shows and prices whichever interstitial is
        // stored there when the event fires.
        interstitialAd = new UnifiedVivoInterstitialAd((Activity) mContext, adParams1, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                Log.d(TAG,"onAdReady");
                // Showing starts as soon as the ad reports ready.
                if (interstitialAd != null) {
                    interstitialAd.showAd();
                }
            }

            @Override
            public void onAdClick() {
                Log.d(TAG,"onAdClick");
                if(MApp.getInstance().isCanAd(true) && UserDataCacheManager.getInstance().getTodayPlayNumber() > 0){
                    AdUtils.openAd2();
                }
                if (adCallBack != null) {
                    adCallBack.onClick();
                }
                // eCPM comes from the reported price divided by 100, so a price of 2500 gives 25;
                // a price of 0 or below leaves the stored values unchanged.
                if (interstitialAd != null && interstitialAd.getPrice() > 0) {
                    MApp.getInstance().setAdECPM(Math.round(interstitialAd.getPrice()/100));
                    MApp.getInstance().setAdECPM2(Math.round(interstitialAd.getPrice()/100));
                }
            }

            @Override
            public void onAdClose() {
                Log.d(TAG,"onAdClose");
                if (adCallBack != null) {
                    adCallBack.onClose();
                }
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                Log.d(TAG,"onAdFailed: " + adError.toString());

                // Failure falls back to ADCallBackUtils with throttling off, or reports onClose
                // when that is not allowed.
                if (MApp.getInstance().isCanHAd(true)) {
                    ADCallBackUtils.loadCSJInteractionCSJAd(mContext, cid, kid, adCallBack,false);
                }else{
                    adCallBack.onClose();
                }
            }
            @Override
            public void onAdShow() {
                Log.d(TAG,"onAdShow");
            }
        });

        interstitialAd.loadAd();
        // The media listener only logs video events and does not affect the callback flow.
        interstitialAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Log.d(TAG,"onVideoStart");
            }
            @Override
            public void onVideoPause() {
                Log.d(TAG,"onVideoPause");
            }
            @Override
            public void onVideoCompletion() {
                Log.d(TAG,"onVideoCompletion");
            }
            @Override
            public void onVideoPlay() {
                Log.d(TAG,"onVideoPlay");
            }
            @Override
            public void onVideoError(VivoAdError error) {
                Log.d(TAG,"onVideoError: " + error.toString());
            }
            @Override
            public void onVideoCached() {
                Log.d(TAG,"onVideoCached");
            }
        });
    }

    public static long lastInfoShow = 0;
    public static int lastInfoShowNumber = 0;
    public static int lastInterstitialShowNumber = 0;
    /**
     * Banner counterpart: isAd false returns at once, and isNo applies the five-minute throttle
     * through lastInfoShow.
     */
    public static void showInfoCSJAD(Context mContext, String ADID, String CID, long KID, FrameLayout flAd, boolean isNo, boolean isAd) {

        if(!isAd) return;

        if(isNo){
            long nowMillis = System.currentTimeMillis();
            if(lastInfoShow > 0 && (nowMillis - lastInfoShow) < 300000){
                return;
            }
            lastInfoShow = nowMillis;
        }

        // Only one banner is held, and the old one is destroyed before the replacement is built.
        if(bannerAd != null){
            bannerAd.destroy();
            bannerAd = null;
        }
        // The SDK is asked to refresh the banner every 30 seconds.
        AdParams adParams = new AdParams.Builder(ADID)
                .setWxAppid("YOUR_WX_APP_ID")
                .setRefreshIntervalSeconds(30)
                .build();
        bannerAd=new UnifiedVivoBannerAd((Activity) mContext, adParams, new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(@NonNull View v) {
                Log.d(TAG,"onAdReady");
                //将banner广告View添加到指定容器中。
                flAd.removeAllViews();
                flAd.addView(v);
            }

            @Override
            public void onAdShow() {
                Log.d(TAG,"onAdShow");
            }

            @Override
            public void onAdFailed(@NonNull VivoAdError adError) {
                Log.d(TAG,"onAdFailed: " + adError.toString());
                // Failures fall back to ADCallBackUtils.showInfoCSJAD when MApp.isCanHAd(false)
                // allows it; a close event below only logs, leaving the view in flAd.
                if (MApp.getInstance().isCanHAd(false)) {

                    ADCallBackUtils.showInfoCSJAD(mContext, flAd, true ,true);
                }
            }

            @Override
            public void onAdClose() {
                Log.d(TAG,"onAdClose");
            }

            @Override
            public void onAdClick() {
                // Banner clicks may call AdUtils.openAd2 under the same conditions as interstitial
                // clicks, but they record no eCPM.
                if(MApp.getInstance().isCanAd(true) && UserDataCacheManager.getInstance().getTodayPlayNumber() > 0){
                    AdUtils.openAd2();
                }
                Log.d(TAG,"onAdClick");
            }
        });
        bannerAd.loadAd();

    }
}
