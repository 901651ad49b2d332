/*
 * Converts loaded ad data into a list of AdView objects and chooses one of two rendering paths by
 * platform version. generateAdViewList checks its input first. On Android 11 or above it wraps
 * each ad item in a NativeTemplateContainerWrapper that renders through a TemplateContainer. Below
 * that version it builds NativeTemplateAdView objects from a locally created AdTemplate. Both
 * paths walk the helper data's item list, skip null items and items without material, and log any
 * exception instead of throwing, so each returns a possibly partial or empty list, never null.
 */
package com.ixtavio.mobad.core.nativetemplate;

import android.content.Context;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.AdContext;
import com.ixtavio.mobad.loader.CommonUtil;
import com.ixtavio.mobad.ad.nativead.AdListener2;
import com.ixtavio.mobad.ad.nativead.AdView;
import com.ixtavio.mobad.cmn.func.adhandler.AdActionHandler;
import com.ixtavio.mobad.cmn.func.adhandler.UnlockHandler;
import com.ixtavio.mobad.core.action.ActionCallback;
import com.ixtavio.mobad.core.action.ActionListener;
import com.ixtavio.mobad.core.action.ReportHelper;
import com.ixtavio.mobad.core.util.AndroidVersions;
import com.ixtavio.mobad.data.PosData;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.utils.AdHelper;
import com.ixtavio.mobad.model.utils.MaterialUtil;
import com.ixtavio.mobad.mediaplayer.params.VideoParamsFactory;
import com.ixtavio.mobad.template.AdTemplate;
import com.ixtavio.mobad.template.video.TemplateVideoParams;
import com.ixtavio.mobad.ui.template.TemplateFactory;
import com.ixtavio.mobad.core.ad.nativetemplate.view.NativeTemplateAdView;

import java.util.ArrayList;
import java.util.List;

public class NativeTemplateAdViewFactory {
    /**
     * Ad type value put into each PosData; the load request and the container wrapper use the same
     * 42.
     */
    private static int getTemplateType() {
        return 42;
    }

    private static final String TAG = "mcc_NativeTemplateAdViewFactory";

    /**
     * 生成可渲染的模板广告视图（同步）
     */
    private static AdView createAdView(
            final NativeTemplateParams params,
            final AdItemData adItemData,
            final MaterialData materialData) {
        // createAdView returns null at the first missing input (params, item, material, AdContext
        // or its Context) or when TemplateFactory yields no template.
        AdView adView = null;
        try {
            if (params == null) {
                LogUtil.d(TAG,
                        "generateINativeTemplateAdView: params is null");
                return null;
            }
            if (adItemData == null) {
                LogUtil.d(TAG,
                        "generateINativeTemplateAdView: adItemData is null");
                return null;
            }
            if (materialData == null) {
                LogUtil.d(TAG,
                        "generateINativeTemplateAdView: materialData is null");
                return null;
            }

            final AdContext adContext = params.getAdContext();
            if (adContext == null) {
                LogUtil.d(TAG,
                        "generateINativeTemplateAdView: adContext is null");
                return null;
            }

            final Context context = adContext.getContext();
            if (context == null) {
                LogUtil.d(TAG,
                        "generateINativeTemplateAdView: context is null");
                return null;
            }

            final String posId = params.getPosId();
            final AdListener2 adListener = params.getAdListener();
            // The same video parameters go to the template factory and to the view, so both work
            // from one configuration derived from the item's video data.
            TemplateVideoParams subParam = VideoParamsFactory.create(adItemData.getVideoData());
            final AdTemplate adTemplate = TemplateFactory.getInstance().createTemplate(
                    context,
                    materialData.getTemplateId(),
                    materialData.getTemplateStyle(),
                    subParam,
                    null);
            if (adTemplate == null) {
                return null;
            }
            PosData posData = new PosData(getTemplateType(), posId);
            // Each view gets its own action handler, action listener and UnlockHandler, all bound
            // to the same PosData as the view.
            final AdActionHandler adActionHandle = new AdActionHandler(adContext, posData, new ActionCallback(), new UnlockHandler(context));
            ActionListener actionListener = new ActionListener();
            adActionHandle.setActionListener(actionListener);
            adView = new NativeTemplateAdView(adContext,
                    adItemData,
                    materialData,
                    posData,
                    adActionHandle,
                    adTemplate,
                    adListener,
                    new ReportHelper(),
                    adItemData.getBidPrice(),
                    subParam);
        } catch (Exception e) {
            // Any exception leaves adView null, because its assignment is the last step of the try
            // block.
            LogUtil.b(TAG, "", e);
        }
        return adView;
    }

