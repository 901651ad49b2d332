/*
 * Static helpers that load and show interstitial, full-screen video and feed ads, each through a
 * fallback chain: a TT request through AdInterstitialFullManager or AdFeedManager first, a Ks SDK
 * request when that fails, and GDTAdUtils last. Static fields hold the state shared across calls:
 * timestamps that throttle shows to one per five minutes, counters that rotate providers, the
 * current manager instances, and the subscription list passed to upload calls. The caller's
 * ADCallBack receives onClose when a TT or Ks full-screen or interstitial ad closes, so a caller
 * can resume its flow there. When a TT full-screen ad shows, its reported eCPM is scaled, stored
 * in MApp and compared with a threshold to trigger the register and pay uploads. The interstitial,
 * full-screen and TT feed paths cast the Context to Activity, so callers must pass an Activity.
 */
package com.weltario.sheep.config;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.huawei.hms.ads.InterstitialAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.weltario.sheep.MApp;
import com.weltario.sheep.config.manager.AdFeedManager;
import com.weltario.sheep.config.manager.AdInterstitialFullManager;
import com.weltario.sheep.config.manager.GDTAdUtils;
import com.weltario.sheep.utils.AdCommonBizUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ADCallBackUtils {

    private static InterstitialAd interstitialAd;
    public static final String TAG = "ADCallBackUtils";
    public static int number = 0;
    /**
     * Count of feed requests that passed the gates in showInfoCSJAD; its parity is read before the
     * increment to choose TT (even) or Ks (odd).
     */
    public static long infoShowNumber = 0;
    /**
     * Epoch millis of the last throttled feed request; 0 means there has been none yet, so the
     * first throttled call goes ahead.
     */
    public static long lastInfoShow = 0;
    /**
     * Epoch millis of the last throttled interstitial request in loadCSJInteractionCSJAd; 0 means
     * there has been none yet.
     */
    public static long lastInterstitialShow = 0;
    /**
     * Counts the interstitial requests that pass the gates; every third one goes straight to the
     * Ks SDK instead of TT.
     */
    public static long interstitialShowNumber = 0;
    public static long interstitialFullsShowNumber = 0;
    /**
     * Manager for the current TT interstitial request; each new TT request destroys and replaces
     * it, so this field holds at most one.
     */
    public static AdInterstitialFullManager mAdInterstitialFullManager;
    /**
     * Manager for the current TT full-screen request, replaced the same way on each call to
     * loadCSJInteractionCSJAdFull.
     */
    public static AdInterstitialFullManager mAdInterstitialFullManagerFull;

    /**
     * Shared list handed to the AdCommonBizUtils uploads from both eCPM handlers.
     */
    public static ArrayList<Disposable> mSubscriptions = new ArrayList<>();

    public static AdInterstitialFullManager mAdInterstitialFullManagerYLH;

    //插屏
    public static void loadCSJInteractionCSJAd(Context mContext, String slotId, long kid, ADCallBack adCallBack, boolean isOK) {

        // Both MApp checks must pass; otherwise the method returns without loading anything and
        // without calling adCallBack.
        if (!MApp.getInstance().isCanAd(true)) {
            return;
        } else if (!MApp.getInstance().isCanHAd(true)) {
            return;
        }
        //控制广告展示时间，设置间隔
        if (isOK) {
            // With isOK set, at most one interstitial runs per 5 * 60 * 1000 = 300000 ms. For
            // example, with the last show at t, a call at t + 120000 gives 120000 < 300000 and
            // returns. The timestamp is recorded when the request starts, not when an ad appears.
            long time = System.currentTimeMillis();
            if (lastInterstitialShow != 0 && time - lastInterstitialShow < 5 * 60 * 1000) {
                return;
            } else {
                lastInterstitialShow = time;
            }
        }
        // The counter rises before the test, so calls 1 and 2 use TT, call 3 uses Ks, then 4 and 5
        // use TT, 6 uses Ks, and so on.
        interstitialShowNumber++;
        if (interstitialShowNumber % 3 == 0) {
            loadKSInteractionAd(mContext, kid, adCallBack);
        } else {

            // Releases the previous manager before the field is overwritten, so only one TT
            // interstitial manager stays live.
            if (mAdInterstitialFullManager != null) {
                mAdInterstitialFullManager.destroy();
                mAdInterstitialFullManager = null;
            }

            // The Context is cast to Activity here and again when the ad is shown, so a
            // non-Activity Context throws ClassCastException. The last constructor argument is
            // null here, while the full-screen variant passes a no-op interaction listener.
            mAdInterstitialFullManager = new AdInterstitialFullManager((Activity) mContext, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    Log.e(TAG, "load interaction ad error : " + i + ", " + s);
                    // A TT load failure falls back to the Ks interstitial, which in turn falls
                    // back to GDTAdUtils.
                    loadKSInteractionAd(mContext, kid, adCallBack);

                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    Log.e(TAG, "load interaction ad success ! ");


                    // The listener is set before the show call below, so it is in place when show
                    // and close events arrive.
                    ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d(TAG, "onAdShow");

                            if (ttFullScreenVideoAd != null) {
                                // The mediation manager reports which network and eCPM served this
                                // show; a null anywhere along the chain skips reporting.
                                MediationBaseManager mMediationManager = ttFullScreenVideoAd.getMediationManager();
                                if (mMediationManager != null) {
                                    MediationAdEcpmInfo showEcpm = mMediationManager.getShowEcpm();
                                    if (showEcpm != null) {
                                        Log.d("tttttmFullVideoAd", "EcpmInfo: \n"
                                                + "SdkName: " + showEcpm.getSdkName() + ",\n"
                                                + "CustomSdkName: " + showEcpm.getCustomSdkName() + ",\n"
                                                + "SlotId: " + showEcpm.getSlotId() + ",\n"
                                                + "Ecpm: " + showEcpm.getEcpm() + ",\n"
                                                + "ReqBiddingType: " + showEcpm.getReqBiddingType() + ",\n"
                                                + "ErrorMsg: " + showEcpm.getErrorMsg() + ",\n"
                                                + "RequestId: " + showEcpm.getRequestId() + ",\n"
                                                + "RitType: " + showEcpm.getRitType() + ",\n"
                                                + "AbTestId: " + showEcpm.getAbTestId() + ",\n"
                                                + "ScenarioId: " + showEcpm.getScenarioId() + ",\n"
                                                + "SegmentId: " + showEcpm.getSegmentId() + ",\n"
                                                + "Channel: " + showEcpm.getChannel() + ",\n"
                                                + "SubChannel: " + showEcpm.getSubChannel() + ",\n"
                                                + "customData: " + showEcpm.getCustomData()
                                        );
                                        String ecpm = showEcpm.getEcpm();
                                        if (ecpm != null && !TextUtils.isEmpty(ecpm)) {
                                            // The stored eCPM is round(round(value) / 100). For
                                            // example, an ecpm string of "1234.5" parses to
                                            // 1234.5, rounds to 1235, divides to 12.35 and rounds
                                            // to 12.
                                            MApp.getInstance().setAdECPM2(Math.round((Math.round(Float.parseFloat(ecpm))) / 100f));
                                            // The threshold is getCustomerMiniAppVersionCode
                                            // parsed as an int; a non-numeric value throws
                                            // NumberFormatException, which the catch below prints,
                                            // and the uploads are skipped.
                                            String mCodeVersionLimt = MApp.getInstance().getCustomerMiniAppVersionCode();
                                            try {
                                                int mcl = Integer.parseInt(mCodeVersionLimt);
                                                // With a threshold of 10 and a stored value of 12,
                                                // both uploads run on mSubscriptions; with a stored
                                                // value of 9, neither runs.
                                                if (MApp.getInstance().getAdECPM2() >= mcl) {
                                                    AdCommonBizUtils.uploadRegister(mSubscriptions);
                                                    AdCommonBizUtils.uploadPay(mSubscriptions);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d(TAG, "onAdVideoBarClick");
                            // Video-bar clicks go through AdUtils.openAd2, as the Ks click
                            // handlers in this class do.
                            AdUtils.openAd2();
                        }

                        @Override
                        public void onAdClose() {
                            Log.d(TAG, "onAdClose");

                            // Close is the caller's signal to continue; when adCallBack is null,
                            // the close is only logged.
                            if (adCallBack != null) {
                                adCallBack.onClose();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d(TAG, "onVideoComplete");

                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d(TAG, "onSkippedVideo");

                        }
                    });
                    ttFullScreenVideoAd.showFullScreenVideoAd((Activity) mContext);
                }

                @Override
                public void onFullScreenVideoCached() {
                    Log.d(TAG, "onFullScreenVideoCached");

                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                    Log.d(TAG, "onFullScreenVideoCached");

                }
            }, null);

            // Starts the load for slotId; the results arrive in the listener above.
            mAdInterstitialFullManager.laodAdWithCallback(slotId);
        }
    }

    /**
     * Full-screen variant with no throttle or rotation: TT first, then requestFullScreenKSAd, then
     * GDTAdUtils. Whenever it declines to load, it calls onClose right away so a caller waiting on
     * the callback can proceed.
     */
    public static void loadCSJInteractionCSJAdFull(Context mContext, String slotId, long kid, ADCallBack adCallBack, boolean isOK) {
        // isOK false means no ad is wanted, so the caller is released at once through onClose.
        if (!isOK) {
            if (adCallBack != null)
                adCallBack.onClose();
            return;
        }
        // Only isCanAd(false) is checked here; the interstitial path also checks isCanHAd(true).
        if (!MApp.getInstance().isCanAd(false)) {
            if (adCallBack != null)
                adCallBack.onClose();
            return;
        }
        // Releases the previous full-screen manager so the static field holds only the newest
        // request's manager.
        if (mAdInterstitialFullManagerFull != null) {
            mAdInterstitialFullManagerFull.destroy();
            mAdInterstitialFullManagerFull = null;
        }

        mAdInterstitialFullManagerFull = new AdInterstitialFullManager((Activity) mContext, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e(TAG, "load interaction ad error : " + i + ", " + s);

                // On a TT error, the Ks full-screen video is tried next with the same kid and
                // callback.
                requestFullScreenKSAd(mContext, kid, adCallBack);


            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.e(TAG, "load interaction ad success ! ");


                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "onAdShow");
                        if (ttFullScreenVideoAd != null) {
                            MediationBaseManager mMediationManager = ttFullScreenVideoAd.getMediationManager();
                            if (mMediationManager != null) {
                                MediationAdEcpmInfo showEcpm = mMediationManager.getShowEcpm();
                                if (showEcpm != null) {
                                    Log.d("tttttmFullVideoAd", "EcpmInfo: \n"
                                            + "SdkName: " + showEcpm.getSdkName() + ",\n"
                                            + "CustomSdkName: " + showEcpm.getCustomSdkName() + ",\n"
                                            + "SlotId: " + showEcpm.getSlotId() + ",\n"
                                            + "Ecpm: " + showEcpm.getEcpm() + ",\n"
                                            + "ReqBiddingType: " + showEcpm.getReqBiddingType() + ",\n"
                                            + "ErrorMsg: " + showEcpm.getErrorMsg() + ",\n"
                                            + "RequestId: " + showEcpm.getRequestId() + ",\n"
                                            + "RitType: " + showEcpm.getRitType() + ",\n"
                                            + "AbTestId: " + showEcpm.getAbTestId() + ",\n"
                                            + "ScenarioId: " + showEcpm.getScenarioId() + ",\n"
                                            + "SegmentId: " + showEcpm.getSegmentId() + ",\n"
                                            + "Channel: " + showEcpm.getChannel() + ",\n"
                                            + "SubChannel: " + showEcpm.getSubChannel() + ",\n"
                                            + "customData: " + showEcpm.getCustomData()
                                    );
                                    // Same eCPM scaling and threshold test as the interstitial
                                    // handler: round(round(ecpm) / 100) compared with the parsed
                                    // version-code value.
                                    String ecpm = showEcpm.getEcpm();
                                    if (ecpm != null && !TextUtils.isEmpty(ecpm)) {
                                        MApp.getInstance().setAdECPM2(Math.round((Math.round(Float.parseFloat(ecpm))) / 100f));
                                        String mCodeVersionLimt = MApp.getInstance().getCustomerMiniAppVersionCode();
                                        try {
                                            int mcl = Integer.parseInt(mCodeVersionLimt);
                                            if (MApp.getInstance().getAdECPM2() >= mcl) {
                                                AdCommonBizUtils.uploadRegister(mSubscriptions);
                                                AdCommonBizUtils.uploadPay(mSubscriptions);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "onAdVideoBarClick");
                        AdUtils.openAd2();
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "onAdClose");
                        // Only the TT close reaches the caller; skip and completion events are
                        // no-ops here.
                        if (adCallBack != null) {
                            adCallBack.onClose();
                        }

                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });

                ttFullScreenVideoAd.showFullScreenVideoAd((Activity) mContext);
            }

            // The cache callbacks and the second interaction listener passed to the manager are
            // all no-ops; show events are handled by the listener set in onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        }, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {
            }
        });

        // Begins the TT load; everything after this happens in the listener callbacks.
        mAdInterstitialFullManagerFull.laodAdWithCallback(slotId);
    }

    /**
     * Loads a Ks interstitial for scene kid and shows the first result with sound. On a load error
     * or a playback error, it hands the same callback to GDTAdUtils.loadGDTInteractionAd with a
     * fixed id.
     */
    private static void loadKSInteractionAd(Context mContext, long kid, ADCallBack adCallBack) {
        KsScene mKsScene = new KsScene.Builder(kid).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(mKsScene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "插屏⼴告onError " + msg);
                GDTAdUtils.loadGDTInteractionAd(mContext, "4066858223793194", adCallBack);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> ads) {
                Log.d(TAG, "插屏⼴告请求填充个数 " + "onInterstitialAdLoad ");
                // Only the first ad is used; a null or empty list ends here with nothing shown and
                // no callback invoked.
                if (ads != null && ads.size() > 0) {
                    KsInterstitialAd ad = ads.get(0);
                    if (ad != null) {
                        // 插屏广告的展示
                        ad.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                AdUtils.openAd2();
                                Log.d(TAG, "插屏广告点击");
                            }

                            @Override
                            public void onAdShow() {
                                Log.d(TAG, "插屏广告曝光");

                            }

                            @Override
                            public void onAdClosed() {
                                Log.d(TAG, "用户点击插屏关闭按钮");
                                // In this format, onAdClosed, not onPageDismiss, reports the close
                                // to the caller.
                                if (adCallBack != null)
                                    adCallBack.onClose();
                            }

                            @Override
                            public void onPageDismiss() {
                                Log.i(TAG, "插屏广告关闭");
                                Log.d(TAG, "插屏广告关闭");
                            }

                            @Override
                            public void onVideoPlayError(int code, int extra) {
                                Log.d(TAG, "插屏广告播放出错");
                                // A play error after a successful load also moves on to GDTAdUtils
                                // with the same callback.
                                GDTAdUtils.loadGDTInteractionAd(mContext, "4066858223793194", adCallBack);

                            }

                            @Override
                            public void onVideoPlayEnd() {
                                Log.d(TAG, "插屏广告播放完成");
                            }

                            @Override
                            public void onVideoPlayStart() {
                                Log.d(TAG, "插屏广告播放开始");
                            }

                            @Override
                            public void onSkippedAd() {
                                Log.d(TAG, "插屏广告播放跳过");
                            }
                        });

                        // 插屏广告播放页的配置
                        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                                .videoSoundEnable(true)
                                .build();

                        // Casts the Context to Activity and shows the ad with the sound-enabled
                        // config built above.
                        ad.showInterstitialAd((Activity) mContext, videoPlayConfig);
                    }
                }
            }


            @Override
            public void onRequestResult(int adNumber) {
                // Only logs the fill count; showing is driven by onInterstitialAdLoad.
                Log.d(TAG, "插屏⼴告请求填充个数 " + adNumber);
            }
        });
    }


    /**
     * Ks step of the full-screen chain. A request error, an empty list, a disabled ad or a play
     * error each move on to GDTAdUtils.loadGDTFullInteractionAd with a fixed id and the same
     * callback.
     */
    public static void requestFullScreenKSAd(Context mContext, long kid, ADCallBack adCallBack) {

        KsScene mKsScene = new KsScene.Builder(kid).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(mKsScene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "全屏视频⼴告请求失败" + i + s);
                GDTAdUtils.loadGDTFullInteractionAd(mContext, "5149645713022414", adCallBack);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                // A null or empty list goes straight to the GDTAdUtils fallback.
                if (adList == null || adList.size() <= 0) {
                    GDTAdUtils.loadGDTFullInteractionAd(mContext, "5149645713022414", adCallBack);
                    return;
                }
                // 只取第一个广告
                KsFullScreenVideoAd ksFullScreenVideoAd = adList.get(0);
                // isAdEnable must hold before showing; an ad that loaded but is disabled takes the
                // fallback in the else branch.
                if (ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable()) {
                    ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                        @Override
                        public void onAdClicked() {
                            AdUtils.openAd2();
                            Log.d(TAG, "全屏视频⼴告点击");
                        }

                        @Override
                        public void onPageDismiss() {
                            Log.d(TAG, "全屏视频⼴告关闭");
                            // In this format, onPageDismiss is where the close is reported to the
                            // caller.
                            if (adCallBack != null)
                                adCallBack.onClose();

                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            Log.d(TAG, "全屏视频⼴告播放出错");
                            GDTAdUtils.loadGDTFullInteractionAd(mContext, "5149645713022414", adCallBack);

                        }

                        @Override
                        public void onVideoPlayEnd() {
                            Log.d(TAG, "全屏视频⼴告播放完成");
                        }

                        @Override
                        public void onVideoPlayStart() {
                            Log.d(TAG, "全屏视频⼴告播放开始");
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d(TAG, "全屏视频⼴告播放跳过");
                        }
                    });
                    KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                            .videoSoundEnable(true).build();
                    // Casts the Context to Activity, so callers must pass one.
                    ksFullScreenVideoAd.showFullScreenVideoAd((Activity) mContext, videoPlayConfig);
                } else {
                    GDTAdUtils.loadGDTFullInteractionAd(mContext, "5149645713022414", adCallBack);
                    Log.d(TAG, "暂⽆可⽤全屏视频⼴告，请等待缓存加载或者重新刷新");
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> adList) {
                // Only a notice that data arrived; the ad is shown from onFullScreenVideoAdLoad.
                Log.d(TAG, "全屏视频⼴告数据请求成功");

            }
        });
    }

    /**
     * Loads a Ks feed ad for a fixed scene, asking for up to 3 through adNum, and renders only the
     * first into flAd. On a request error, it falls back to GDTAdUtils.loadGDTINFOAd with a fixed
     * id.
     */
    public static void requestKSAd(Context mContext, FrameLayout flAd) {
        KsScene mKsScene = new KsScene.Builder(11812000089l).adNum(3).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(mKsScene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e(TAG, "load feed ks ad error : " + i + ", " + s);
                GDTAdUtils.loadGDTINFOAd(mContext, flAd, "8199649783629486");
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> feedAdList) {
                // A null or empty list just returns: there is no fallback, and flAd is left as it
                // was.
                if (feedAdList == null || feedAdList.isEmpty()) {
                    return;
                }
                // 仅获取第一个广告对象渲染即可
                KsFeedAd ksFeedAd = feedAdList.get(0);
                // The listener is set before render, so clicks and dislikes on the rendered view
                // are handled.
                ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AdUtils.openAd2();
                        Log.d(TAG, "告点击回调");

                    }

                    @Override
                    public void onAdShow() {

                        Log.d(TAG, "告曝光回调");

                    }

                    @Override
                    public void onDislikeClicked() {
                        // A dislike empties and hides the container, so the ad slot collapses.
                        flAd.removeAllViews();
                        flAd.setVisibility(View.GONE);
                        Log.d(TAG, "告不喜欢回调");

                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                        Log.d(TAG, "告展示下载合规弹窗");

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                        Log.d(TAG, "告关闭下载合规弹窗");
                    }
                });


                ksFeedAd.render(new KsFeedAd.AdRenderListener() {
                    @Override
                    public void onAdRenderSuccess(View view) {

                        // The view passed to this callback is not used; getFeedView supplies the
                        // view, and removeAllViews leaves only this one ad in the container.
                        View feedView = ksFeedAd.getFeedView(mContext);
                        if (feedView != null) {
                            flAd.removeAllViews();
                            flAd.addView(feedView);
                        }

                    }

                    // A render failure leaves flAd untouched and starts no fallback.
                    @Override
                    public void onAdRenderFailed(int errorCode, String errorMsg) {


                    }
                });

            }
        });
    }

    //信息流
    public static void showInfoCSJAD(Context mContext, FrameLayout flAd, boolean isOK, boolean isappad) {

        // isappad false turns the feed off outright; after that, both MApp checks must pass.
        if (!isappad)
            return;
        if (!MApp.getInstance().isCanAd(true)) {
            return;
        } else if (!MApp.getInstance().isCanHAd(true)) {
            return;
        }
        // With isOK set, at most one feed request runs per 300000 ms (5 minutes); lastInfoShow is
        // set when the request starts.
        if (isOK) {
            long time = System.currentTimeMillis();
            if (lastInfoShow > 0 && time - lastInfoShow < 5 * 60 * 1000) {
                return;
            } else {
                lastInfoShow = time;
            }
        }
        // infoShowNumber is tested before the increment below, so calls that pass the gates
        // alternate: 0 TT, 1 Ks, 2 TT, and so on. Early returns above do not advance it. The TT
        // size is px2dp(screen width) - 20 by that width / 2.4, truncated; if px2dp gives 360, the
        // size is 340 by (int)(340 / 2.4) = 141.
        if (infoShowNumber % 2 == 0)
            new AdFeedManager((Activity) mContext, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int i, String s) {
                    Log.i("ADCallBackUtils", "ddddd" + i + s);
                    // A TT feed load error falls back to the Ks feed in the same container.
                    ADCallBackUtils.requestKSAd(mContext, flAd);
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> list) {

                }
            }, new MediationExpressRenderListener() {

                // TT feed click and show events are ignored here, while the Ks handlers call
                // AdUtils.openAd2.
                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onRenderFail(View view, String s, int i) {
                    // A TT render failure also falls back to requestKSAd.
                    ADCallBackUtils.requestKSAd(mContext, flAd);
                }

                @Override
                public void onRenderSuccess(View view, float v, float v1, boolean b) {
                }
            }).loadAd("102528133", flAd, (int) DensityUtil.px2dp(DisplayUtil.getScreenWidth(mContext)) - 20, (int) (((int) DensityUtil.px2dp(DisplayUtil.getScreenWidth(mContext)) - 20) / 2.4));
        else {
            // Odd counts go straight to the Ks feed.
            requestKSAd(mContext, flAd);
        }
        // Incremented after either branch has been dispatched.
        infoShowNumber++;
    }
}
