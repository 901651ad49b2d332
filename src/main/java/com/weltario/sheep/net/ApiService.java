/*
 * Declares the backend HTTP endpoints as a Retrofit interface. ESRetrofitUtil turns it into a
 * proxy whose methods each return an RxJava Observable that performs the call when subscribed.
 * Most paths are relative and start with API_COMMON_PLACEHOLDER, so they are appended to the base
 * URL the proxy was built with; the few unprefixed paths resolve against whatever host that proxy
 * uses. Multipart endpoints take their fields either as a name-to-RequestBody map or as prebuilt
 * MultipartBody.Part lists. Gson parses replies into BaseResponse-style envelopes or plain entity
 * types.
 */
package com.weltario.sheep.net;

import com.daivd.chart.entity.StepRecordInfo;
import com.weltario.sheep.entity.CommonVideoItem;
import com.weltario.sheep.entity.ConfigureItem;
import com.weltario.sheep.entity.IPLocation;
import com.weltario.sheep.entity.MonthStepRecordInfo;
import com.weltario.sheep.entity.ResponseInfoFlowCabinet;
import com.weltario.sheep.entity.TodayLikeItem;
import com.weltario.sheep.entity.TodayStepInfo;
import com.weltario.sheep.entity.UserInfo;
import com.weltario.sheep.entity.UserMoney;
import com.weltario.sheep.entity.XiaoRespData;
import com.weltario.sheep.net.resp.AddFootRecordResp;
import com.weltario.sheep.net.resp.BaseResponse;
import com.weltario.sheep.net.resp.EncryptionBaseResponse;
import com.weltario.sheep.net.resp.FootRecordResp;
import com.weltario.sheep.net.resp.InitResp;
import com.weltario.sheep.net.resp.LoginResp;
import com.weltario.sheep.net.resp.MiMnieResponse;
import com.weltario.sheep.net.resp.OSSTokenResp;
import com.weltario.sheep.net.resp.TestResp;
import com.weltario.sheep.net.resp.coin.VideoInfoResp;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * A proxy obtained through an ESRetrofitUtil getService variant keeps the host and header mode
 * chosen when it was built, so every method below is sent to that host.
 */
public interface ApiService {
    /**
     * Has no leading slash, so Retrofit resolves it below the base path: with a base URL ending in
     * /step/HealthStep/, customer/getOssSTS becomes /step/HealthStep/api/lb/customer/getOssSTS.
     * Retrofit requires that base URL to end in '/'.
     */
    String API_COMMON_PLACEHOLDER = "api/lb/";

    /**
     * 获取信息流组件池
     */
    @GET( "/api/wap/component/pool")
    Observable<ResponseInfoFlowCabinet> getInfoFlowCabinet(@QueryMap HashMap<String, String> ConfigureList);


    /* 获取云对象存储token */
    @GET(ApiService.API_COMMON_PLACEHOLDER+"customer/getOssSTS")
    Observable<BaseResponse<OSSTokenResp>> getOssSTS();

