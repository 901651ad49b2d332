/*
 * Looks up the versions of two plugins and caches them in static fields shared by all callers. The
 * ads plugin version is asked of a router content provider through ContentResolver.call and copied
 * into SharedPreferences, so later lookups can start from the stored value while a refresh runs on
 * TaskExecutor. The mms plugin version comes from MmsVersionQuery and is kept in memory only.
 * Failures are logged rather than thrown, and a getter can return null when no value is known yet.
 */
package com.hihonor.adsdk.base.referrer;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.thread.TaskExecutor;
import com.hihonor.adsdk.common.util.SpHelper;

import unnamed.ExceptionMessages;
import unnamed.StringBuilderFactory;

/**
 * PpsRouter 查询方法
 */
public class PpsRouter {
    private static final String TAG = "PpsRouter";

    /**
     *  插件版本信息中的 versionName 键
     */
    private static final String VERSION_NAME_KEY = "versionName";

    /**
     *  插件版本信息中的 versionCode 键
     */
    private static final String VERSION_CODE_KEY = "versionCode";

    /**
     * In-memory caches; each getter treats null or empty as not cached, so a failed lookup is
     * tried again on the next call.
     */
    private static String adsKitVersionName;
    private static String adsKitVersionCode;
    private static String mmsVersionName;
    private static String mmsVersionCode;

    /**
     * SharedPreferences keys for the last ads plugin version name and code read from the provider.
     */
    private static final String SP_KEY_ADSKIT_VER = "sp_key_adskit_ver";
    private static final String SP_KEY_ADSKIT_VER_CODE = "sp_key_adskit_ver_code";

    /***
     * @param context — adSdk context
     *  @param pluginName — packageName
     * @return 插件版本信息
     */
    private static Bundle queryPluginBundle(Context context, String pluginName) {
        if (context == null) {
            Logger2.error(TAG, "Invalid Context for calling RouterContentProvider");
            return null;
        }
        if (TextUtils.isEmpty(pluginName)) {
            Logger2.error(TAG, "Invalid pluginName for querying version");
            return null;
        }

        // The URI holds only a scheme and an authority; the provider is chosen by authority, and
        // the query itself is the method name passed to call.
        Uri uri = new Uri.Builder()
                .scheme("content")
                .authority("com.hihonor.id.router.routercontentprovider")
                .build();

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            Logger2.error(TAG, "Unable to get valid ContentResolver");
            return null;
        }

