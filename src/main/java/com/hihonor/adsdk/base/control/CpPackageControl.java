/*
 * Checks that the cpPackageName carried in an ad slot's context JSON matches the package name set
 * in the SDK init config. When the two differ, it sends a mismatch report tagged with the slot id
 * and source id. No check is made when the slot is null or its context names no package.
 */
package com.hihonor.adsdk.base.control;

import android.text.TextUtils;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.init.HnAdConfig;
import com.hihonor.adsdk.base.report.track.event.CpPackageMismatchReport;
import com.hihonor.adsdk.common.log.Logger2;

import org.json.JSONObject;

import unnamed.ExceptionMessages;
import unnamed.StringBuilderConcat;
import unnamed.StringFormatter;

/**
 * 包名校验类
 */
public class CpPackageControl {
    private static final String CP_PACKAGE_NAME_KEY = "cpPackageName";
    private static final String TAG = "CpPackageControl";

    /**
     * 包名校验
     *
     * @param slot 广告位
     * @param sourceId 上报来源
     */
    public static void checkCpPackageName(AdSlot slot, String sourceId) {
        if (slot == null) {
            Logger2.warn(TAG, "checkCpPackageName adSlot is null");
            return;
        }
        String adContextCpPackageName = parseCpPackageName(slot.getAdContext());
        // An empty context name means there is nothing to compare, so no report is sent even when
        // an init name exists.
        if (TextUtils.isEmpty(adContextCpPackageName)) {
            Logger2.info(TAG, "checkCpPackageName adContextCpPackageName is null");
            return;
        }
        String initCpPackageName = getInitCpPackageName();
        // An unset init name has become "", so a context naming "com.a" against no init name
        // counts as a mismatch and is reported.
        if (!TextUtils.equals(adContextCpPackageName, initCpPackageName)) {
            Logger2.info(TAG,
                   StringFormatter.join("checkCpPackageName adContextCpPackageName and initCpPackageName is inconsistent adContextCpPackageName: ",
                          adContextCpPackageName,
                           ",initCpPackageName: ",
                           initCpPackageName));
            CpPackageMismatchReport mismatchReport = new CpPackageMismatchReport(slot.getSlotId(), sourceId,
                    initCpPackageName, adContextCpPackageName);
            mismatchReport.report();
        }
    }

    /**
     * 解析json中的cpPackageName
     *
     * @param adContext 广告请求context
     * @return cpPackageName，解析失败返回空串
     */
    private static String parseCpPackageName(String adContext) {
        // The substring test skips JSON parsing for contexts that cannot hold the key; a match
        // inside some other value still parses, and optString then returns "" when the key is not
        // a top-level field.
        if (!TextUtils.isEmpty(adContext) && adContext.contains(CP_PACKAGE_NAME_KEY)) {
            try {
                JSONObject contextJson = new JSONObject(adContext);
                return contextJson.optString(CP_PACKAGE_NAME_KEY);
            } catch (Exception e) {
                Logger2.warn(TAG, ExceptionMessages.appendMessage(e,
                       StringBuilderConcat.create("checkCpPackageName json parse " , adContext , "   error  = ")));
                return "";
            }
        }
        return "";
    }

    /**
     * 获取sdk初始化时的cpPackage包名
     *
     * @return 初始化时的包名，未设置返回空串
     */
    private static String getInitCpPackageName() {
        HnAdConfig hnAdConfig = HnAds.get().getCfg();
        // A missing config and a blank name both map to "", which the caller compares against.
        if (hnAdConfig != null && !TextUtils.isEmpty(hnAdConfig.getCpPackageName())) {
            return hnAdConfig.getCpPackageName();
        } else {
            return "";
        }
    }
}
