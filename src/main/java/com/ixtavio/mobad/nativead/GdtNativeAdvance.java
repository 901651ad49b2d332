/*
 * Wraps one native ad object from the ad SDK so the rest of the program can use it through the
 * NativeAdData interface. The constructor registers an event listener, builds the video options
 * once and creates a single focus-aware container that holds a MediaView. If the ad carries app
 * info, the constructor also extracts compliance details from it. Getters turn SDK fields into
 * materials and template codes, and they cache the icon and image lists after the first call.
 * bindAdToView records the container and click views that AdEventListener later reads to report
 * exposure once and to track first clicks. bindMediaView moves the shared video container into the
 * caller's frame and forwards video events to the stored VideoPlayListener.
 */
package com.ixtavio.mobad.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.ad.base.BaseNativeAd;
import com.ixtavio.mobad.ad.event.AdEventReporter;
import com.ixtavio.mobad.ad.event.EventReportUtils;
import com.ixtavio.mobad.ad.model.AdMaterial;
import com.ixtavio.mobad.ad.model.AdStatusListener;
import com.ixtavio.mobad.ad.model.AppMiitInfoProvider;
import com.ixtavio.mobad.ad.model.ImageMaterial;
import com.ixtavio.mobad.ad.model.NativeAdData;
import com.ixtavio.mobad.ad.model.NativeRenderParams;
import com.ixtavio.mobad.ad.model.VideoPlayListener;
import com.ixtavio.mobad.ad.privacy.ComplianceInfo;
import com.ixtavio.mobad.ad.privacy.PrivacyHandler;
import com.ixtavio.mobad.common.util.ViewPositionUtil;
import com.ixtavio.mobad.common.view.FocusAwareContainer;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListenerWithClickInfo;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 优量汇自渲染广告数据
 */
public class GdtNativeAdvance extends BaseNativeAd implements NativeAdData {
    /**
     * The SDK ad that every getter and binder reads. The constructor dereferences it right away,
     * so it must not be null there. destroy calls destroy on it but keeps the reference.
     */
    public NativeUnifiedADData nativeData;
    private AdEventReporter reporter;
    private VideoOption videoOption;
    private String sessionId;
    private String posId;
    private AdStatusListener adListener;
    private VideoPlayListener videoListener;
    private AdMaterial mainItem;
    private List<AdMaterial> iconList;
    private List<AdMaterial> imageList;
    private int position;
    /**
     * These three flags are one-way gates: exposure is passed to the listener once, and clicks on
     * registered views and clicks elsewhere each get their own first-click callback.
     */
    private boolean exposed = false;
    private boolean outsideClicked = false;
    private boolean inViewClicked = false;
    /**
     * This is the caller's own list, kept by reference from bindAdToView, so the clear in destroy
     * also empties the list the caller passed in.
     */
    private List<View> clickViews;
    private FrameLayout container;
    /**
     * These video settings are read only when the constructor builds videoOption, so changing them
     * after construction has no effect on playback.
     */
    private int autoPlayPolicy = 0;
    private boolean autoPlayMuted = true;
    private boolean needCoverImage = true;
    private boolean needProgressBar = true;
    private boolean enableDetailPage = true;
    private boolean enableUserControl = false;
    /**
     * One container per ad, reused by every bindMediaView call. It is detached from its old parent
     * before it is added to a new frame.
     */
    private FocusAwareContainer videoContainer;
    private MediaView mediaView;
    // 合规适配
    private PrivacyHandler privacyHandler;
    private ComplianceInfo complianceInfo;
    /**
     * Ensures the creative report in bindAdToView is sent at most once per instance, even if the
     * ad is bound several times.
     */
    private boolean creativeReported = false;
    /**
     * Stays null when the ad has no app info, and getAppInfo then returns null.
     */
    private AppMiitInfoWrapper appMiitInfoWrapper;

