/*
 * Static helpers for a second ad SDK. Two interstitial loaders show their ad once it is received
 * and report the end through ADCallBack.onClose. A native express loader puts the first returned
 * ad view into a FrameLayout. Each interstitial lives in its own static field, so every new load
 * closes and destroys the previous one first, and the listener callbacks read that field rather
 * than a local. The interstitial paths cast the Context to Activity, so callers must pass an
 * Activity there.
 */
package com.weltario.sheep.config.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.weltario.sheep.config.ADCallBack;
import com.weltario.sheep.config.AdUtils;

import java.util.List;

/**
 * Holds no instance state; every member is static, so the two interstitial fields are shared
 * across every caller in the process.
 */
public class GDTAdUtils {
    public static final String TAG = "GDTAdUtils";


    /**
     * Full-screen interstitial from the latest loadGDTFullInteractionAd call; read inside its own
     * listener on each callback.
     */
    public static UnifiedInterstitialAD iadFull;
    /**
     * Plain interstitial from the latest loadGDTInteractionAd call, used the same way as iadFull.
     */
    public static UnifiedInterstitialAD iad;

    /**
     * 插屏全屏视频
     */
    public static void loadGDTFullInteractionAd(Context context, String id, ADCallBack adCallBack) {
        // The previous ad is closed and destroyed first, so at most one full-screen interstitial
        // is alive; a callback still arriving for the old ad reads this field and checks the new
        // ad.
        if (iadFull != null) {
            iadFull.close();
            iadFull.destroy();
            iadFull = null;
        }
        // The cast throws ClassCastException if context is not an Activity; the listener is built
        // before the field is assigned, but its callbacks only run after loading starts below.
        iadFull = new UnifiedInterstitialAD((Activity) context, id, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Shows full screen only when the ad is valid; when it is not, this handler calls
                // nothing, including adCallBack.
                if (iadFull.isValid()) {
                    iadFull.showFullScreenAD((Activity) context);
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                Log.d(TAG, "\u5168\u5c4f\u89c6\u9891\u2f34\u544a\u8bf7\u6c42\u5931\u8d25" + adError.getErrorCode() + adError.getErrorMsg());
                // adCallBack.onClose() is the only signal given. It fires on no-ad, and on render
                // failure and on close while iadFull.isValid() is true.
                if (adCallBack != null) {
                    adCallBack.onClose();
                }
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {
                // Clicks only trigger AdUtils.openAd2; the caller's callback is not told about
                // them.
                AdUtils.openAd2();
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                if (iadFull.isValid()) {
                    if (adCallBack != null) {
                        adCallBack.onClose();
                    }
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {
                Log.d(TAG, "\u5168\u5c4f\u89c6\u9891\u2f34\u544a\u8bf7\u6c42\u5931\u8d25onRenderFail");
                // Uses the same validity guard as onADClosed before reporting the failure to the
                // caller.
                if (iadFull.isValid()) {
                    if (adCallBack != null) {
                        adCallBack.onClose();
                    }
                }
            }
        });
        //设置视频相关的参数，包括自动播放策略
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .build();
        // Video options are applied after the listener is attached and before the load starts.
        iadFull.setVideoOption(videoOption);


        // Starts the full-screen load; every outcome arrives through the listener above.
        iadFull.loadFullScreenAD();
    }

    /**
     * Loads one native express ad, sized to match the parent's width with wrapping height, and
     * shows it in flAd; nothing is kept between calls.
     */
    public static void loadGDTINFOAd(Context acctivity, final FrameLayout flAd, String posId) {
        NativeExpressAD nativeExpressAD = new NativeExpressAD(acctivity, new ADSize(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT), posId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // list中返回了⼀组native ad数据，取第一条展示
                NativeExpressADView adView = list.get(0);
                // 视频类型的广告设置媒体监听
                if (adView.getBoundData().getAdPatternType() == 2) {
                    // Attached only when the bound data's pattern type equals 2; every method in
                    // this listener is empty.
                    adView.setMediaListener(new NativeExpressMediaListener() {
                        @Override
                        public void onVideoInit(NativeExpressADView adView) {
                        }

                        @Override
                        public void onVideoLoading(NativeExpressADView adView) {
                        }

                        @Override
                        public void onVideoReady(NativeExpressADView adView, long duration) {
                        }

                        @Override
                        public void onVideoStart(NativeExpressADView adView) {
                        }

                        @Override
                        public void onVideoPause(NativeExpressADView adView) {
                        }

                        @Override
                        public void onVideoComplete(NativeExpressADView adView) {
                        }

                        @Override
                        public void onVideoError(NativeExpressADView adView, AdError error) {
                        }

                        @Override
                        public void onVideoPageOpen(NativeExpressADView adView) {
                        }

                        @Override
                        public void onVideoPageClose(NativeExpressADView adView) {
                        }

                        @Override
                        public void onVideoCached(NativeExpressADView adView) {
                        }
                    });


                }
                // Render is requested before the view is attached; old children are removed first,
                // so flAd ends up holding only the new ad.
                adView.render();
                if (flAd.getChildCount() > 0) {
                    flAd.removeAllViews();
                }
                flAd.addView(adView);
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {


            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {

            }

            @Override
            public void onADExposure(NativeExpressADView adView) {

            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                // The same click hook as the interstitials; flAd is left unchanged.
                AdUtils.openAd2();
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                // Closing empties and hides flAd; a later load adds a view but does not make flAd
                // visible again.
                flAd.removeAllViews();
                flAd.setVisibility(View.GONE);
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {

            }

            @Override
            public void onNoAD(AdError adError) {

            }
        });
        // Same autoplay policy as the interstitials, plus muted autoplay; loadAD(1) asks for one
        // ad, matching the single view taken in onADLoaded.
        VideoOption videoOption = new VideoOption.Builder().setAutoPlayPolicy(1).setAutoPlayMuted(true).build();
        nativeExpressAD.setVideoOption(videoOption);
        nativeExpressAD.loadAD(1);
    }


    /**
     * 插屏
     */
    public static void loadGDTInteractionAd(Context context, String id, ADCallBack adCallBack) {
        // Same teardown as the full-screen path, applied to iad, so only one plain interstitial is
        // alive at a time.
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        iad = new UnifiedInterstitialAD((Activity) context, id, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (iad.isValid()) {
                    // Uses show() with no Activity argument, unlike showFullScreenAD(context) in
                    // the full-screen path.
                    iad.show();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                Log.d(TAG, "\u5168\u5c4f\u89c6\u9891\u2f34\u544a\u8bf7\u6c42\u5931\u8d25" + adError.getErrorCode() + adError.getErrorMsg());
                // A missing ad reaches the caller without any validity check, unlike close and
                // render failure below.
                if (adCallBack != null) {
                    adCallBack.onClose();
                }
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {
                AdUtils.openAd2();
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                // The caller gets onClose on close only while iad.isValid() is true; if the ad is
                // invalid at that moment, the caller is not notified.
                if (iad.isValid()) {
                    if (adCallBack != null) {
                        adCallBack.onClose();
                    }
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {
                Log.d(TAG, "\u5168\u5c4f\u89c6\u9891\u2f34\u544a\u8bf7\u6c42\u5931\u8d25onRenderFail");
                // Render failure follows the same validity-gated rule as close.
                if (iad.isValid()) {
                    if (adCallBack != null) {
                        adCallBack.onClose();
                    }
                }
            }
        });
        //设置视频相关的参数，包括自动播放策略
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .build();
        iad.setVideoOption(videoOption);


        // loadAD rather than loadFullScreenAD, which pairs with the plain show() call in
        // onADReceive.
        iad.loadAD();
    }

}
