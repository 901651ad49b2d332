/*
 * Loads native ads for one ad position. Each load reports a start event, builds a request through
 * AdRequestFactory and hands it to an AdRequestLoader created for that position. On success the
 * response is validated, then turned into NativeAdData entries by NativeAdvanceAdDataFactory on a
 * TaskExecutor task and delivered through notifyAdsLoaded. Invalid data and request failures both
 * end in failLoad. The application context is resolved once and cached, and the same loader and
 * cache manager serve every load of the instance.
 */
package com.ixtavio.mobad.core.nativeadvance;

import android.content.Context;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.AdContext;
import com.ixtavio.mobad.ad.event.AdEventReporter;
import com.ixtavio.mobad.ad.nativead.AdConfiguration;
import com.ixtavio.mobad.ad.nativead.NativeAdData;
import com.ixtavio.mobad.base.BaseNativeAd;
import com.ixtavio.mobad.core.entity.MultiAdResponse;
import com.ixtavio.mobad.core.entity.data.CoreAdRequest;
import com.ixtavio.mobad.core.entity.data.ResultData;
import com.ixtavio.mobad.core.entity.ext.OnLoadExt;
import com.ixtavio.mobad.core.template.AdCacheManager;
import com.ixtavio.mobad.core.util.AdRequestFactory;
import com.ixtavio.mobad.core.util.BridgeClientConfig;
import com.ixtavio.mobad.core.util.ContextUtils;
import com.ixtavio.mobad.data.PosData;
import com.ixtavio.mobad.loader.AdDataValidator;
import com.ixtavio.mobad.loader.AdRequestLoader;
import com.ixtavio.mobad.loader.cache.DefaultAdCacheManager;
import com.ixtavio.mobad.model.utils.AdHelper;
import com.ixtavio.mobad.service.TaskExecutor;

import java.util.List;

/**
 * 原生广告加载
 */
public class NativeAdvanceAd extends BaseNativeAd
{
    /**
     * context
     */
    private Context context;
    /**
     * 广告上下文
     */
    private AdContext adContext;
    /**
     * 广告位ID
     */
    private final String posId;
    /**
     * 事件上报
     */
    private AdEventReporter reporter;
    /**
     * 网络请求模块
     */
    private AdRequestLoader adRequester;
    /**
     * 广告数据缓存
     */
    private AdCacheManager nativeAdHelper;

    /**
     * context
     */
    private Context baseContext;

    public NativeAdvanceAd(AdContext context, AdConfiguration adConfiguration, String posId, AdEventReporter reporter,
                           Context baseContext)
    {
        super(adConfiguration);
        this.adContext = context;
        this.posId = posId;
        this.reporter = reporter;
        this.baseContext = baseContext;
        // getContext reads baseContext, so baseContext must be set on the line before; the field
        // is then replaced by the resolved context, which is also cached in context.
        this.baseContext = this.getContext();
        // The loader is built with the resolved context and posId, so it stays bound to this
        // position for every later load.
        this.adRequester = new AdRequestLoader(this.getContext(), posId);
        this.nativeAdHelper = new DefaultAdCacheManager();
    }

    /**
     * 获取上下文，首次调用时解析并缓存
     */
    private Context getContext()
    {
        // Resolution happens only while context is null; after the first call the cached value is
        // returned even if baseContext is later cleared by destroy.
        if (null != this.context)
        {
            return this.context;
        } else
        {
            this.context = ContextUtils.resolveAppContext(baseContext, this.adContext);
            return this.context;
        }
    }

    @Override
    public void destroy()
    {
        super.destroy();
        // Only baseContext is cleared; the cached context and the loader keep their references.
        this.baseContext = null;
    }

    @Override
    public boolean loadAd(String requestId, int accessChannel)
    {
        // Delegates with a null extra list.
        return loadAd(requestId, accessChannel, null);
    }

    @Override
    public boolean loadAd(String requestId, int accessChannel, List<String> extList)
    {
        boolean isSuc = true;
        LogUtil.info("mcc_AdsNativeAdvanceAd", "doLoad");
        reporter.reportLoadStart();
        // The value 41 is also the type given to PosData on success, so the request and the built
        // ads name the same position kind.
        CoreAdRequest adRequest = AdRequestFactory.createAdRequest(requestId, this.posId, 41, accessChannel, this.adContext);
        // Results arrive only through this callback; the method returns true once the request is
        // handed off, whatever the outcome.
        adRequester.load(adRequest, new AdRequestLoader.AdLoadCallback()
        {
            @Override
            public void onLoadSuccess(MultiAdResponse response, AdHelper.AdHelperData adHelperData, OnLoadExt ext)
            {
                LogUtil.debug("mcc_AdsNativeAdvanceAd", "load ad succ ", response, adHelperData);
                // A success response whose data fails validation is reported as a failure with
                // code -1.
                if (!AdDataValidator.isValid(adHelperData))
                {
                    LogUtil.info("mcc_AdsNativeAdvanceAd", "load ad succ but transform fail");
                    failLoad(-1, "Unknown error. ");
                    return;
                }

                // Building runs later on a TaskExecutor task, so the ad may be destroyed in
                // between; the state check below covers that case.
                TaskExecutor.execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // 5 表示广告已销毁
                        if (getState() == 5)
                        {
                            LogUtil.info("mcc_AdsNativeAdvanceAd", "load ad destroy");
                            return;
                        }
                        PosData posData = new PosData(41, posId);
                        // The factory returns null or an empty list when its own checks fail, and
                        // that result is passed to notifyAdsLoaded as is.
                        List<NativeAdData> nativeAdDataList = NativeAdvanceAdDataFactory.createData(
                                adContext, posData,
                                adHelperData, nativeAdHelper,
                                BridgeClientConfig.getInstance().buildBundle());
                        notifyAdsLoaded(nativeAdDataList);

                    }
                });
            }

            @Override
            public void onLoadFail(ResultData resultData, OnLoadExt ext)
            {
                // A null resultData keeps the defaults -1 and the generic message.
                int code = -1;
                String msg = "Unknown error. ";
                if (null != resultData)
                {
                    code = resultData.code;
                    msg = resultData.msg;
                }
                LogUtil.debug("mcc_AdsNativeAdvanceAd", "load ad fail ", code, msg);
                failLoad(code, msg);
            }
        });
        return isSuc;
    }

    @Override
    public boolean isSupported(String advanceId) {
        // Always false, for any advanceId.
        return false;
    }
}
