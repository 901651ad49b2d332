/*
 * Reports a track by sending its stored body through the report API asynchronously and routing the
 * outcome into the inherited result handling. A response passes on its success flag, error code
 * and message. A transport failure passes its code and exception message. An exception thrown
 * before the request is queued marks the track failed with code 100002 and notifies the callback
 * directly.
 */
package com.hihonor.adsdk.base.track.report;

import com.hihonor.adsdk.base.api.ReportApi;
import com.hihonor.adsdk.base.bean.ResultCallback;
import com.hihonor.adsdk.base.dp.entity.AdTrack;
import com.hihonor.adsdk.base.net.ApiCallback;
import com.hihonor.adsdk.base.net.ApiResult;
import com.hihonor.adsdk.base.net.request.ReportRequest;
import com.hihonor.adsdk.base.report.ReportBase;
import com.hihonor.adsdk.common.log.Logger2;

import unnamed.ExceptionMessages;
import unnamed.StringBuilderFactory;

public class QuickAppAddReport extends ReportBase {
    @Override
    public void reportTrack(AdTrack adTrack, ReportApi reportApi, ResultCallback<AdTrack> callback) {
        try {
            Logger2.debug(getReportName(), "reportUrl, QuickAppAddReport");
            reportApi
                    .send(ReportRequest.create(adTrack.getBody()))
                    .enqueue(
                            new ApiCallback<String>() {
                                @Override
                                public void onSuccess(ApiResult<String> result) {
                                    // A response can still carry isSuccess false, so the flag and
                                    // the error details are all forwarded.
                                    sendReport(adTrack, result.isSuccess(), result.errorCode, result.errorMessage, callback);
                                }

                                @Override
                                public void onFailure(String errorCode, Throwable throwable) {
                                    sendReport(adTrack, errorCode, throwable.getMessage(), callback);
                                }
                            });
        } catch (Exception e) {
            Logger2.error(getReportName(),
                    ExceptionMessages.appendMessage(e, StringBuilderFactory.create("reportTrackerUrl#start report track url error ")));
            // 统一处理失败的逻辑
            reportFail(adTrack, 100002, "report before fail. " + e.getMessage());
            // The request may never have been queued, so neither ApiCallback method would notify
            // the callback for this track.
            notifyCallback(adTrack, callback);
        }
    }

    @Override
    public String getReportName() {
        return "QuickAppAddReport";
    }
}
