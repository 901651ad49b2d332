/*
 * Loads native template ads for one code id and turns each response into AdView objects. loadAd
 * builds a CoreAdRequest and sends it through an AdRequestLoader. On success the conversion runs
 * on the main thread through NativeTemplateAdViewFactory, and the resulting list, or an error,
 * goes to the base class notifications. Each built view receives the internal adListener below,
 * whose render, click, show and close callbacks go to handler methods inherited from BaseAd2. The
 * outside listener is handed to the BaseAd2 constructor.
 */
package com.ixtavio.mobad.core.nativetemplate;

import android.content.Context;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.AdContext;
import com.ixtavio.mobad.loader.AdRequestLoader;
import com.ixtavio.mobad.loader.render.AdCacheImpl;
import com.ixtavio.mobad.ad.nativead.AdError2;
import com.ixtavio.mobad.ad.nativead.AdListener2;
import com.ixtavio.mobad.ad.nativead.AdParams2;
import com.ixtavio.mobad.ad.nativead.AdView;
import com.ixtavio.mobad.cmn.listener.AdListenerHolder;
import com.ixtavio.mobad.cmn.func.AdFunctions;
import com.ixtavio.mobad.cmn.func.adhandler.AdHandler;
import com.ixtavio.mobad.common.util.MainThreadUtil;
import com.ixtavio.mobad.core.entity.MultiAdResponse;
import com.ixtavio.mobad.core.entity.data.CoreAdRequest;
import com.ixtavio.mobad.core.entity.data.ResultData;
import com.ixtavio.mobad.core.entity.ext.OnLoadExt;
import com.ixtavio.mobad.core.template.AdCacheManager;
import com.ixtavio.mobad.core.util.AdRequestFactory;
import com.ixtavio.mobad.core.util.ContextUtils;
import com.ixtavio.mobad.model.utils.AdHelper;
import com.ixtavio.mobad.base.BaseAd2;

import java.util.List;

public class NativeTemplateAd extends BaseAd2 {
    private AdContext adContext;

    private Context appContext;

    private final String codeId;

    private AdRequestLoader adLoader;

    private AdCacheManager adCache;

    /**
     * Given to every generated view through NativeTemplateParams. Load success and failure reach
     * the caller through notifyAdsLoaded and notifyLoadError instead, so the two load callbacks
     * here do nothing.
     */
    private AdListener2 adListener = new AdListener2() {

        @Override
        public void onAdSuccess(List<AdView> list) {
        }

        @Override
        public void onAdFailed(int errorCode, String msg) {
        }

        @Override
        public void onRenderSuccess(AdView adView) {
            handleRenderSuccess(adView);
        }

        @Override
        public void onRenderFailed(AdError2 adError, AdView adView) {
            handleRenderFailed(adError, adView);
        }

        @Override
        public void onAdClick(AdView adView) {
            handleAdClick(adView);
        }

        @Override
        public void onAdShow(AdView adView) {
            handleAdShow(adView);
        }

        @Override
        public void onAdClose(AdView adView) {
            handleAdClose(adView);
        }
    };

    /**
     * Resolved once by ensureContext and then reused; the loader below is built with this same
     * context.
     */
    private Context viewContext;

    public NativeTemplateAd(AdContext adContext, String codeId, AdParams2 adParams, AdFunctions adFunctions, AdListener2 outListener, AdListenerHolder outListenerHolder, AdHandler outClickHandler, Context context) {
        super(outListener);
        this.adContext = adContext;
        this.codeId = codeId;
        this.appContext = context;
        // ensureContext caches its result in viewContext, so the call on the next line returns
        // this same object rather than resolving again.
        this.viewContext = ensureContext();
        adLoader = new AdRequestLoader(ensureContext(), codeId);
        adCache = new AdCacheImpl();
    }

