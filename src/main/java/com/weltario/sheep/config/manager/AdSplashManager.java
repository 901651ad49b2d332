/*
 * Requests one splash ad sized to the full screen in pixels, with a mediation request info
 * attached. Load and render results go to the constructor's load listener. Only when rendering
 * succeeds is the ad stored and given an interaction listener, which forwards click, show and
 * close to the second listener. destroy releases the stored ad's mediation manager and clears both
 * listeners, after which every forward is skipped.
 */
package com.weltario.sheep.config.manager;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.weltario.sheep.config.UIUtils;

public class AdSplashManager {

    private static final String TAG = "AdSplashManager";
    private static final int AD_TIME_OUT = 4000;
    private final Activity mActivity;
    private TTAdNative.CSJSplashAdListener mSplashAdListener;

    /**
     * Assigned only in onSplashRenderSuccess, so an ad that loads but fails to render is never
     * kept, and destroy does not touch it.
     */
    private CSJSplashAd mSplashAd;
    private CSJSplashAd.SplashAdListener adInteractionListener;

    public AdSplashManager(Activity activity, TTAdNative.CSJSplashAdListener splashAdListener,CSJSplashAd.SplashAdListener adInteractionListener) {
        this.mActivity = activity;
        this.mSplashAdListener = splashAdListener;
        this.adInteractionListener=adInteractionListener;
    }

    /**
     * Only acts on the SDK when a render succeeded; it always nulls the ad and both listeners.
     */
    public void destroy(){
        if (mSplashAd!=null){
            mSplashAd.getMediationManager().destroy();
        }
        mSplashAd=null;
        adInteractionListener=null;
        mSplashAdListener=null;

    }

    /**
     * 加载开屏广告
     *
     * @param posId 开屏广告ID
     */
    public void loadSplashAd(String posId) {

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        MediationSplashRequestInfo requestInfo = new MediationSplashRequestInfo("pangle","YOUR_AD_UNIT_ID","YOUR_APP_ID","") {
        };
        // Image and express sizes both use the screen size in pixels from UIUtils; the last
        // argument, 3000, is passed as the load timeout.
        mTTAdNative.loadSplashAd(new AdSlot.Builder()
                        .setCodeId(posId) //广告代码位ID
                        .setImageAcceptedSize(UIUtils.getScreenWidthInPx(mActivity),UIUtils.getScreenHeightInPx(mActivity)) //单位px
                        .setExpressViewAcceptedSize(UIUtils.getScreenWidthInPx(mActivity),UIUtils.getScreenHeightInPx(mActivity))
                        .setMediationAdSlot(new MediationAdSlot.Builder()
                                        .setMediationSplashRequestInfo(requestInfo)
                                .build())
                        .setAdCount(1) //请求广告数量

                        .build(), new TTAdNative.CSJSplashAdListener() {

                    //请求广告失败
                    @Override
                    public void onSplashLoadFail(CSJAdError csjAdError) {
                        if (mSplashAdListener != null) {
                            mSplashAdListener.onSplashLoadFail(csjAdError);
                        }

                    }

                    //请求广告成功
                    @Override
                    public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

                        // Load success is forwarded without storing the ad; storage waits for
                        // render success.
                        if (mSplashAdListener != null) {
                            mSplashAdListener.onSplashLoadSuccess(csjSplashAd);
                        }

                    }

                    //广告渲染失败
                    @Override
                    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {

                        if (mSplashAdListener != null) {
                            mSplashAdListener.onSplashRenderFail(csjSplashAd, csjAdError);
                        }

                    }

                    //广告渲染成功
                    @Override
                    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                        // Stored before forwarding, so getSplashAd called from the caller's
                        // onSplashRenderSuccess already returns this ad.
                        mSplashAd = csjSplashAd;

                        if (mSplashAdListener != null) {
                            mSplashAdListener.onSplashRenderSuccess(csjSplashAd);
                        }

                        // The interaction listener is attached after the caller has been notified
                        // of the render; each event reaches adInteractionListener only while it is
                        // non-null.
                        csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                            @Override
                            public void onSplashAdClick(CSJSplashAd splashAd) {
                                if (adInteractionListener!=null){
                                    adInteractionListener.onSplashAdClick(splashAd);
                                }


                            }

                            @Override
                            public void onSplashAdShow(CSJSplashAd splashAd) {

                                if (adInteractionListener!=null){
                                    adInteractionListener.onSplashAdShow(splashAd);
                                }

                            }

                            @Override
                            public void onSplashAdClose(CSJSplashAd splashAd, int closeType) {
                                if (adInteractionListener!=null){
                                    adInteractionListener.onSplashAdClose(splashAd,closeType);
                                }
                            }
                        });

                    }
                }, 3000);
    }



    /**
     * Null until a render succeeds and again after destroy.
     */
    public CSJSplashAd getSplashAd() {
        return mSplashAd;
    }
}