    public GdtNativeAdvance(Context context, NativeUnifiedADData nativeData, String sessionId, AdMaterial mainItem, String posId,PrivacyHandler privacyHandler, AdEventReporter reporter) {
        this.reporter = reporter;
        this.nativeData = nativeData;
        this.mainItem = mainItem;
        this.posId = posId;
        // The event listener is registered before any binding, so exposure and click callbacks can
        // reach AdEventListener once the ad is bound to a view.
        nativeData.setNativeAdEventListener(new AdEventListener());
        this.sessionId = sessionId;
        videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(autoPlayMuted)
                .setAutoPlayPolicy(autoPlayPolicy)
                .setNeedCoverImage(needCoverImage)
                .setNeedProgressBar(needProgressBar)
                .setEnableDetailPage(enableDetailPage)
                .setEnableUserControl(enableUserControl)
                .build();
        videoContainer = new FocusAwareContainer(context);
        mediaView = new MediaView(context);
        videoContainer.addView(mediaView);
        // When the video container regains focus, the SDK ad is resumed. The field is read at
        // callback time rather than captured at construction.
        videoContainer.setFocusChangeListener(new FocusAwareContainer.FocusChangeListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                if(hasFocus){
                    NativeUnifiedADData mNativeDataRef = GdtNativeAdvance.this.nativeData;
                    if(mNativeDataRef != null){
                        mNativeDataRef.resume();
                    }
                }
            }
        });
        this.privacyHandler = privacyHandler;
        // complianceInfo and the wrapper are set together and only when app info exists. Without
        // them, bindComplianceViews logs and returns early.
        if (nativeData.getAppMiitInfo() != null) {
            NativeUnifiedADAppMiitInfo adAppMiitInfo = nativeData.getAppMiitInfo();
            complianceInfo =
                    new ComplianceInfo(adAppMiitInfo.getPrivacyAgreement(), adAppMiitInfo.getPermissionsUrl(), adAppMiitInfo.getDescriptionUrl());
            appMiitInfoWrapper = new AppMiitInfoWrapper(adAppMiitInfo);
        }
        LogUtil.info("GDTNativeAdvanceData", "GDT native Creative = " + this.nativeData.getAdPatternType() + "," + this.nativeData.getPictureHeight() + "," + this.nativeData.getPictureWidth());
    }

    /**
     * These static accessors let the listener classes reach private state. They add no logic, and
     * the setters return the value they were given.
     */
    public static VideoPlayListener getVideoListener(GdtNativeAdvance ad) {
        return ad.videoListener;
    }

    public static boolean setInViewClicked(GdtNativeAdvance ad, boolean clicked) {
        ad.inViewClicked = clicked;
        return clicked;
    }

    public static List<View> getClickViews(GdtNativeAdvance ad) {
        return ad.clickViews;
    }

    public static boolean setOutsideClicked(GdtNativeAdvance ad, boolean clicked) {
        ad.outsideClicked = clicked;
        return clicked;
    }

    public static boolean isInViewClicked(GdtNativeAdvance ad) {
        return ad.inViewClicked;
    }

    public static boolean isOutsideClicked(GdtNativeAdvance ad) {
        return ad.outsideClicked;
    }

    public static String getSessionId(GdtNativeAdvance ad) {
        return ad.sessionId;
    }

    public static String getPosId(GdtNativeAdvance ad) {
        return ad.posId;
    }

    public static AdEventReporter getReporter(GdtNativeAdvance ad) {
        return ad.reporter;
    }

    public static AdStatusListener getAdListener(GdtNativeAdvance ad) {
        return ad.adListener;
    }

    public static int getPosition(GdtNativeAdvance ad) {
        return ad.position;
    }

    public static FrameLayout getMediaContainer(GdtNativeAdvance ad) {
        return ad.container;
    }

    @Override
    public String getTitle() {
        return nativeData.getTitle();
    }

    @Override
    public void reportError(int errCode, String detailErrMsg, int errorType) {
        // Forwards only the error code and the SDK ad object to NativeAdReporter.
        NativeAdReporter.reportError(errCode, nativeData);
    }

    /**
     * 绑定容器以展示视频素材
     * @param context
     * @param frameLayout
     * @param videoListener
     */
    @Override
    public void bindMediaView(Context context, FrameLayout frameLayout, VideoPlayListener videoListener) {
        // A null context returns silently, before the listener is stored. The listener is stored
        // before the frame check so the 10210 error raised next can reach it.
        if(context == null){
            return;
        }
        // A null listener leaves any earlier listener in place instead of clearing it.
        if(videoListener != null){
            this.videoListener = videoListener;
        }
        if(frameLayout == null){
            LogUtil.warn("GDTNativeAdvanceData","bindMediaView but frameLayout is null");
            int errCode = 10210;
            String errMsg = "MediaView container is null";
            notifyAdFailed(errCode,errMsg);
            return;
        }
        // A missing SDK ad only logs and returns; no error reaches the video listener here.
        if(nativeData == null){
            LogUtil.warn("GDTNativeAdvanceData","bindMediaView but mNativeData is null");
            return;
        }
        FocusAwareContainer fdContainer = videoContainer;
        // Clears the caller's frame first. Then the shared container is detached from its previous
        // parent, because Android throws IllegalStateException when a view that already has a
        // parent is added again.
        frameLayout.removeAllViews();
        if(fdContainer.getParent() != null){
            ((ViewGroup)fdContainer.getParent()).removeView(fdContainer);
        }
        frameLayout.addView(fdContainer);
        // Only start, completion and error are forwarded to the video listener. The other SDK
        // video events are just logged.
        nativeData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
            @Override
            public void onVideoInit() {
                LogUtil.info("GDTNativeAdvanceData","GDTNativeAdvanceData onVideoInit");
            }

            @Override
            public void onVideoLoading() {
                LogUtil.info("GDTNativeAdvanceData","GDTNativeAdvanceData onVideoLoading");
            }

            @Override
            public void onVideoReady() {
                LogUtil.info("GDTNativeAdvanceData","GDTNativeAdvanceData onVideoReady");
            }

            @Override
            public void onVideoStart() {
                LogUtil.info("GDTNativeAdvanceData","GDTNativeAdvanceData onVideoStart");
                // The listener is fetched at event time, so a later bindMediaView with a new
                // listener redirects events from this same media binding.
                if(getVideoListener(GdtNativeAdvance.this) != null){
                    getVideoListener(GdtNativeAdvance.this).onVideoPlayStart();
                }
            }

            @Override
            public void onVideoLoaded(int i) {
                LogUtil.info("GDTNativeAdvanceData","GDTNativeAdvanceData onVideoLoaded");
            }

            @Override
            public void onVideoPause() {
                LogUtil.info("GDTNativeAdvanceData","GDTNativeAdvanceData onVideoPause");
            }

            @Override
            public void onVideoResume() {
                LogUtil.info("GDTNativeAdvanceData","GDTNativeAdvanceData onVideoResume");
            }

            @Override
            public void onVideoCompleted() {
                LogUtil.info("GDTNativeAdvanceData","GDTNativeAdvanceData onVideoCompleted");
                if(getVideoListener(GdtNativeAdvance.this) != null){
                    getVideoListener(GdtNativeAdvance.this).onVideoPlayComplete();
                }
            }

            @Override
            public void onVideoError(AdError adError) {
                LogUtil.info("GDTNativeAdvanceData","GDTNativeAdvanceData onVideoError msg="+adError.getErrorMsg());
                if(getVideoListener(GdtNativeAdvance.this) != null){
                    // The SDK error code is mapped through AdErrorMapper. The message repeats the
                    // mapped code together with the SDK's own message text.
                    int errCode = AdErrorMapper.toErrorCode(adError.getErrorCode());
                    String errMsg = "gdt errorCode:"+ AdErrorMapper.toErrorCode(adError.getErrorCode())+",error msg:"+adError.getErrorMsg();
                    getVideoListener(GdtNativeAdvance.this).onVideoPlayError(errCode,errMsg);
                }
            }

            @Override
            public void onVideoClicked() {
                LogUtil.info("GDTNativeAdvanceData","GDTNativeAdvanceData onVideoClicked");
            }

            @Override
            public void onVideoStop() {
                LogUtil.info("GDTNativeAdvanceData","GDTNativeAdvanceData onVideoStop");
            }
        });
    }

    // 通知视频播放错误
    private void notifyAdFailed(final int errCode,final String errMsg){
        // Posts to the main looper so the callback runs on the UI thread whatever thread called
        // bindMediaView. A null message is passed on as an empty string.
        LogUtil.info("GDTNativeAdvanceData","notifyOnAdFailed code="+errCode+",msg=" + (errMsg != null? errMsg : "null"));
        if(videoListener != null){
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    getVideoListener(GdtNativeAdvance.this).onVideoPlayError(errCode,errMsg == null? "" : errMsg);
                }
            });
        }
    }

    /**
     * 绑定广告到容器中，曝光、点击由广告事件监听处理
     * @param context
     * @param adContainer 包含广告内容的容器，用于监听广告曝光、点击事件
     * @param adRenderParams
     * @param imageViewList 广告创意中图片的显示控件列表
     * @param clickViews 用于指定点击触发响应的控件列表
     */
    @Override
    public void bindAdToView(Context context, FrameLayout adContainer, NativeRenderParams adRenderParams, List<View> imageViewList, List<View> clickViews) {
        // The creative report needs the reporter, sessionId and posId to be non-null. The flag is
        // set before the call, so a later bind never reports again.
        if(reporter != null && !creativeReported && sessionId != null && posId != null){
            creativeReported = true;
            //创意上报
            EventReportUtils.reportAdShow3(reporter, sessionId, posId);
        }
        // Stores the container and click views so that AdEventListener can later read view info
        // from the container and classify clicks.
        container = adContainer;
        this.clickViews = clickViews;
        // adContainer must really be an SDK NativeAdContainer, or this cast throws
        // ClassCastException. The zero-size layout params are passed to the SDK as they are.
        nativeData.bindAdToView(context, (NativeAdContainer) adContainer, new FrameLayout.LayoutParams(0, 0), imageViewList, clickViews);
    }

    @Override
    public void bindComplianceTwoGroups(Context context, List<View> customCompliance, AdEventCallback customComplianceCallback,
            List<View> sdkCompliance, AdEventCallback sdkComplianceCallback) {
        if (context == null || customCompliance == null || customCompliance.size() <= 0 || sdkCompliance == null
                || sdkCompliance.size() <= 0) {
            LogUtil.info("GDTNativeAdvanceData",
                    "bind to Compliance view but null params " + context + "," + customCompliance + "," + sdkCompliance);
            return;
        }
        bindComplianceViews(context, customCompliance, customComplianceCallback, sdkCompliance, sdkComplianceCallback, null, null);
    }

    @Override
    public void bindComplianceThreeGroups(Context context, List<View> customCompliance, AdEventCallback customComplianceCallback,
            List<View> sdkCompliance, AdEventCallback sdkComplianceCallback, List<View> copyrightCompliance,
            AdEventCallback copyrightComplianceCallback) {
        if (context == null || customCompliance == null || customCompliance.size() <= 0 || sdkCompliance == null || sdkCompliance.size() <= 0
                || copyrightCompliance == null || copyrightCompliance.size() <= 0) {
            LogUtil.info("GDTNativeAdvanceData", "bind to Compliance view but null params " + context + "," + customCompliance + "," + sdkCompliance
                    + "," + copyrightCompliance);
            return;
        }
        bindComplianceViews(context, customCompliance, customComplianceCallback, sdkCompliance, sdkComplianceCallback, copyrightCompliance,
                copyrightComplianceCallback);
    }

    private void bindComplianceViews(Context context, List<View> customCompliance, AdEventCallback customComplianceCallback,
            List<View> sdkCompliance, AdEventCallback sdkComplianceCallback, List<View> copyrightCompliance,
            AdEventCallback copyrightComplianceCallback) {
        // Depends on the compliance info built in the constructor. Ads without app info never
        // reach the binder.
        if (complianceInfo == null) {
            LogUtil.info("GDTNativeAdvanceData", "bind to Compliance view but without complianceInfo");
            return;
        }
        LogUtil.info("GDTNativeAdvanceData", "bind to Compliance view");
        ComplianceCallbackWrapper customComplianceCallbackWrapper = new ComplianceCallbackWrapper(customComplianceCallback);
        ComplianceCallbackWrapper sdkComplianceCallbackWrapper = new ComplianceCallbackWrapper(sdkComplianceCallback);
        ComplianceCallbackWrapper copyrightComplianceCallbackWrapper = new ComplianceCallbackWrapper(copyrightComplianceCallback);
        ComplianceViewBinder.bind(context, customCompliance, customComplianceCallbackWrapper, sdkCompliance, sdkComplianceCallbackWrapper,
                copyrightCompliance, copyrightComplianceCallbackWrapper, privacyHandler, complianceInfo);
    }

    @Override
    public void setAdListener(AdStatusListener listener) {
        adListener = listener;
    }

    @Override
    public boolean isSupported(String s) {
        // Returns true for any input.
        return true;
    }

    /**
     * 对应广告描述
     * @return
     */
    @Override
    public String getDescription() {
        return nativeData.getDesc();
    }
    @Override
    public void reportAction(int i) {
        NativeAdReporter.reportAction(nativeData);
    }

    /**
     * 没有图标素材时返回null
     * @return
     */
    @Override
    public List<AdMaterial> getIcons() {
        // Icons are built lazily. When the icon URL is empty, iconList stays null, so this returns
        // null and tries again on the next call.
        if(iconList != null){
            return iconList;
        }
        if(!TextUtils.isEmpty(nativeData.getIconUrl())){
            iconList = new ArrayList<>();
            AdMaterial material = new ImageMaterial(nativeData.getIconUrl(),"");
            iconList.add(material);
        }
        return iconList;
    }

    @Override
    public void setPosition(int pos) {
        position = pos;
    }

    /**
     * 对应广告展示的主图素材
     * @return
     */
    @Override
    public List<AdMaterial> getImages() {
        // Unlike getIcons, this always caches a non-null list. An ad with no image URL gets an
        // empty list that is returned from then on.
        if(imageList != null){
            return imageList;
        }
        // Pattern 3 takes every URL from getImgList without sizes. Any other pattern uses the
        // single image URL with its height and width.
        if(nativeData.getAdPatternType() == 3){
            //组图
            imageList = new ArrayList<>();
            if(nativeData.getImgList() != null){
                for (String url:nativeData.getImgList()) {
                    AdMaterial material = new ImageMaterial(url,"");
                    imageList.add(material);
                }
            }
        }else{
            imageList = new ArrayList<>();
            if(!TextUtils.isEmpty(nativeData.getImgUrl())){
                AdMaterial material = new ImageMaterial(nativeData.getImgUrl(),"",nativeData.getPictureHeight(),nativeData.getPictureWidth());
                imageList.add(material);
            }
        }
        return imageList;
    }

    @Override
    public int getECPM() {
        return nativeData.getECPM();
    }

    /**
     * 获取素材类型，由广告样式映射而来
     * @return
     */
    @Override
    public int getTemplateType() {
        // Example: pattern 1 or 4 with width 720 and height 1280 gives 15; with 1280 by 720, or
        // equal sides, it gives 6. Pattern 2 gives 13, pattern 3 gives 8, and any other pattern
        // gives 0.
        int materialType = 0;
        switch (nativeData.getAdPatternType()){
            case 1:
            case 4:
                int width = nativeData.getPictureWidth();
                int height = nativeData.getPictureHeight();
                if(height > width){
                    //竖图
                    materialType = 15;
                }else{
                    materialType = 6;
                }
                break;
            case 2:
                materialType = 13;
                break;
            case 3:
                materialType = 8;
                break;
            default:
                break;
        }
        return materialType;
    }

    @Override
    public int getVideoDuration() {
        return nativeData.getVideoDuration();
    }

    /**
     * 返回广告主要展示的素材
     * @return
     */
    @Override
    public AdMaterial getMainItem() {
        return mainItem;
    }

    @Override
    public boolean isVideoAd() {
        // Uses the same pattern value 2 that getTemplateType maps to 13.
        return nativeData.getAdPatternType() == 2;
    }

    @Override
    public String getExtraInfo() {
        // Extra info is an empty string, while getSubItems returns null, so callers must handle
        // null there.
        return "";
    }

    @Override
    public List<AdMaterial> getSubItems() {
        return null;
    }

    @Override
    public String getButtonText() {
        // The label depends only on whether the SDK marks the ad as an app ad.
        return nativeData.isAppAd()?"点击下载":"点击查看";
    }

    @Override
    public void destroy() {
        // The ad listener is cleared first, so SDK callbacks that arrive during or after teardown
        // no longer reach it.
        adListener = null;
        if(nativeData != null){
            nativeData.destroy();
        }
        if (privacyHandler != null) {
            privacyHandler.release();
        }
        // Empties the list the caller passed to bindAdToView, because the same list object is held
        // here.
        if(clickViews != null){
            clickViews.clear();
        }
    }

    /**
     * Receives SDK exposure, error and click events and turns them into reporter calls and
     * AdStatusListener callbacks.
     */
    public class AdEventListener extends NativeADEventListenerWithClickInfo {

        @Override
        public void onADExposed() {
            LogUtil.info("GDTNativeAdvanceData","GDTNativeAdvanceData onADExposed");
            // Exposure is reported and passed to the listener only on the first event. Inside this
            // guard, the !exposed argument is always true.
            if(!exposed){
                // The view info is read from the container that bindAdToView stored.
                getReporter(GdtNativeAdvance.this).reportExposure(getSessionId(GdtNativeAdvance.this), getPosId(GdtNativeAdvance.this), !exposed, getPosition(GdtNativeAdvance.this), ViewInfoUtil.getViewInfo(getMediaContainer(GdtNativeAdvance.this)));
                exposed = true;
                if(getAdListener(GdtNativeAdvance.this) != null){
                    getAdListener(GdtNativeAdvance.this).onAdShow();
                }
            }
        }

        @Override
        public void onADStatusChanged() {
            LogUtil.info("GDTNativeAdvanceData","GDTNativeAdvanceData onADStatusChanged");
        }

        @Override
        public void onADError(AdError adError) {
            LogUtil.info("GDTNativeAdvanceData","GDTNativeAdvanceData onADError msg="+adError.getErrorMsg());
            // Errors are forwarded only while a listener is set, with the code mapped by
            // AdErrorMapper.
            if(getAdListener(GdtNativeAdvance.this) != null){
                int errCode = AdErrorMapper.toErrorCode(adError.getErrorCode());
                String errMsg = "gdt error msg:"+adError.getErrorMsg();
                getAdListener(GdtNativeAdvance.this).onError(errCode,errMsg);
            }
        }

        @Override
        public void onADClicked(View view) {
            LogUtil.info("GDTNativeAdvanceData","GDTNativeAdvanceData onADClicked");
            boolean inView = false;
            // Matching is by object identity, so the clicked view must be the same instance that
            // was passed in clickViews. The loop checks every entry but stops at no match.
            if(view != null && getClickViews(GdtNativeAdvance.this) != null){
                for(int i=0;i<getClickViews(GdtNativeAdvance.this).size();i++) {
                    if(getClickViews(GdtNativeAdvance.this).get(i) == view){
                        inView = true;
                    }
                }
            }
            //点击控件与其它区域分别记录是否已点击，只有各自的首次点击回调监听
            boolean clicked = false;
            // Picks the flag for the clicked area, so repeat clicks in one area don't hide the
            // first click in the other.
            if(inView){
                clicked = isInViewClicked(GdtNativeAdvance.this);
            } else {
                clicked = isOutsideClicked(GdtNativeAdvance.this);
            }
            // Every click is reported, with !clicked marking whether it is the first in its area.
            // Example: tapping a registered button twice, then the image, sends true, false, true.
            getReporter(GdtNativeAdvance.this).reportClick(getSessionId(GdtNativeAdvance.this), getPosId(GdtNativeAdvance.this), "", !clicked, ViewPositionUtil.getViewPosition(view), ViewInfoUtil.getViewInfo(view));
            // 这里是AdListener的点击监听
            if(!clicked && getAdListener(GdtNativeAdvance.this) != null){
                // The listener gets 1 for a registered click view and 2 for any other area. In the
                // example above, it is called on the first and third taps only.
                getAdListener(GdtNativeAdvance.this).onAdClick((inView? 1 : 2));
            }
            // The flag is set after reporting, so the first click's report and callback still see
            // it as false.
            if(inView){
                setInViewClicked(GdtNativeAdvance.this,true);
            } else {
                setOutsideClicked(GdtNativeAdvance.this,true);
            }
        }
    }

    @Override
    public AppMiitInfoProvider getAppInfo() {
        return appMiitInfoWrapper;
    }

    /**
     * Adapts the SDK app info to AppMiitInfoProvider. Each getter returns null when the wrapped
     * info is null instead of throwing.
     */
    public static class AppMiitInfoWrapper implements AppMiitInfoProvider {
        public NativeUnifiedADAppMiitInfo appMiitInfo;

        public AppMiitInfoWrapper(NativeUnifiedADAppMiitInfo app) {
            appMiitInfo = app;
        }

        @Override
        public String getVersionName() {
            if (appMiitInfo == null) {
                return null;
            }
            return appMiitInfo.getVersionName();
        }

        @Override
        public String getAuthorName() {
            if (appMiitInfo == null) {
                return null;
            }
            return appMiitInfo.getAuthorName();
        }

        @Override
        public String getAppName() {
            if (appMiitInfo == null) {
                return null;
            }
            return appMiitInfo.getAppName();
        }

        @Override
        public String getPrivacyAgreement() {
            if (appMiitInfo == null) {
                return null;
            }
            return appMiitInfo.getPrivacyAgreement();
        }

        @Override
        public String getPermissionsUrl() {
            if (appMiitInfo == null) {
                return null;
            }
            return appMiitInfo.getPermissionsUrl();
        }

        @Override
        public String getDescriptionUrl() {
            if (appMiitInfo == null) {
                return null;
            }
            return appMiitInfo.getDescriptionUrl();
        }
    }

    /**
     * Adapts AdEventCallback to the binder's callback type and drops events when no callback was
     * given, so the binder can call it without null checks.
     */
    public static class ComplianceCallbackWrapper implements ComplianceViewBinder.ComplianceCallback {
        private AdEventCallback callback;

        public ComplianceCallbackWrapper(AdEventCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClose() {
            if (callback == null) {
                return;
            }
            callback.onClose();
        }

        @Override
        public void onClick(View view) {
            if (callback == null) {
                return;
            }
            callback.onClick(view);
        }
    }

    @Override
    public String getLogoUrl() {
        // No logo URL is provided, and the extra flags are always 0.
        return null;
    }

    @Override
    public int getExtraFlags() {
        return 0;
    }
}
