/*
 * Fetches SDK configuration asynchronously and reports the start, success or failure of each
 * attempt. requestConfig builds a base request from the app id and CP package name, serializes it
 * once, and uses that JSON for both the HTTP body and the ApiRequest before enqueuing the call.
 * The anonymous ApiCallback routes every outcome to the caller's ResultCallback and to
 * ConfigRequestReporter, all sharing one ReportParams built from a fresh request id.
 */
package com.hihonor.adsdk.base.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.callback.ResultCallback;
import com.hihonor.adsdk.base.net.ApiCallback;
import com.hihonor.adsdk.base.net.ApiRequest;
import com.hihonor.adsdk.base.net.ApiResult;
import com.hihonor.adsdk.base.net.NetClient;
import com.hihonor.adsdk.base.net.request.BaseRequest;
import com.hihonor.adsdk.base.net.request.MediaData;
import com.hihonor.adsdk.base.net.request.RequestHelper;
import com.hihonor.adsdk.base.net.resp.ConfigResp;
import com.hihonor.adsdk.base.track.report.event.config.ConfigRequestReporter;
import com.hihonor.adsdk.base.track.report.event.params.ReportParams;
import com.hihonor.adsdk.base.track.report.source.ReportSourceProvider;
import com.hihonor.adsdk.base.utils.SdkEnv;
import com.hihonor.adsdk.base.referrer.TrackJsonUtil;
import com.hihonor.adsdk.common.log.Logger2;

import java.util.UUID;

import okhttp3.RequestBody;

public final class ApiRepository {
    private static final String TAG = "ApiRepository";

    public static String valueOrDefault(String value, String defaultValue) {
        return nonBlankOrDefault(value, defaultValue);
    }

    public static ApiRepository getInstance() {
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {
        private static final ApiRepository INSTANCE = new ApiRepository();

        private InstanceHolder() {
        }

        public static ApiRepository getInstance() {
            return INSTANCE;
        }
    }

    /**
    * Request SDK config
    *
    * @param context Context
    * @param callback Result callback
    */
    public void requestConfig(Context context, @NonNull final ResultCallback<ConfigResp> callback) {
        // A random UUID per call ties the outgoing request to its start, success and failure
        // reports.
        String requestId = UUID.randomUUID().toString();
        Logger2.info(TAG, "requestConfig " + requestId);

        BaseRequest baseRequest = buildBaseRequest(context);
        // The cached JSON string is reused for the body and for buildRequest, so both see the same
        // payload.
        String baseBody = baseRequest.getJsonCache();
        RequestBody requestBody = RequestHelper.createBody(baseBody);

        ApiRequest apiRequest = RequestHelper.buildRequest(context, "/api/ad-media/v1/sdk/config", baseBody,
                requestId);
        ReportParams t = ReportSourceProvider.create().setRequestId(requestId).build();

        // The start event is reported before enqueue, so it is sent even when the call later
        // fails.
        ConfigRequestReporter.start(t, "", 1).report();

        NetClient.getInstance().getApiService().fetchConfig(apiRequest.getUrl(), requestBody)
                .enqueue(new ApiCallback<ConfigResp>() {
            @Override
            public void onResult(ApiResult<ConfigResp> result) {
                // A null result is mapped to code 30005 with a synthetic Throwable.
                if (result == null) {
                    reportFailure(String.valueOf(30005), new Throwable("resp is null"), null);
                    return;
                }

                ConfigResp respData = result.data;
                // A non-success status and missing data both count as failure, passing on the
                // server's code, message and request id.
                if (!result.isSuccess() || respData == null) {
                    reportFailure(result.errorCode, new Throwable(result.errorMessage), result.requestId);
                    return;
                }
                // The caller is notified before the success report is built.
                callback.onSuccess(respData);

                // Prefers the request id from the result envelope and falls back to the one inside
                // the config payload when the former is null or blank.
                ConfigRequestReporter.success(t, "", 1)
                        .addParam("request_id", valueOrDefault(result.requestId, respData.getRequestId()))
                        .addParam("msg", TrackJsonUtil.toJson(respData))
                        .report();
            }

            @Override
            public void onError(String errorCode, Throwable throwable) {
                // Transport errors carry no server request id, so null is reported.
                reportFailure(errorCode, throwable, null);
            }

            // Every failure path funnels here: caller callback first, then a warning log and a
            // failure report. A null throwable yields "unknown error" in the message.
            private void reportFailure(String errorCode, Throwable throwable, @Nullable String requestId) {
                callback.onFailure(errorCode, throwable);
                String msg = "request config failed code:" + errorCode + ", msg:"
                        + (throwable != null ? throwable.toString() : "unknown error");
                Logger2.warn(TAG, msg);
                ConfigRequestReporter.failure(t, "", 1, errorCode, msg)
                        .addParam("request_id", requestId)
                        .report();
            }
        });
    }

    private static BaseRequest buildBaseRequest(Context context) {
        BaseRequest request = new BaseRequest();
        RequestHelper.fillBaseRequest(request, context, SdkEnv.getAppId());
        MediaData mediaData = request.getMediaData();
        // MediaData may be absent after fillBaseRequest; the CP package name is set only when it
        // exists.
        if (mediaData != null) {
            mediaData.setCpPackageName(SdkEnv.getCpPackageName());
        }
        return request;
    }

    private static String nonBlankOrDefault(String value, String fallback) {
        // Because of trim(), whitespace-only input counts as blank: "  " returns the fallback,
        // while " a " is returned unchanged.
        return value == null || value.trim().isEmpty() ? fallback : value;
    }
}
