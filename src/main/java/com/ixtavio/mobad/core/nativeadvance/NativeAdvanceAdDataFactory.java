/*
 * Turns a validated ad response into a list of NativeAdData, with one CacheStatsCounter per
 * non-null ad item. All items share a single AdHandler built from the ad context and position.
 * Each item gets its own InteractionDelegate, along with the cache manager and the interaction
 * extras bundle.
 */
package com.ixtavio.mobad.core.nativeadvance;

import android.content.Context;
import android.os.Bundle;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.AdContext;
import com.ixtavio.mobad.ad.nativead.NativeAdData;
import com.ixtavio.mobad.cmn.func.adhandler.AdHandler;
import com.ixtavio.mobad.cmn.func.adhandler.UnlockHandler;
import com.ixtavio.mobad.cmn.interaction.InteractionDelegate;
import com.ixtavio.mobad.core.handler.CoreActionHandler;
import com.ixtavio.mobad.core.handler.CoreAdListener;
import com.ixtavio.mobad.core.handler.CoreInteractionHandler;
import com.ixtavio.mobad.core.template.AdCacheManager;
import com.ixtavio.mobad.data.PosData;
import com.ixtavio.mobad.loader.AdDataValidator;
import com.ixtavio.mobad.model.data.AdData;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.utils.AdHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * NativeAdvanceAdData生产工厂类
 */
public class NativeAdvanceAdDataFactory
{
    public static List<NativeAdData> createData(AdContext adContext, PosData posData,
                                                AdHelper.AdHelperData adHelperData, AdCacheManager nativeAdHelper, Bundle interactionExtrasValue)
    {

        // Invalid input, a null adContext or a null Android context yield null, while the
        // null-data and empty-item cases inside the try yield an empty list, so callers can
        // receive either.
        if (!AdDataValidator.isValid(adHelperData))
        {
            LogUtil.info("mcc_NativeAdvanceAdDataFactory", "createNativeAdvanceData() failed: adHelperData is invalid");
            return null;
        }
        if (adContext == null)
        {
            LogUtil.warn("mcc_NativeAdvanceAdDataFactory", "createNativeAdvanceData() fail: adContext is null");
            return null;
        }
        Context context = adContext.getContext();
        if (context == null)
        {
            LogUtil.warn("mcc_NativeAdvanceAdDataFactory", "createNativeAdvanceData() fail: context is null");
            return null;
        }
        // Built once, before the loop, so every item created below uses this same handler and
        // listener.
        AdHandler adHandler = new AdHandler(adContext, posData, new CoreActionHandler(), new UnlockHandler(context));
        adHandler.setListener(new CoreAdListener());

        List<NativeAdData> dataList = new ArrayList<>();
        try
        {
            AdData adData = null;
            List<AdItemData> nativeAdvanceDataList = null;
            // Assigns adData inside the condition, which also guards a null adData field.
            if (adHelperData == null || (adData = adHelperData.adData) == null)
            {
                LogUtil.warn("mcc_NativeAdvanceAdDataFactory", "createNativeAdvanceData() fail: adHelperData or adData is null");
                return dataList;
            }

            nativeAdvanceDataList = adData.getAdItemDataList();
            if (nativeAdvanceDataList == null || nativeAdvanceDataList.isEmpty())
            {
                LogUtil.warn("mcc_NativeAdvanceAdDataFactory", "createNativeAdvanceData() fail: adItemDataList is null or empty");
                return dataList;
            }

            for (AdItemData adItemData : nativeAdvanceDataList)
            {
                // Null entries are skipped, so the result can be shorter than the input: three
                // items with one null give a list of two.
                if (adItemData != null)
                {
                    dataList.add(new CacheStatsCounter(adContext, posData, adItemData, nativeAdHelper, interactionExtrasValue,
                            adHandler, new InteractionDelegate(new CoreInteractionHandler()))
                    );
                }
            }
        } catch (Exception e)
        {
            // An exception while building stops the loop but is only logged; the entries added
            // before it are still returned.
            LogUtil.warn("mcc_NativeAdvanceAdDataFactory", "createNativeAdvanceData() failed", e);
        }

        return dataList;
    }
}
