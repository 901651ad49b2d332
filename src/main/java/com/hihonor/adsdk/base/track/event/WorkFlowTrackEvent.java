/*
 * Base for workflow events sent as a POST. fillRequestParams wraps the ad request, with the app ID
 * and SDK version, into the shared requestBody, serializes it as a one-element list and stores it
 * with the method. track then hands off to the inherited track only while the track switch is
 * enabled. fillRequestParams needs to run before track for the body and method to be set.
 */
package com.hihonor.adsdk.base.track.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.config.TrackSwitch;
import com.hihonor.adsdk.base.net.request.TrackAdReqBase;
import com.hihonor.adsdk.base.net.request.TrackAdRequest;
import com.hihonor.adsdk.base.referrer.TrackJsonUtil;
import com.hihonor.adsdk.common.log.Logger2;

import java.util.ArrayList;

import unnamed.StringUtils2;

public abstract class WorkFlowTrackEvent extends TrackEventBase {
    private static final String TAG = "WorkFlowTrack";
    public TrackAdReqBase<TrackAdRequest> requestBody = new TrackAdReqBase<>();

    public void fillRequestParams(@NonNull TrackAdRequest request) {
        // 广告请求对象基础上报业务参数
        requestBody.setMediaId(HnAds.get().getCfg().getAppId());
        requestBody.setSdkVersion("1.0.41.300");
        requestBody.setData(request);

        // The body is sent as a list even for a single request.
        ArrayList<TrackAdReqBase<TrackAdRequest>> list = new ArrayList<>(1);
        list.add(requestBody);

        // 请求体
        params.put("__REQ_BODY__", TrackJsonUtil.toJson(list));
        // 请求方法 post
        params.put("__TRACK_METHOD__", "POST");
    }
    /**
     * 上报
     */
    @Override
    public void track(String trackUrl, String logTypeName) {
        boolean isAllowed = TrackSwitch.isEnabled();
        Logger2.debug(TAG, StringUtils2.concatBoolean("enableTrackReportWorkflow: ", isAllowed));
        if (!isAllowed) {
            return;
        }
        super.track(trackUrl, logTypeName);
    }

    @Override
    public int getTrackMode() {
        return 1;
    }
}