        try {
            // The plugin package name travels as the call argument, with no extras;
            // fetchAdsKitVersion reads versionName and versionCode from the returned Bundle.
            return resolver.call(uri, "queryPluginVersion", pluginName, null);
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG, "Unable to find RouterContentProvider");
            return null;
        } catch (Exception e) {
            Logger2.error(TAG, "Unexpected error occurred when querying plugin version");
            return null;
        }
    }

    /**
     * 获取 adskit jar 实际使用的版本号
     * @return adskit jar 实际使用的版本号
     */
    public static String getAdsKitVersionName() {
        if (!TextUtils.isEmpty(adsKitVersionName)) {
            return adsKitVersionName;
        }

        String spVersionName = loadLocalVersionName();
        // A stored name is returned at once but may be stale, so a background fetch refreshes
        // memory and storage for later calls.
        if (!TextUtils.isEmpty(spVersionName)) {
            adsKitVersionName = spVersionName;
            Logger2.info(TAG, "getAdsKitVersionName from spCache, versionName is : %s", spVersionName);
            TaskExecutor.execute(PpsRouter::fetchAdsKitVersion);
        } else if (!TaskExecutor.isExecuting()) {
            fetchAdsKitVersion();
        } else {
            TaskExecutor.execute(PpsRouter::fetchAdsKitVersion);
        }
        return adsKitVersionName;
    }

    /***
     *  获取 mms jar 实际使用的版本号
     */
    public static String getMmsVersionCode() {
        try {
            if (!TextUtils.isEmpty(mmsVersionCode)) {
                return mmsVersionCode;
            }

            // Cached only in memory; a null or empty answer is queried again on the next call.
            mmsVersionCode = MmsVersionQuery.queryVersionCode(HnAds.get().getContext(), "com.hihonor.id");
            Logger2.info(TAG, "MmsVersion versionCode is : %s", mmsVersionCode);
        } catch (Exception e) {
            Logger2.error(TAG, ExceptionMessages.appendMessage(e, StringBuilderFactory.create("getMmsVersionCode failed,  e: ")));
        }
        return mmsVersionCode;
    }

    /**
     * 获取 mms jar 实际使用的版本号
     */
    public static String getMmsVersionName() {
        try {
            if (!TextUtils.isEmpty(mmsVersionName)) {
                return mmsVersionName;
            }
            // Same lookup as getMmsVersionCode but for the version name, with its own cache field.
            mmsVersionName = MmsVersionQuery.queryVersionName(HnAds.get().getContext(), "com.hihonor.id");
            Logger2.info(TAG, "MmsVersion versionName is : %s", mmsVersionName);
        } catch (Exception e) {
            Logger2.error(TAG, ExceptionMessages.appendMessage(e, StringBuilderFactory.create("getMmsVersionName failed,  e: ")));
        }
        return mmsVersionName;
    }

    /**
     * 從sp中获取adsdk版本
     */
    @Nullable
     private static String loadLocalVersionName() {
        String versionName = null;
        try {
            // Null is the default, so a key never written reads as null and sends the caller on to
            // the provider.
            versionName = SpHelper.getSpHelper().getString(SP_KEY_ADSKIT_VER, (String) null);
        } catch (Exception e) {
            Logger2.error(TAG, ExceptionMessages.appendMessage(e, StringBuilderFactory.create("queryLocalAdsKitVer failed,  e: ")));
        }
        return versionName;
    }

    @Nullable
    private static String loadLocalVersionCode() {
        String versionCode = null;
        try {
            versionCode = SpHelper.getSpHelper().getString(SP_KEY_ADSKIT_VER_CODE, (String) null);
        } catch (Exception e) {
            Logger2.error(TAG, ExceptionMessages.appendMessage(e, StringBuilderFactory.create("queryLocalAdsKitVer failed,  e: ")));
        }
        return versionCode;
    }

    /**
     * 從plugin中获取adsdk版本
     */
    private static void fetchAdsKitVersion(){
        try {
            Bundle bundle = queryPluginBundle(HnAds.get().getContext(), "com.hihonor.mms.ads");
            if (bundle == null) {
                Logger2.error(TAG, "request failed");
                return;
            }
            String versionName = bundle.getString(VERSION_NAME_KEY);
            Object versionCodeObj = bundle.get(VERSION_CODE_KEY);
            // versionCode may arrive as any type; String.valueOf turns, for example, an Integer 30
            // into "30", and a missing key stays null.
            String versionCode = versionCodeObj == null ? null : String.valueOf(versionCodeObj);

            // Only non-empty values replace the cached fields and stored values, so an answer
            // holding just one of them keeps the old other one; without an editor, memory is still
            // updated.
            SharedPreferences.Editor editor = SpHelper.getSpHelper().edit();
            if (!TextUtils.isEmpty(versionName)) {
                adsKitVersionName = versionName;
                if (editor != null) {
                    editor.putString(SP_KEY_ADSKIT_VER, versionName);
                }
            }
            if (!TextUtils.isEmpty(versionCode)) {
                adsKitVersionCode = versionCode;
                if (editor != null) {
                    editor.putString(SP_KEY_ADSKIT_VER_CODE, versionCode);
                }
            }
            if (editor != null) {
                // apply writes the stored values asynchronously, so this thread does not wait for
                // the disk.
                editor.apply();
            }
            Logger2.info(TAG, "AdsKit versionName is : %s", adsKitVersionName);
        } catch (Exception e) {
            Logger2.error(TAG, ExceptionMessages.appendMessage(e, StringBuilderFactory.create("getAdsKitVersionName failed,  e: ")));
        }
    }

    /**
     * 获取 adskit jar 实际使用版本号 versionCode
     * @return adskit jar 实际使用的版本号
     */
    public static String getAdsKitVersionCode() {
        try {
            if (!TextUtils.isEmpty(adsKitVersionCode)) {
                return adsKitVersionCode;
            }
            String spVersionCode = loadLocalVersionCode();
            // Unlike the name getter, a stored code is returned without a background refresh;
            // fetchAdsKitVersion fills both name and code, so a refresh started by
            // getAdsKitVersionName also updates this value.
            if (!TextUtils.isEmpty(spVersionCode)) {
                adsKitVersionCode = spVersionCode;
                Logger2.info(TAG, "getAdsKitVersionCode from spCache, versionName is : %s", spVersionCode);
            } else if (!TaskExecutor.isExecuting()) {
                // Same rule as the name getter: the fetch runs inline when
                // TaskExecutor.isExecuting() is false, otherwise it is queued and the current,
                // possibly null, field is returned.
                fetchAdsKitVersion();
            } else {
                TaskExecutor.execute(PpsRouter::fetchAdsKitVersion);
            }
        } catch (Exception e) {
            Logger2.error(
                TAG,
                ExceptionMessages.appendMessage(e, StringBuilderFactory.create("getAdsKitVersionCode failed,  e: ")));
        }
        return adsKitVersionCode;
    }
}
