/*
 * Keeps two static registries: adapter providers keyed by package name and then by ad type, and
 * per-platform factories keyed by a tag. Callers fill them through registerAdapter,
 * registerFactory or injectAdapterFactory, then look providers up with getAdapter. initAdapters
 * reads the init response from InitConfigHolder and hands a ThirdAdapterFactory to the factory
 * registered under each unit's platform id, for each unit that has a platform id and a
 * "thirdPlatformAppId" extra. registerFactory must therefore run before initAdapters for a
 * platform to receive anything.
 */
package com.hihonor.adsdk.base.adapter;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.agg.api.AggAdAdapter;
import com.hihonor.adsdk.base.init.InitConfigHolder;
import com.hihonor.adsdk.base.report.track.event.ErrorReport;
import com.hihonor.adsdk.base.report.track.event.params.ReportParams;
import com.hihonor.adsdk.base.report.track.source.ReportSourceProvider;
import com.hihonor.adsdk.base.net.resp.AdUnitInfo;
import com.hihonor.adsdk.base.net.resp.InitResp;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.safe.SafeMap;
import com.hihonor.adsdk.common.util.CollectionUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ThirdAdapterFactory;

/**
 * 优选适配器工厂类
 * 一方负责注册数据，一方负责创建优选适配器；
 */
public class AggAdapterFactory {
    private static final String TAG = "AggAdapterFactory";
    /**
     * Outer key is the package name and inner key the ad type; registering the same pair again
     * replaces the earlier provider.
     */
    private static SafeMap<String, Map<Integer, AdapterProvider>> adaptersByPackage = new SafeMap<>();
    /**
     * Keyed by third-party platform id, because registerThirdPlatformIds looks factories up by
     * each unit's thirdPlatformId, so the tag must equal that id.
     */
    private static final SafeMap<String,CacheStatsCounter> factories=new SafeMap<>();

    public static void registerAdapter(String packageName, int adType, AdapterProvider provider) {
        Map<Integer, AdapterProvider> adapters = adaptersByPackage.get(packageName);
        Log.i(AggAdapterFactory.TAG, "registerAggAdapter:"+packageName+", adType:"+adType);
        // The inner map is created on the first registration for a package, and every later ad
        // type for that package goes into it.
        if (adapters == null) {
            adapters = new SafeMap<>();
            adaptersByPackage.put(packageName,adapters);
        }
        adapters.put(adType, provider);
    }

    public static boolean injectAdapterFactory() {
        // Loads the register class by name and calls its static no-argument method by reflection.
        // Any Throwable, including a missing class, is logged and turned into false, so it returns
        // true only when the call completed without throwing.
        try {
            Class<?> clazz = Class.forName("com.hihonor.adsdk.adapter.tt.TtAdapterRegister");
            Method method = clazz.getMethod("registerTtAdapter");
            method.invoke(null);
            return true;
        } catch (Throwable t) {
            Logger2.i(AggAdapterFactory.TAG, "injectAggAdapterFactory error:" + t.getMessage());
            return false;
        }
    }

    public static void registerFactory(String tag, CacheStatsCounter factory) {
        factories.put(tag, factory);
    }

    @Nullable
    public static CacheStatsCounter getFactory(String tag) {
        return factories.get(tag);
    }

    @Nullable
    public static AdapterProvider getAdapter(String packageName, int adType) {
        // Returns null for a null package name, for a package with nothing registered, or for an
        // ad type not registered under that package.
        if(packageName == null){
            return null;
        }
        Map<Integer, AdapterProvider> adapters = adaptersByPackage.get(packageName);
        if (adapters == null) {
            return null;
        }
        return adapters.get(adType);
    }

