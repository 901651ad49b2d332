/*
 * Supplies the ad-list endpoint to the BaseRepository contract: requestAds posts the prepared body
 * and hands the enqueued result to the caller's callback.
 */
package com.hihonor.adsdk.base.repository;

import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.net.ApiCallback;
import com.hihonor.adsdk.base.net.ApiRequest;
import com.hihonor.adsdk.base.net.NetClient;

import okhttp3.RequestBody;

public class AdInfoRepository extends BaseRepository {

    @Override
    public void requestAds(ApiRequest request, RequestBody requestBody, ApiCallback<BaseAdInfoResp> callback) {
        // The URL comes from request.getUrl(), so getApiPath is not read here.
        NetClient.getInstance().getApiService()
            .fetchAds(request.getUrl(), requestBody).enqueue(callback);
    }

    @Override
    public String getApiPath() {
        return "/api/ad-media/v2/sdk/ads";
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
