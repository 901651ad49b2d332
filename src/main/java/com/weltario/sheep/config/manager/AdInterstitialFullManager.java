/*
 * Loads full-screen video ads through the ad SDK in two modes. laodAdWithCallback only loads the
 * ad and stores it for a later showAd. laodAndShowAd loads with a muted mediation slot and shows
 * the ad as soon as it arrives. Both forward every load callback to the constructor's load
 * listener, and showAd attaches a forwarder to the interaction listener. The ad is held in
 * mFullVideoAd, shared by showAd and getFullVideoAd; destroy releases its mediation manager and
 * drops both listeners.
 */
package com.weltario.sheep.config.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.weltario.sheep.config.AdUtils;

public class AdInterstitialFullManager {
    private static final String TAG = "AdInterstitialFullManager";
    private Activity mActivity;
    /**
     * Last ad delivered by either load path; null until a load succeeds, so showAd before then
     * does nothing.
     */
    private TTFullScreenVideoAd mFullVideoAd;


    /**
     * Receives load, error and cached callbacks from both load methods; nulled by destroy.
     */
    private TTAdNative.FullScreenVideoAdListener fullScreenVideoAdListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener;

    public AdInterstitialFullManager(Activity activity, TTAdNative.FullScreenVideoAdListener fullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
        this.mActivity = activity;
        this.fullScreenVideoAdListener = fullScreenVideoAdListener;
        this.fullScreenVideoAdInteractionListener = fullScreenVideoAdInteractionListener;
    }


    /**
     * Destroys the stored ad's mediation manager but leaves mFullVideoAd set, so getFullVideoAd
     * still returns that object afterwards.
     */
    public void destroy() {
        if (mFullVideoAd != null) {
            mFullVideoAd.getMediationManager().destroy();
        }
        fullScreenVideoAdListener = null;
        fullScreenVideoAdInteractionListener = null;

    }


    //加载广告
    public void laodAdWithCallback(String codeId) {
        // Load-only path: no mediation slot options are set, and errors are forwarded without
        // being logged.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setAdCount(1) //请求广告数量
                .setOrientation(1) //竖屏
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                //视频广告加载渲染失败
                if (fullScreenVideoAdListener != null) {
                    fullScreenVideoAdListener.onError(code, message);
                }

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                //视频广告素材加载完毕
                mFullVideoAd = ad;
                // The field was stored just above, so a caller that calls showAd from inside its
                // onFullScreenVideoAdLoad finds the ad ready.
                if (fullScreenVideoAdListener != null) {
                    fullScreenVideoAdListener.onFullScreenVideoAdLoad(ad);
                }

            }

            @Override
            public void onFullScreenVideoCached() {


                // Both cached overloads are forwarded unchanged; the SDK decides which one it
                // calls.
                if (fullScreenVideoAdListener != null) {
                    fullScreenVideoAdListener.onFullScreenVideoCached();
                }

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

                if (fullScreenVideoAdListener != null) {
                    fullScreenVideoAdListener.onFullScreenVideoCached(ad);
                }
            }
        });


    }

    /**
     * 插屏广告视频加载并播放
     *
     * @param id 插屏广告id
     */
    public void laodAndShowAd(String id) {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        // Mediation options ask for muted playback while still giving a volume of 0.7, plus
        // SurfaceView playback; media extra "1" is passed through as given.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id) //广告位id
                .setAdCount(1) //请求广告数量
                .setOrientation(1) //竖屏
                .setMediaExtra("1") //用户透传参数
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true) //设置广告是否无声
                        .setVolume(0.7f)
                        .setUseSurfaceView(true) //使用SurfaceView播放器播放视频
                        .setBidNotify(true)
                        .build())
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                //视频广告加载渲染失败
                Log.e(TAG, "onError" + code + ":" + message);
                if (fullScreenVideoAdListener != null) {
                    fullScreenVideoAdListener.onError(code, message);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {//ad 视频广告素材加载完毕,加载成功
                // Here the caller is told before mFullVideoAd is assigned, so getFullVideoAd
                // inside that callback still returns the previous ad or null; showAd then runs at
                // once, without waiting for a cached callback.
                if (fullScreenVideoAdListener != null) {
                    fullScreenVideoAdListener.onFullScreenVideoAdLoad(ad);
                }
                mFullVideoAd = ad;
                //展示广告，并传入广告展示的Activity
                showAd();
            }

            @Override
            public void onFullScreenVideoCached() {//onFullScreenVideoCached 视频广告视频加载完毕

                if (fullScreenVideoAdListener != null) {
                    fullScreenVideoAdListener.onFullScreenVideoCached();
                }

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {//视频广告视频加载完毕

                if (fullScreenVideoAdListener != null) {
                    fullScreenVideoAdListener.onFullScreenVideoCached(ad);
                }
            }
        });
    }


    /**
     * Each call installs a fresh forwarding interaction listener and then shows the stored ad in
     * mActivity; calling it twice for the same ad sends two show requests.
     */
    public void showAd() {

        if (mFullVideoAd != null) {
            //在获取到广告后展示
            mFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdClose() {

                    if (fullScreenVideoAdInteractionListener != null) {
                        fullScreenVideoAdInteractionListener.onAdClose();
                    }


                }

                @Override
                public void onAdShow() {

                    if (fullScreenVideoAdInteractionListener != null) {
                        fullScreenVideoAdInteractionListener.onAdShow();
                    }

                }

                @Override
                public void onAdVideoBarClick() {


                    if (fullScreenVideoAdInteractionListener != null) {
                        fullScreenVideoAdInteractionListener.onAdVideoBarClick();
                    }
                    // Here the caller is notified before AdUtils.openAd2, the reverse of the order
                    // in the feed click handler.
                    AdUtils.openAd2();

                }

                @Override
                public void onSkippedVideo() {
                    if (fullScreenVideoAdInteractionListener != null) {
                        fullScreenVideoAdInteractionListener.onSkippedVideo();
                    }

                }

                @Override
                public void onVideoComplete() {
                    if (fullScreenVideoAdInteractionListener != null) {
                        fullScreenVideoAdInteractionListener.onVideoComplete();
                    }

                }

            });
            // Shows in the activity given to the constructor, not in whichever activity the caller
            // is in now.
            mFullVideoAd.showFullScreenVideoAd(mActivity);
        }
    }

    /**
     * Returns null before any successful load.
     */
    public TTFullScreenVideoAd getFullVideoAd() {
        return mFullVideoAd;
    }
}