    /**
     * 初始化第三方的适配器
     */
    public static void initAdapters() {
        InitResp initResp = InitConfigHolder.getInitResp();
        // Does nothing when there is no init response or the unit list is empty.
        if (initResp == null) {
            return;
        }
        // Shared by all units in this call, so an app id listed under the same platform by several
        // units reaches the factory only once; the map is rebuilt on every call.
        HashMap<String, List<String>> thirdPlatformAppIds = new HashMap<>();
        List<AdUnitInfo> list = initResp.adUnitInfos;
        if (CollectionUtils.isEmpty(list)) {
            Logger2.i(TAG, "init adUnitInfos is null");
            return;
        }
        for (AdUnitInfo adUnitInfo : list) {
            registerThirdPlatformIds(adUnitInfo.thirdSdkPlatformUnits, thirdPlatformAppIds);
        }
    }

    /**
     * 第三方适配器的注册方法
     * @param thirdSdkPlatformUnits 初始化接口返回信息
     * @param thirdPlatformAppIds 第三方平台id与其appid列表的对应关系
     */
    private static void registerThirdPlatformIds(List<AdUnitInfo.ThirdAdUnitInfo> thirdSdkPlatformUnits,
                                                 HashMap<String, List<String>> thirdPlatformAppIds){
        if (!CollectionUtils.isEmpty(thirdSdkPlatformUnits)) {
            for (AdUnitInfo.ThirdAdUnitInfo info : thirdSdkPlatformUnits) {
                String thirdPlatformId = info.thirdPlatformId;
                // Entries without a platform id are skipped. For example, two entries with
                // platform id p and app id a add a to p's list once and call addAdapter once.
                if (TextUtils.isEmpty(thirdPlatformId)) {
                    continue;
                }
                List<String> appIds = thirdPlatformAppIds.get(thirdPlatformId);
                if (appIds == null) {
                    appIds = new ArrayList<>();
                    thirdPlatformAppIds.put(thirdPlatformId, appIds);
                }
                Map<String, String> extMap = info.extMap;
                // An entry for a known platform that lacks this extra key still leaves an empty
                // list behind but registers nothing.
                if (extMap != null && extMap.containsKey("thirdPlatformAppId")) {
                    String appId = extMap.get("thirdPlatformAppId");
                    if (!appIds.contains(appId)) {
                        appIds.add(appId);
                        // The app id is recorded even when no factory exists for the platform, so
                        // later units in this call with the same id are not handed over again.
                        CacheStatsCounter factory = factories.get(thirdPlatformId);
                        if (factory != null) {
                            factory.addAdapter(appId, new ThirdAdapterFactory(appId,info));
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化失败，进行上报
     * @param thirdPlatformId 第三方平台ID
     * @param adUnitInfo adUnitInfo
     * @param errorCode 错误码
     * @param msg 错误信息
     */
    private static void sendAdError(String thirdPlatformId,AdUnitInfo.ThirdAdUnitInfo adUnitInfo,int errorCode,String msg) {
        // The error code and message come from the caller; the other fields are fixed values, all
        // stored as strings in insertion order.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scenes", "3");
        map.put("error_code", String.valueOf(errorCode));
        map.put("msg", msg);
        map.put("code", String.valueOf(30001));
        map.put("stage", "2");
        // Report params are scoped to the given platform id, and the report is tied to the unit's
        // thirdAdUnitId, so adUnitInfo must not be null.
        ReportParams params = ReportSourceProvider.getInstance()
                .forPlatform(thirdPlatformId)
                .build();
        ErrorReport report = new ErrorReport(map, adUnitInfo.thirdAdUnitId, params);
        report.send();

    }

    /**
     * Public entry point that delegates to sendAdError with no checks of its own.
     */
    public static void reportAdError(String thirdPlatformId,AdUnitInfo.ThirdAdUnitInfo adUnitInfo,int errorCode,String msg) {
        sendAdError(thirdPlatformId,adUnitInfo,errorCode,msg);
    }

    public interface AdapterProvider {
        /**
         * 创建优选适配器的标准接口
         * @return 优选适配器
         */
        AggAdAdapter createAdapter();
    }

}