    /**
     * 生成支持远程渲染的容器
     */
    private static List<AdView> transformToRemoteRender(
            final AdContext adContext,
            final String posId,
            final AdHelper.AdHelperData adHelperData,
            final AdListener2 adListener) {
        // Also returned on every early exit, so the caller receives an empty list rather than
        // null.
        List<AdView> resRemoteContainerViewList = new ArrayList<>();
        try {
            if (adContext == null) {
                LogUtil.d(TAG,
                        "transformDataToRemoteRender: adContext is null");
                return resRemoteContainerViewList;
            }
            if (adHelperData == null || adHelperData.adData == null) {
                LogUtil.d(TAG,
                        "transformDataToRemoteRender: adHelperData or adHelperData.adData is null");
                return resRemoteContainerViewList;
            }
            List<AdItemData> adItemDataList = adHelperData.adData.getAdItemList();
            if (adItemDataList == null || adItemDataList.isEmpty()) {
                LogUtil.d(TAG,
                        "transformDataToRemoteRender: adItemDataList is null or empty");
                return resRemoteContainerViewList;
            }
            // Example: items [A, null, B], where B has no material, yield one wrapper, for A. The
            // null item is skipped silently and the missing material is logged. Unlike the SDK
            // path, this loop does not check getMaterials() first.
            for (AdItemData adItemData : adItemDataList) {
                if (adItemData == null) {
                    continue;
                }
                MaterialData materialData = MaterialUtil.getMaterialData(adItemData);
                if (materialData != null) {
                    // Construction only wires the container and listeners; drawing starts only
                    // when render() is called on the returned view.
                    AdView adView = new NativeTemplateContainerWrapper(adContext,
                            adItemData,
                            materialData,
                            posId,
                            adListener);
                    resRemoteContainerViewList.add(adView);
                } else {
                    LogUtil.d(TAG,
                            "transformDataToRemoteRender: materialData is null for adItemData");
                }
            }
        } catch (Exception e) {
            // A failure part way through keeps the wrappers already added to the list.
            LogUtil.d(TAG,
                    "transformDataToRemoteRender", e);
        }
        return resRemoteContainerViewList;
    }

    /**
     * Returns null in three cases: params is null, both the response and the helper data fail
     * CommonUtil.isValid, or the helper data is null. The response is checked only here and is not
     * passed on to either rendering path.
     */
    public static List<AdView> generateAdViewList(final NativeTemplateParams params) {
        if (params == null)
            return null;
        // The combined test passes if either object is valid, so a valid response with null helper
        // data still reaches the null check below.
        if (!CommonUtil.isValid(params.getResponse())
                && !CommonUtil.isValid(params.getAdHelperData())) {
            return null;
        }
        if (params.getAdHelperData() == null) {
            return null;
        }
        // The version check alone decides the path, and each branch logs its own fixed message
        // first.
        if (AndroidVersions.isAndroid11OrAbove()) {
            LogUtil.c(TAG, "generateAdViewList() \u8fdc\u7a0b\u5b9e\u73b0\uff08\u5168\u6258\u7ba1\uff09");
            return transformToRemoteRender(params.getAdContext(), params.getPosId(), params.getAdHelperData(), params.getAdListener());
        }
        LogUtil.c(TAG, "generateAdViewList() \u8fdc\u7a0b\u5b9e\u73b0\uff08\u534a\u6258\u7ba1\uff09");
        return transformToSDKRender(params);
    }

    /**
     * 生成提供给sdk的API渲染的view
     */
    private static List<AdView> transformToSDKRender(final NativeTemplateParams params) {
        // As on the remote path, early exits return this empty list. This path differs in skipping
        // items whose getMaterials() is null before the material lookup, and in dropping items for
        // which createAdView returns null.
        List<AdView> adViewList = new ArrayList<>();
        try {
            if (params == null) {
                LogUtil.d(TAG,
                        "transformDataToSDKRender: params is null");
                return adViewList;
            }
            AdHelper.AdHelperData adHelperData = params.getAdHelperData();
            if (adHelperData == null || adHelperData.adData == null) {
                return adViewList;
            }
            List<AdItemData> adItemDataList = adHelperData.adData.getAdItemList();
            if (adItemDataList == null || adItemDataList.isEmpty()) {
                return adViewList;
            }
            for (AdItemData adItemData : adItemDataList) {
                if (adItemData == null) {
                    continue;
                }
                if (adItemData.getMaterials() == null) {
                    continue;
                }
                MaterialData materialData = MaterialUtil.getMaterialData(adItemData);
                if (materialData != null) {
                    AdView adView = createAdView(params, adItemData, materialData);
                    // createAdView returns null for a missing context or template or after an
                    // exception, and those items are left out.
                    if (adView != null) {
                        adViewList.add(adView);
                    }
                } else {
                    LogUtil.d(TAG,
                            "transformDataToSDKRender: materialData is null for adItemData");
                }
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "transformDataToSDKRender", e);
        }
        return adViewList;
    }
}
