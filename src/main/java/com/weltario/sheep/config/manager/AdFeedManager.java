/*
 * Wraps one feed (native express) ad request. loadAd turns the given dp sizes into a slot, asks
 * the ad SDK for feed ads, keeps the first ad returned and renders it. Once rendering succeeds, it
 * moves the ad's view into the caller's container. Each SDK callback is forwarded to the listeners
 * passed to the constructor, after the manager's own handling. The kept ad and both listeners are
 * shared state that destroy releases and nulls, so callbacks that arrive afterwards skip the
 * caller's listeners.
 */
package com.weltario.sheep.config.manager;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.weltario.sheep.config.AdUtils;
import com.weltario.sheep.config.UIUtils;

import java.util.List;

public class AdFeedManager {

    private static final String TAG = "AdFeedManager";
    private final Activity mActivity;
    /**
     * Caller's load listener; destroy sets it to null, so every forward below checks it before
     * calling.
     */
    private TTAdNative.FeedAdListener mGMNativeAdLoadCallback;
    /**
     * Caller's render and interaction listener; each forwarding method in the render listener
     * tests it for null first, since destroy clears it.
     */
    private MediationExpressRenderListener expressRenderListener;

    /**
     * First ad from the latest load that returned a non-empty list; overwritten on each such load
     * and read again inside the render callback to fetch its view.
     */
    private TTFeedAd mGMUnifiedNativeAd;

    public AdFeedManager(Activity activity, TTAdNative.FeedAdListener listener, MediationExpressRenderListener expressRenderListener) {
        this.mActivity = activity;
        this.mGMNativeAdLoadCallback = listener;
        this.expressRenderListener = expressRenderListener;
    }


    /**
     * Destroys the kept ad through a local copy, then clears it and both listeners; when nothing
     * has loaded, it only nulls the fields.
     */
    public void destroy() {
        TTNativeAd nativeAd = mGMUnifiedNativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        mGMUnifiedNativeAd = null;
        expressRenderListener = null;
        mGMNativeAdLoadCallback = null;

    }

    /**
     * 带回调加载信息流
     *
     * @param posId     信息流广告ID
     * @param container 信息流容器
     * @param width     宽度（dp）
     * @param height    高度（dp）
     */
    public void loadAd(String posId, ViewGroup container, final int width, final int height) {
        // Width and height arrive in dp and are converted to pixels with UIUtils.dp2px against
        // mActivity before the request is built.
        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setImageAcceptedSize(UIUtils.dp2px(mActivity,width), UIUtils.dp2px(mActivity,height))
                .setOrientation(1)
                .build();
        // A new TTAdNative is created on every call; the listener captures this call's container,
        // so that view is the one later filled or hidden.
        TTAdSdk.getAdManager().createAdNative(mActivity).loadFeedAd(mAdSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError" + code + ":" + message);
                if (mGMNativeAdLoadCallback != null) {
                    mGMNativeAdLoadCallback.onError(code,message);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // A null or empty list skips rendering and dislike setup entirely, but the same
                // list is still handed to the caller's onFeedAdLoad below.
                if (list != null && list.size() > 0) {
                    mGMUnifiedNativeAd = list.get(0);
                    //设置广告事件监听
                    mGMUnifiedNativeAd.setExpressRenderListener(new MediationExpressRenderListener() {



                        @Override
                        public void onRenderSuccess(View view, float v, float v1, boolean b) {
                            if (expressRenderListener != null) {
                                expressRenderListener.onRenderSuccess(view, v, v1, b);
                            }
                            // Reads the field instead of a captured ad, so if destroy ran before
                            // rendering finished the field is null and nothing is added to the
                            // container.
                            View adView = mGMUnifiedNativeAd != null ? mGMUnifiedNativeAd.getAdView() : null;
                            if (adView != null) {
                                // Old children are cleared first so that repeated loads into one
                                // container leave only the newest ad view in it.
                                container.removeAllViews();
                                //保证adView没有父view
                                UIUtils.removeFromParent(adView);
                                //将adview展示到app的容器中
                                container.addView(adView);
                            }
                        }

                        @Override
                        public void onAdClick() {
                            // AdUtils.openAd2 runs before the click is forwarded to the caller.
                            AdUtils.openAd2();
                            if (expressRenderListener!=null){
                                expressRenderListener.onAdClick();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            if (expressRenderListener!=null){
                                expressRenderListener.onAdShow();
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String s, int i) {
                            if (expressRenderListener!=null){
                                expressRenderListener.onRenderFail(view, s, i);
                            }
                        }

                    });

                    //开始渲染，结果在渲染监听中返回
                    mGMUnifiedNativeAd.render();
                    //负反馈时清空并隐藏容器
                    mGMUnifiedNativeAd.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int i, String s, boolean b) {
                            // Choosing a dislike reason empties and hides the container; nothing
                            // in this class sets it visible again.
                            container.removeAllViews();
                            container.setVisibility(View.GONE);
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onShow() {

                        }
                    });
                }
                // Reached after render was requested and also for empty or null lists, so when
                // this fires the ad view may not be in the container yet.
                if (mGMNativeAdLoadCallback != null) {
                    mGMNativeAdLoadCallback.onFeedAdLoad(list);
                }
            }
        });
    }


}
