/*
 * Handles a quick-app add result passed into the SDK: it checks the running environment, records
 * the raw result as a JSON event, then reports and uploads the outcome. quickAppAdd runs its
 * checks in order: context present, host package equal to the quick engine package, CP package
 * name non-empty. Each failed check sends one QuickAppAddReportEvent with its own error code and
 * stops. Once the two environment checks pass, the JSON event is sent, and quickAppAddInternal
 * emits the outcome report and queues an EventUploadTask.
 */
package com.hihonor.adsdk.base.repository;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.bean.EventInfo;
import com.hihonor.adsdk.base.init.oaid.OaidManager;
import com.hihonor.adsdk.base.track.report.event.JsonReportEvent;
import com.hihonor.adsdk.base.track.report.event.QuickAppAddReportEvent;
import com.hihonor.adsdk.base.track.upload.task.EventUploadTask;
import com.hihonor.adsdk.common.log.Logger2;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportRepository {
    private static final String TAG = "ReportRepository";

    // 快应用包名
    private static final String QUICK_ENGINE_PACKAGE = "com.hihonor.quickengine";

    // 快应用添加成功
    private static final int QUICK_ADD_SUCCESS_TYPE = 50;

    // 快应用添加失败
    private static final int QUICK_ADD_FAILED_TYPE = 51;

    private ReportRepository() {
    }

    public static ReportRepository getInstance() {
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {
        private static final ReportRepository INSTANCE = new ReportRepository();

        private InstanceHolder() {
        }

        public static ReportRepository getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 通知快应用添加结果
     *
     * @param resultCode    添加结果。0为成功，其他视为失败
     * @param cpPkgName     被添加快应用包名
     * @param channelInfo   渠道信息
     * @param extraJson     额外信息，json格式
     */
    public void quickAppAdd(int resultCode, @NonNull String cpPkgName, String channelInfo, String extraJson) {
        Logger2.info(TAG, "quickAppAdd...");
        Context context = HnAds.get().getContext();

        // Without a context the host package cannot be read, so this is reported with code 30156.
        if (context == null) {
            Logger2.info(TAG, "quickAppAdd, context is null");
            reportHa(resultCode, cpPkgName, channelInfo, extraJson, 30156,
                    "quick app add env error context is null");
            return;
        }

        String packageName = context.getPackageName();
        Logger2.info(TAG, "quickAppAdd, packageName: " + packageName);
        // Only the quick engine host proceeds; any other host package gets code 30157.
        if (!TextUtils.equals(QUICK_ENGINE_PACKAGE, packageName)) {
            reportHa(resultCode, cpPkgName, channelInfo, extraJson, 30157,
                    "quick app add env error package name is not quick engine");
            return;
        }

        // This runs before the cpPkgName check, so an empty package name still produces this JSON
        // event before the 30158 report.
        reportQuickAddJson(resultCode, cpPkgName, channelInfo, extraJson);

        Logger2.info(TAG, "quickAppAdd, resultCode is success: " + (resultCode == 0)
                + ", cpPkgName: " + cpPkgName);

        // TextUtils.isEmpty also treats null as empty, whatever the @NonNull annotation says.
        if (TextUtils.isEmpty(cpPkgName)) {
            Logger2.info(TAG, "quickAppAdd, cpPkgName isEmpty");
            reportHa(resultCode, cpPkgName, channelInfo, extraJson, 30158,
                    "quick app add param error cp pkg name is empty");
            return;
        }

        Logger2.debug(TAG, (Object) ("quickAppAdd, channelInfo: " + channelInfo + ", extraJson: " + extraJson));
        quickAppAddInternal(resultCode, cpPkgName, channelInfo, extraJson);
    }

    /**
     * Builds and sends one QuickAppAddReportEvent. The first argument is the add result; errorCode
     * is the reason for this particular report.
     */
    private void reportHa(int quickAddResultCode, String cpPkgName, String channelInfo, String extraJson,
                           int errorCode, String errorMsg) {
        Logger2.debug(TAG, (Object) ("reportHa() called with: quickAddResultCode = [" + quickAddResultCode
                + "], cpPkgName = [" + cpPkgName + "], channelInfo = [" + channelInfo
                + "], extraJson = ["
                + extraJson + "], errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]"));
        QuickAppAddReportEvent event =
                new QuickAppAddReportEvent(quickAddResultCode, cpPkgName, channelInfo, extraJson, errorCode,
                        errorMsg);
        event.report();
    }

    private void reportQuickAddJson(int resultCode, @NonNull String cpPkgName, String channelInfo, String extraJson) {
        JSONObject reportItem = new JSONObject();
        // org.json's put drops the key when the value is null, so a null channelInfo or extraJson
        // is left out. If a put throws, the event is still sent with the keys added so far.
        try {
            reportItem.put("quick_add_result_code", resultCode);
            reportItem.put("cp_pkg_name", cpPkgName);
            reportItem.put("channel_info", channelInfo);
            reportItem.put("extra_json", extraJson);
        } catch (JSONException e) {
            Logger2.error(TAG,
                    "quickAppAdd, JSONObject put parameter exception, JSONException: " + e.getMessage());
        }
        JsonReportEvent event = new JsonReportEvent(2, reportItem.toString());
        event.report();
    }

    private void quickAppAddInternal(int resultCode, @NonNull String cpPkgName, String channelInfo,
            String extraJson) {
        Logger2.info(TAG, "quickAppAddInternal...");
        int specialType;
        String addFlag;
        int addResultCode = resultCode;
        // For example, resultCode 0 keeps 0 as both result and error code, with type 50.
        // resultCode 7 is replaced by 30155 in both places, with type 51, so the original failure
        // code is not forwarded.
        if (resultCode == 0) {
            specialType = QUICK_ADD_SUCCESS_TYPE;
            addFlag = "quick app add success";
        } else {
            addResultCode = 30155;
            specialType = QUICK_ADD_FAILED_TYPE;
            addFlag = "quick app add failed";
        }
        reportHa(addResultCode, cpPkgName, channelInfo, extraJson, addResultCode, addFlag);

        EventInfo eventInfo = new EventInfo();
        eventInfo.setPpsChannelInfo(channelInfo);
        eventInfo.setExtraJson(extraJson);
        eventInfo.setNType(specialType);
        // Each call uploads a single EventInfo stamped with the current wall-clock time and the
        // OAID held by OaidManager.
        eventInfo.setOaid(OaidManager.getInstance().getOaid());
        eventInfo.setPkgName(cpPkgName);
        eventInfo.setTime(System.currentTimeMillis());
        EventUploadTask task = new EventUploadTask(Collections.singletonList(eventInfo));
        task.execute();
    }
}
