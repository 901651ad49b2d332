/*
 * Chooses the controller for a banner response. It returns null unless the response or the helper
 * data is remote. On Android 11 and above it builds a fully remote BannerContainerController.
 * Below that it builds a half-hosted BannerTemplateViewController wired to an AdHandler, which
 * needs adHelperData. A missing adContext or context is logged and yields null.
 */
package com.ixtavio.mobad.core.banner;

import android.content.Context;
import android.os.Bundle;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.AdContext;
import com.ixtavio.mobad.callback.BannerAdListener;
import com.ixtavio.mobad.cmn.func.adhandler.AdHandler;
import com.ixtavio.mobad.cmn.func.adhandler.UnlockHandler;
import com.ixtavio.mobad.core.entity.data.CoreAdResponse;
import com.ixtavio.mobad.core.handler.AdActionHandler;
import com.ixtavio.mobad.core.handler.AdEventHandler;
import com.ixtavio.mobad.core.handler.AdStatHandler;
import com.ixtavio.mobad.core.template.AdCacheManager;
import com.ixtavio.mobad.core.util.AndroidVersions;
import com.ixtavio.mobad.data.PosData;
import com.ixtavio.mobad.model.utils.AdHelper;
import com.ixtavio.mobad.remote.RemoteChecker;

public class BannerAdViewFactory {
    public static BannerViewController createBanner(AdContext adContext,
                                                    final String posId,
                                                    final CoreAdResponse coreAdResponse,
                                                    final AdHelper.AdHelperData adHelperData,
                                                    AdCacheManager adEventTracker,
                                                    BannerAdListener respListener,
                                                    Bundle remoteParams) {
            // The banner counts as remote if either the response or the helper data says so.
            boolean isRemote = RemoteChecker.isRemote(coreAdResponse);
            isRemote = isRemote || RemoteChecker.isRemote(adHelperData);
            if (!isRemote) {
                return null;
            }

            // The message is narrowed as each check passes, so the final log names the first
            // missing piece: adContext, then its context.
            String logMsg = "createBanner() fail: adContext is null";
            if (adContext != null) {
                logMsg = "createBanner() fail: context is null";
                Context context = adContext.getContext();
                if (context != null) {
                    // 完全远程实现
                    if (AndroidVersions.isAndroid11OrAbove()) {
                        LogUtil.info("mcc_BannerAdViewFactory", "createBanner() 远程实现（全托管）");
                        return new BannerContainerController(context, posId, coreAdResponse, adHelperData, adEventTracker, respListener);
                    }

                    // 半托管实现
                    LogUtil.info("mcc_BannerAdViewFactory", "createBanner() 远程实现（半托管）");
                    // The half-hosted path needs helper data and returns null here without an
                    // error log.
                    if (adHelperData == null) {
                        return null;
                    }
                    LogUtil.info("mcc_BannerAdViewFactory", "banner generate sdk");
                    // The PosData type comes from createBannerController, which always returns 1;
                    // the same PosData is shared by the handler and the controller.
                    PosData parse = new PosData(createBannerController(), posId);
                    AdHandler adHandler = new AdHandler(adContext, parse,
                            new AdActionHandler(),
                            new UnlockHandler(context));
                    adHandler.setEventHandler(new AdEventHandler());
                    // This controller receives remoteParams and the shared listener, unlike the
                    // fully remote one.
                    return new BannerTemplateViewController(adContext, parse, adHelperData,
                            adEventTracker, respListener, remoteParams, new AdStatHandler(), adHandler);
                }
            }

            LogUtil.error("mcc_BannerAdViewFactory", logMsg);
            return null;
    }

    /**
     * Constant type value used for the half-hosted PosData.
     */
    private static int createBannerController() {
        return 1;
    }
}
