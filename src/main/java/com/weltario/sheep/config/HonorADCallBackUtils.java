/*
 * Loads Honor SDK interstitial and picture-text express ads. When a load fails and isCanHAd(true)
 * allows it, they fall back to the ADCallBackUtils CSJ loaders. Ad clicks are forwarded to
 * AdUtils.openAd2 when isCanAd(true) holds and today's play count is positive. Home-screen
 * requests of each kind share a five-minute throttle kept in static timestamps. The interstitial
 * and banner are held in static fields so that a new request or destroy can release the previous
 * one, and every caller shares this state.
 */
package com.weltario.sheep.config;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.api.banner.BannerExpressAd;
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.base.api.interstitial.InterstitialExpressAd;
import com.hihonor.adsdk.base.bean.DislikeInfo;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;
import com.hihonor.adsdk.interstitial.InterstitialAdLoad;
import com.hihonor.adsdk.picturetextad.PictureTextAdLoad;
import com.weltario.sheep.MApp;
import com.weltario.sheep.common.UserDataCacheManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HonorADCallBackUtils {
    public static final String TAG = "HonorADCallBackUtils";

    public static ArrayList<Disposable> mSubscriptions = new ArrayList<>();
    public static int number = 0;
    /**
     * Epoch millis of the last home interstitial request, 0 until the first one; it is set before
     * loading, so a failed load still starts the five-minute wait.
     */
    public static long lastInterstitialShow = 0;
    /**
     * Same kind of throttle timestamp for home info-stream ads, treated as unset while it is 0 or
     * below.
     */
    public static long lastInfoShow = 0;


    public static int lastInfoShowNumber = 0;
    public static int lastInterstitialShowNumber = 0;
    private static BannerExpressAd mBannerExpressAd;

    /**
     * The most recently loaded interstitial, replaced on each load and released by destroy.
     */
    private static InterstitialExpressAd mInterstitialExpressAd;

    /**
     * 释放广告
     */
    public static void destroy() {
        // Releases both held ads and clears the fields, so a second call does nothing.
        if (mBannerExpressAd != null) {
            mBannerExpressAd.release();
            mBannerExpressAd = null;
        }
        if (mInterstitialExpressAd != null) {
            mInterstitialExpressAd.release();
            mInterstitialExpressAd = null;
        }
    }

    /**
     * 加载插屏广告 Type_InteractionAd
     *
     * @param placementId 广告位ID
     * @param advertisingId    CSJ广告ID
     */

    public static void loadMiInteractionAd(final Context mContext, final String placementId, final String advertisingId, long bloggerID, final ADCallBack adCallBack, boolean isHome) {
        if(isHome){
            long currentTime = System.currentTimeMillis();
            // 5 * 60 * 1000 = 300000 ms, so a home request 299 seconds after the last one returns
            // without loading and without calling adCallBack.
            if (lastInterstitialShow !=0 && currentTime - lastInterstitialShow < 5 * 60 * 1000) {
                return;
            }
            lastInterstitialShow = currentTime;
        }



        // Releases the previous interstitial first, so only one is held at a time.
        if (mInterstitialExpressAd != null) {
            mInterstitialExpressAd.release();
            mInterstitialExpressAd = null;
        }

        AdSlot mAdSlot = new AdSlot.Builder()
                .setSlotId(placementId) // 设置广告位ID。
                .build();
        // Both outcomes are handled here, and the interstitial is shown only from onAdLoaded.
        InterstitialAdLoadListener mInterstitialAdListener = new InterstitialAdLoadListener() {
            @Override
            public void onFailed(String code, String message) {
                Log.i(TAG, " onFailed code" + code + message);
                // On failure, either hands the same callback to the CSJ interstitial loader with
                // isHome false, or calls onClose at once so the caller still gets a completion
                // signal.
                if (MApp.getInstance().isCanHAd(true)) {
                    ADCallBackUtils.loadCSJInteractionCSJAd(mContext, advertisingId,bloggerID,  adCallBack, false);
                } else {
                    adCallBack.onClose();
                }

            }

            @Override
            public void onAdLoaded(InterstitialExpressAd ad) {

                // Stored statically so that destroy or the next load can release it.
                mInterstitialExpressAd = ad;
                mInterstitialExpressAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        //广告关闭
                        Log.i(TAG, " AdListener#onAdClosed");


                        if (adCallBack != null) {
                            adCallBack.onClose();
                        }

                        // Releases the ad after the caller has been told it closed.
                        if (mInterstitialExpressAd != null) {
                            mInterstitialExpressAd.release();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        //广告点击

                        Log.i(TAG, " AdListener#onAdClicked");

                        // A click may also launch a mini program, which openAd2 does on only one
                        // call in three.
                        if (MApp.getInstance().isCanAd(true)) {
                            if (UserDataCacheManager.getInstance().getTodayPlayNumber() > 0) {
                                AdUtils.openAd2();
                            }
                        }

                        if (adCallBack != null) {
                            adCallBack.onClick();
                        }

                    }

                    @Override
                    public void onAdImpression() {
                        //广告显示
                        Log.i(TAG, " AdListener#onAdImpression");
                    }

                    @Override
                    public void onAdImpressionFailed(int errorCode, String reason) {
                        //广告曝光失败
                        Log.i(TAG, " AdListener#onAdImpressionFailed#msg:" + reason);
                        // An impression failure also releases the ad, without calling adCallBack.
                        if (mInterstitialExpressAd != null) {
                            mInterstitialExpressAd.release();
                        }
                    }

                    @Override
                    public void onMiniAppStarted() {
                        //广告拉起小程序
                        Log.i(TAG, " AdListener#onMiniAppStarted");
                    }
                });

                // The cast requires mContext to be an Activity; any other Context throws
                // ClassCastException here.
                mInterstitialExpressAd.show((Activity) mContext);

            }
        };

        InterstitialAdLoad mInterstitialAdLoad = new InterstitialAdLoad.Builder()
                .setInterstitialAdLoadListener(mInterstitialAdListener) // 广告请求监听
                .setAdSlot(mAdSlot) // 广告请求信息
                .build();

        // The result arrives through the listener above, which either shows the ad or falls back.
        mInterstitialAdLoad.loadAd();
    }

    /**
     * 加载图文信息流广告
     *
     * @param placementId 广告位ID
     * @param advertisingId    CSJ广告ID
     */
    public static void showInfoCSJAD(Context mContext, String placementId, String advertisingId, long bloggerID, FrameLayout flAd, boolean isHome, boolean isAd) {
        // Nothing is loaded, logged or throttled when isAd is false.
        if (!isAd) {
            return;
        }

        if (isHome == true) {
            long currentTime = System.currentTimeMillis();
            // Uses > 0 as the unset test, so with the 300000 ms window a call within five minutes
            // of the last home request returns early.
            if (lastInfoShow > 0 && currentTime - lastInfoShow < 5 * 60 * 1000) {
                return;
            }
            lastInfoShow = currentTime;
        }

        // Releases a previously held banner ad before starting the new load.
        if (mBannerExpressAd != null) {
            mBannerExpressAd.release();
            mBannerExpressAd = null;
        }

        AdSlot mAdSlot = new AdSlot.Builder()
                .setSlotId(placementId) // 设置广告位ID。
                .build();

        PictureTextAdLoadListener mPictureTextAdLoadListener = new PictureTextAdLoadListener() {
            @Override
            public void onFailed(String code, String reason) {
                Log.i(TAG, "onFailed: code: " + code + ", errorMsg: " + reason);
                // Falls back to the CSJ info ad in the same container with isHome false; when
                // isCanHAd(true) is false, the container is left as it was.
                if (MApp.getInstance().isCanHAd(true)) {
                    ADCallBackUtils.showInfoCSJAD(mContext, flAd, false, isAd);
                }
            }

            @Override
            public void onAdLoaded(List<PictureTextExpressAd> ads) {
                Log.i(TAG, "onAdLoaded, ad load success");
                // Only the first ad is shown, and an empty list leaves the container untouched.
                if (ads.size() > 0) {
                    BaseExpressAd expressAd = (PictureTextExpressAd) ads.get(0);
                    expressAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Log.i(TAG, "AdListener#onAdClosed");
                        }

                        @Override
                        public void onAdClicked() {
                            if (MApp.getInstance().isCanAd(true)) {
                                if (UserDataCacheManager.getInstance().getTodayPlayNumber() > 0) {
                                    AdUtils.openAd2();
                                }
                            }
                            Log.i(TAG, "AdListener#onAdClicked");
                        }

                        @Override
                        public void onAdImpression() {
                            Log.i(TAG, "AdListener#onAdImpression");
                        }

                        @Override
                        public void onMiniAppStarted() {
                            Log.i(TAG, "AdListener#onMiniAppStarted");
                        }
                    });
                    expressAd.setDislikeClickListener(new DislikeItemClickListener() {
                        /**
                         * 点击叉号后执行
                         */
                        @Override
                        public void onFeedItemClick(int position, @Nullable DislikeInfo dislikeInfo, @Nullable View adView) {
                            // Dismissing through the close mark empties the whole container.
                            flAd.removeAllViews();
                        }

                        /**
                         * dislike弹框弹出
                         */
                        @Override
                        public void onShow() {
                        }

                        /**
                         * dislike弹框取消
                         */
                        @Override
                        public void onCancel() {
                        }
                    });
                    // Clears earlier views so that only this ad's view stays in the container.
                    flAd.removeAllViews();
                    flAd.addView(expressAd.getExpressAdView());
                }
            }
        };

        PictureTextAdLoad mPictureTextAdLoad = new PictureTextAdLoad.Builder()
                .setPictureTextAdLoadListener(mPictureTextAdLoadListener) // 广告请求监听
                .setAdSlot(mAdSlot) // 广告请求信息
                .build();

        mPictureTextAdLoad.loadAd();
    }


}