    /**
     * 获取配置列表
     */
    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"configure/getConfigureList")
    Observable<BaseResponse<ArrayList<ConfigureItem>>> getConfigureList(@PartMap Map<String,RequestBody> ConfigureList);

    /**
     * Replies in an EncryptionBaseResponse envelope rather than BaseResponse; test is the only
     * other endpoint here that does so.
     */
    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"configure/init")
    Observable<EncryptionBaseResponse<InitResp>> init(@PartMap Map<String,RequestBody> ConfigureList);

    /**
     * dokeyPhoneLogin, doQQLogin and doLogin share the LoginResp reply and differ only in path, so
     * the caller's map alone decides which form fields each one sends.
     */
    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"keyPhoneLogin")
    Observable<BaseResponse<LoginResp>> dokeyPhoneLogin(@PartMap Map<String,RequestBody> map);

    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"qqLogin")
    Observable<BaseResponse<LoginResp>> doQQLogin(@PartMap Map<String,RequestBody> map);

    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"login")
    Observable<BaseResponse<LoginResp>> doLogin(@PartMap Map<String,RequestBody> map);

    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"customer/changeCustomerInfo")
    Observable<BaseResponse<UserInfo>> updateCustomerInfo(
            @Part List<MultipartBody.Part> parts);

    /**
     * Takes no arguments; the user is identified only by the userToken header that the
     * ESRetrofitUtil interceptors add when a token is cached.
     */
    @GET(ApiService.API_COMMON_PLACEHOLDER+"customer/customerInfo")
    Observable<BaseResponse<UserInfo>> getUserInfo();

    @GET(ApiService.API_COMMON_PLACEHOLDER+"customer/getUserMoneyInfo")
    Observable<BaseResponse<UserMoney>> getUserMoneyInfo();

    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"map/like")
    Observable<BaseResponse<Boolean>> doLikeOrCancel(
            @PartMap Map<String,RequestBody> map);

    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"customer/changeProvinceCity")
    Observable<BaseResponse<UserInfo>> changeProvinceCity(
            @PartMap Map<String,RequestBody> map);

    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"customer/changeDailyGoal")
    Observable<BaseResponse<UserInfo>> updateDailyGoal(
            @PartMap Map<String,RequestBody> map);

    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"feedback/addFeedback")
    Observable<BaseResponse<Object>> addFeedback(
            @Part List<MultipartBody.Part> parts);

    /**
     * Unprefixed, so it goes to the base URL of whichever proxy serves it. The reply is parsed
     * straight into IPLocation with no envelope, and key is sent as ?key=..., omitted by Retrofit
     * when null.
     */
    @GET("v3/ip")
    Observable<IPLocation> getLocationByIP(@Query("key") String key);

    /**
     * The caller's RequestBody is sent as given, with its own content type; Gson is not involved
     * in writing it.
     */
    @POST("uploadActiveData")
    Observable<BaseResponse<Object>> uploadActiveData(@Body RequestBody map);

    /**
     * The three values go into the query string while the body is sent raw, so with base URL b the
     * request is b + upload?access_token=...&timestamp=...&nonce=....
     */
    @POST("upload")
    Observable<BaseResponse<Object>> uploadVivoActiveData(@Query("access_token") String access_token,@Query("timestamp") String timestamp,@Query("nonce") String nonce,@Body RequestBody map);

    @GET("spread/common/mimine")
    Observable<MiMnieResponse<Object>> uploadXiaoMine(@Query("imei") String imei);

    /**
     * All four values are strings sent as query parameters in the URL, and the reply is parsed
     * directly into XiaoRespData rather than a BaseResponse envelope.
     */
    @GET("global/log")
    Observable<XiaoRespData> uploadXiaoData(@Query("appId") String appId,@Query("info") String info,@Query("conv_type") String conv_type,@Query("customer_id") String customer_id);

    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"feedback/uploadChannelInfo")
    Observable<BaseResponse<Object>> uploadChannelInfo(
            @Part List<MultipartBody.Part> parts);

    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"sendVerifySms")
    Observable<BaseResponse<Object>> sendVerifySms(
            @PartMap Map<String,RequestBody> map);

    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"updatePassByPhoneCode")
    Observable<BaseResponse<Object>> updatePassByPhoneCode(
            @PartMap Map<String,RequestBody> map);

    /**
     * Answers with the same TodayStepInfo type that getTodayStepInfo reads, so a caller can
     * refresh its step display from either reply.
     */
    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"sport/addRecord")
    Observable<BaseResponse<TodayStepInfo>> updateTodayStep(
            @PartMap Map<String,RequestBody> map);

    @GET(ApiService.API_COMMON_PLACEHOLDER+"sport/todaySteps")
    Observable<BaseResponse<TodayStepInfo>> getTodayStepInfo();

    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"sport/todayLike")
    Observable<BaseResponse<Boolean>> doTodayStepRankLikeOrCancel(
            @PartMap Map<String,RequestBody> map);

    @GET(ApiService.API_COMMON_PLACEHOLDER+"sport/getMineTodayLikeList")
    Observable<BaseResponse<ArrayList<TodayLikeItem>>> getMineTodayLikeList();

    /**
     * Paging values travel as strings, so pageNum "1" and pageSize "20" give
     * ?pageNum=1&pageSize=20; getListGroupByMonth takes them the same way.
     */
    @GET(ApiService.API_COMMON_PLACEHOLDER+"sport/listByCustomerId")
    Observable<BaseResponse<ArrayList<StepRecordInfo>>> getListByCustomerId(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    @GET(ApiService.API_COMMON_PLACEHOLDER+"sport/listGroupByMonth")
    Observable<BaseResponse<ArrayList<MonthStepRecordInfo>>> getListGroupByMonth(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    @GET(ApiService.API_COMMON_PLACEHOLDER+"sport/getCustomerStepByTime")
    Observable<BaseResponse<ArrayList<StepRecordInfo>>> getCustomerStepByTime(@Query("beginTime") String beginTime, @Query("endTime") String endTime);

    /**
     * Returns a LoginResp like the login calls, not the UserInfo that the other customer updates
     * return.
     */
    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"customer/verifySmsAndUpdate")
    Observable<BaseResponse<LoginResp>> verifySmsAndUpdate(
            @PartMap Map<String,RequestBody> map);

    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"albumAudioVideo/getAlbumAudioVideoList")
    Observable<BaseResponse<ArrayList<CommonVideoItem>>> getAlbumAudioVideoList(
            @PartMap Map<String,RequestBody> map);

    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"albumAudioVideo/getAlbumAudioVideoById")
    Observable<BaseResponse<CommonVideoItem>> getAlbumAudioVideoById(
            @PartMap Map<String,RequestBody> map);

    /**
     * The read and upload calls share the VideoInfoResp reply type, so the state after an upload
     * arrives in the same shape as a fresh read.
     */
    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"coin/getTodayVideoGameInfo")
    Observable<BaseResponse<VideoInfoResp>> getTodayVideoGameInfo(
            @PartMap Map<String,RequestBody> map);

    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"coin/uploadTodayVideoGameInfo")
    Observable<BaseResponse<VideoInfoResp>> uploadTodayVideoGameInfo(
            @PartMap Map<String,RequestBody> map);

    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"foot/addFootRecord")
    Observable<BaseResponse<AddFootRecordResp>> addFootRecord(
            @PartMap Map<String,RequestBody> map);

    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"foot/getFootRecordById")
    Observable<BaseResponse<FootRecordResp>> getFootRecordById(
            @PartMap Map<String,RequestBody> map);

    /**
     * Has no parameters; Retrofit still sends a POST with an empty body, and the account is
     * identified only by the userToken header.
     */
    @POST(ApiService.API_COMMON_PLACEHOLDER+"customer/cancellation")
    Observable<BaseResponse<Object>> cancellation();

    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"active/step/updateActiveRecord")
    Observable<BaseResponse<Object>> updateActiveRecord(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"active/km/addActive")
    Observable<BaseResponse<Object>> addActive(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"active/km/updateActiveNotifyRecord")
    Observable<BaseResponse<Object>> updateActiveNotifyRecord(@PartMap Map<String, RequestBody> map);


    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"fitness/participateFitnessCourse")
    Observable<BaseResponse<Object>> participateFitnessCourse(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"fitness/unlockFitnessCourse")
    Observable<BaseResponse<Object>> unlockFitnessCourse(@PartMap Map<String, RequestBody> map);

    /**
     * Like the other map-based posts, every field arrives as a RequestBody part, so numeric values
     * must first be turned into text, for example with createRequestBody(long).
     */
    @Multipart
    @POST(ApiService.API_COMMON_PLACEHOLDER+"withdrawal/doBaoWithdrawal")
    Observable<BaseResponse<Object>> doBaoWithdrawal(@PartMap Map<String, RequestBody> map);

    /**
     * Combines a query id with a raw body. When it is sent through the signing client, the query
     * string and the body's length and MD5 all feed the request signature.
     */
    @POST(ApiService.API_COMMON_PLACEHOLDER+"configure/encrypt/test")
    Observable<EncryptionBaseResponse<TestResp>> test(@Query("id") String id, @Body RequestBody body);
}