    @Override
    public boolean loadAd(String posId, int adCount) {
        LogUtil.c("mcc_AdsNativeTemplateAd", "doLoad");
        // 42 is the same ad type value that NativeTemplateAdViewFactory and the container wrapper
        // use.
        CoreAdRequest request = AdRequestFactory.createAdRequest(posId, codeId, 42,
                adCount, adContext);
        adLoader.loadAd(request, new AdRequestLoader.AdLoadCallback() {
            @Override
            public void onLoadSuccess(MultiAdResponse resp, AdHelper.AdHelperData adHelperData, OnLoadExt ext) {
                LogUtil.b("mcc_AdsNativeTemplateAd", "load ad succ ", resp, adHelperData);
                // The factory builds Android view objects, so the conversion is moved onto the
                // main thread before it runs.
                MainThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        final List<AdView> adViews = NativeTemplateAdViewFactory.generateAdViewList(new NativeTemplateParams(
                                getAdContext(NativeTemplateAd.this),
                                getCodeId(NativeTemplateAd.this),
                                resp,
                                adHelperData,
                                getAdCache(NativeTemplateAd.this),
                                getAdListener(NativeTemplateAd.this)));
                        // The factory returns null only for a null params object, for a response
                        // and helper data that CommonUtil.isValid both rejects, or for null helper
                        // data. An empty list still counts as loaded and goes to notifyAdsLoaded.
                        if (adViews != null) {
                            notifyAdsLoaded(NativeTemplateAd.this, adViews);
                        } else {
                            LogUtil.c("mcc_AdsNativeTemplateAd", "load ad succ but transform fail");
                            reportLoadError(NativeTemplateAd.this, -1, "Unknown error. ");
                        }
                    }
                });
            }

            @Override
            public void onLoadFailure(ResultData resultData, OnLoadExt ext) {
                // With a null resultData the error is reported as -1 with the fixed "Unknown
                // error. " text, the same pair used when view conversion fails.
                int code = -1;
                String msg = "Unknown error. ";
                if (resultData != null) {
                    code = resultData.code;
                    msg = resultData.msg;
                }
                LogUtil.b("mcc_AdsNativeTemplateAd", "load ad fail ", code, msg);
                reportLoadFailure(NativeTemplateAd.this, code, msg);
            }
        });
        // Always returns true once the request is handed off; the outcome arrives only through the
        // callbacks.
        return true;
    }

    @Override
    public boolean isLoadable(String posId) {
        // Always false, whatever posId is given.
        return false;
    }

    @Override
    public void setAdState(int state) {
        super.setAdState(state);
    }


    /**
     * Returns the cached viewContext when it is set. Otherwise it resolves a context from
     * appContext and adContext through ContextUtils and stores it for later calls.
     */
    private Context ensureContext() {
        if (this.viewContext != null) {
            return this.viewContext;
        }
        this.viewContext = ContextUtils.resolveAppContext(this.appContext, this.adContext);
        return this.viewContext;
    }

    @Override
    public void destroy() {
        // When getAdState() reports 5, neither the base teardown nor the loader's destroy runs.
        if (this.getAdState() == 5) {
            return;
        }
        super.destroy();
        adLoader.destroy();
    }

    /**
     * The static accessors below let the anonymous callbacks in loadAd reach private state through
     * an explicit instance; reportLoadFailure and reportLoadError both end in notifyLoadError.
     */
    public static AdContext getAdContext(NativeTemplateAd nativeTemplateAd) {
        return nativeTemplateAd.adContext;
    }

    public static String getCodeId(NativeTemplateAd nativeTemplateAd) {
        return nativeTemplateAd.codeId;
    }

    public static void reportLoadFailure(NativeTemplateAd nativeTemplateAd, int code, String msg) {
        nativeTemplateAd.notifyLoadError(code, msg);
    }

    public static void reportLoadError(NativeTemplateAd nativeTemplateAd, int code, String msg) {
        nativeTemplateAd.notifyLoadError(code, msg);
    }

    public static AdCacheManager getAdCache(NativeTemplateAd nativeTemplateAd) {
        return nativeTemplateAd.adCache;
    }

    public static AdListener2 getAdListener(NativeTemplateAd nativeTemplateAd) {
        return nativeTemplateAd.adListener;
    }

    /**
     * The raw List is passed straight on to the inherited notifyAdsLoaded.
     */
    public static void notifyAdsLoaded(NativeTemplateAd nativeTemplateAd, List list) {
        nativeTemplateAd.notifyAdsLoaded(list);
    }


}
