/*
 * Loads HMS interstitial and banner ads. The interstitial is shown as soon as it loads, and the
 * banner is placed into a given container. When a load fails and isCanHAd allows it, both fall
 * back to the ADCallBackUtils CSJ loaders. Clicks trigger AdUtils.openAd2 when isCanAd(true) holds
 * and today's play count is positive. Home-screen requests share a static five-minute throttle per
 * ad kind, and the current interstitial lives in a static field that its own listener reads.
 */
package com.weltario.sheep.config;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.BiddingParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.banner.BannerView;
import com.weltario.sheep.MApp;
import com.weltario.sheep.common.UserDataCacheManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class HuaWeiADCallBackUtils {
    public static final String TAG = "ADCallBackUtils";

    public static ArrayList<Disposable> mSubscriptions = new ArrayList<>();
    public static int number = 0;
    /**
     * Epoch millis of the last home interstitial request, where 0 means none yet; it is set before
     * loading, even if the load later fails.
     */
    public static long lastInterstitialShow = 0;
    public static long lastInfoShow = 0;


    public static long infoShowNumber = 0;
    public static long interstitialShowNumber = 0;
    public static long interstitialFullsShowNumber = 0;

    private static InterstitialAd interstitialAd;

    /**
     * 加载插屏广告 Type_InteractionAd
     * @param placementId 华为广告ID
     * @param advertisingId 穿山甲广告ID
     */

    public static void loadCSJInteractionHuaWeiAd(final Context mContext, String placementId, final String advertisingId, long bloggerID, ADCallBack adCallBack, boolean isHome) {
        if(isHome){
            long currentTime = System.currentTimeMillis();
            // With 5 * 60 * 1000 = 300000 ms, a home request made 4 minutes after the last one
            // returns without loading and without calling adCallBack.
            if (lastInterstitialShow != 0 && currentTime - lastInterstitialShow < 5 * 60 * 1000) {
                return;
            }
            lastInterstitialShow = currentTime;
        }

        if (interstitialAd != null) {
            interstitialAd = null;
        }

        // The listener below reads this static field, not a local variable, when it checks and
        // shows the ad.
        interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setAdId(placementId);

        AdParam.Builder builder = new AdParam.Builder();

        // Adds an empty BiddingParam for this ad id; onAdLoaded logs a price only when
        // getBiddingInfo returns non-null.
        builder.addBiddingParamMap(placementId, new BiddingParam());

        VideoConfiguration.Builder builder1 = new VideoConfiguration.Builder();
        builder1.setAutoPlayNetwork(0);
        // Video interstitials start muted.
        builder1.setStartMuted(true);
        interstitialAd.setVideoConfiguration(builder1.build());



        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Called when an ad is loaded successfully.
                Log.i("ttttt", "ttttt  load interaction onAdLoaded : ");
                BiddingInfo biddingInfo = interstitialAd.getBiddingInfo();
                if (biddingInfo != null) {
                    Log.e("ADCallBackUtils", "ttttt  load interaction onAdLoaded getPrice:" + biddingInfo.getPrice());
                }
                // Shows the ad only when it reports itself loaded; otherwise the caller gets
                // onClose straight away.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    // Needs mContext to be an Activity, since any other Context type fails the
                    // cast.
                    interstitialAd.show((Activity) mContext);
                } else {

                    adCallBack.onClose();
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                // Called when an ad fails to be loaded.
                Log.i("ttttt", "ttttt  load interaction ad onAdFailed : " + errorCode);
                // The fallback passes isHome false to the CSJ loader; without permission, the
                // caller is ended with onClose instead.
                if (MApp.getInstance().isCanHAd(true)) {
                    ADCallBackUtils.loadCSJInteractionCSJAd(mContext, advertisingId, bloggerID, adCallBack, false);
                } else {
                    adCallBack.onClose();
                }
            }

            @Override
            public void onAdOpened() {
                // Called when an ad opens an overlay that covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Called when a user has clicked an ad.
                if (MApp.getInstance().isCanAd(true)) {
                    if (UserDataCacheManager.getInstance().getTodayPlayNumber() > 0) {
                        AdUtils.openAd2();
                    }
                }
            }

            @Override
            public void onAdLeave() {
                // Called when a user has left the app.
            }

            // adCallBack is used without a null check here and in the failure and not-loaded
            // paths, so it must be non-null.
            @Override
            public void onAdClosed() {
                // Called when an ad is closed.
                adCallBack.onClose();
            }
        });

        interstitialAd.loadAd(builder.build());
        Log.i("ttttt", "ttttt  load interaction onAdLoaded1 : ");

    }


    /**
     * 加载banner广告
     */
    public static void showInfoHuaWeiAD(Context mContext, FrameLayout flAd, boolean isHome, boolean isAd) {

        // Returns without touching the container when isAd is false.
        if (!isAd) {
            return;
        }

        if (isHome == true) {
            long currentTime = System.currentTimeMillis();
            // Same 300000 ms home throttle as the interstitial, with > 0 as the unset test.
            if (lastInfoShow > 0 && currentTime - lastInfoShow < 5 * 60 * 1000) {
                return;
            }
            lastInfoShow = currentTime;
        }

        BannerView bannerView = new BannerView(mContext);
        bannerView.setAdId("YOUR_BANNER_AD_ID");

        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Called when an ad is loaded successfully.
            }

            @Override
            public void onAdFailed(int errorCode) {
                // Called when an ad fails to be loaded.
                Log.i("ttttt", "ttttt  load showInfoHuaWeiAD ad onAdFailed : " + errorCode);
                // This fallback checks isCanHAd(false); when allowed, the CSJ info ad goes into
                // the same container with isHome false.
                if (MApp.getInstance().isCanHAd(false)) {
                    ADCallBackUtils.showInfoCSJAD(mContext, flAd, false, isAd);
                }
            }

            @Override
            public void onAdOpened() {
                // Called when an ad opens an overlay that covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Called when a user has clicked an ad.
                if (MApp.getInstance().isCanAd(true)) {
                    if (UserDataCacheManager.getInstance().getTodayPlayNumber() > 0) {
                        AdUtils.openAd2();
                    }
                }
            }

            @Override
            public void onAdLeave() {
                // Called when a user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Called when an ad is closed.
            }
        });

        bannerView.loadAd(new AdParam.Builder().build());
        // The banner view replaces the container's contents right after loadAd is called, not from
        // onAdLoaded.
        flAd.removeAllViews();
        flAd.addView(bannerView);

    }

}
