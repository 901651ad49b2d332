/*
 * Declares the app's HTTP API as a Retrofit interface whose methods each describe one request and
 * return an RxJava Observable; Retrofit generates the implementation, and nothing goes over the
 * network until a caller subscribes. Nearly every path is built from the shared prefix constant,
 * and all but two replies are parsed into EncryptionBaseResponse carrying the typed payload named
 * in its generic argument. POST endpoints mostly take a caller-built map of multipart form parts,
 * while the GET endpoints carry their inputs as URL query parameters. The interface holds no state
 * and imposes no call order; sequencing is left to callers.
 */
package com.weltario.sheep.net;

import com.daivd.chart.entity.StepRecordInfo;
import com.weltario.sheep.entity.CommonVideoItem;
import com.weltario.sheep.entity.IPLocation;
import com.weltario.sheep.entity.MonthStepRecordInfo;
import com.weltario.sheep.entity.ResponseInfoFlowCabinet;
import com.weltario.sheep.entity.RewardRankingInfo;
import com.weltario.sheep.entity.RewardTotalMoneyInfo;
import com.weltario.sheep.entity.Rewardinfo;
import com.weltario.sheep.entity.TodayLikeItem;
import com.weltario.sheep.entity.TodayStepInfo;
import com.weltario.sheep.entity.UserFocusRecord;
import com.weltario.sheep.entity.UserInfo;
import com.weltario.sheep.entity.UserMemberInfo;
import com.weltario.sheep.entity.UserMoney;
import com.weltario.sheep.entity.customerad.CustomerAd;
import com.weltario.sheep.entity.getup.ClockDailyRecord;
import com.weltario.sheep.entity.getup.ClockTodayRankingRecord;
import com.weltario.sheep.entity.getup.SheepInfo;
import com.weltario.sheep.entity.getup.SheepTotalInfo;
import com.weltario.sheep.entity.good.GoodItem;
import com.weltario.sheep.entity.huxi.Huxi;
import com.weltario.sheep.entity.huxi.UserHuXi;
import com.weltario.sheep.entity.huxi.UserHuXiDateTag;
import com.weltario.sheep.entity.huxi.UserHuXiRecord;
import com.weltario.sheep.entity.medal.MedaOperationlItem;
import com.weltario.sheep.entity.medal.MedalItem;
import com.weltario.sheep.entity.quotation.Quotation;
import com.weltario.sheep.entity.sheep.UserQingPai;
import com.weltario.sheep.entity.sheep.UserQingPaiDateTag;
import com.weltario.sheep.entity.sheep.UserQingPaiRecord;
import com.weltario.sheep.entity.zhuan.UserZhuan;
import com.weltario.sheep.entity.zhuan.UserZhuanDateTag;
import com.weltario.sheep.entity.zhuan.UserZhuanRecord;
import com.weltario.sheep.net.resp.AddFootRecordResp;
import com.weltario.sheep.net.resp.CallbackDeviceResp;
import com.weltario.sheep.net.resp.ConstantBooleanResp;
import com.weltario.sheep.net.resp.EncryptionBaseResponse;
import com.weltario.sheep.net.resp.FootRecordResp;
import com.weltario.sheep.net.resp.InitResp;
import com.weltario.sheep.net.resp.LoginResp;
import com.weltario.sheep.net.resp.OSSTokenResp;
import com.weltario.sheep.net.resp.SportRedResp;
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
 * Retrofit's create() turns this interface into a proxy that reads each method's annotations,
 * resolves the path against the base URL and converts the reply into the declared generic type.
 */
public interface EncrptionApiService {
    /**
     * Annotation values must be compile-time constants, which is why the prefix is a constant
     * concatenated into each path; interface fields are implicitly public static final, so editing
     * this value moves every endpoint that uses it at once. It has no leading slash, so it is
     * appended to the base URL's path rather than replacing it.
     */
    String API_COMMON_PLACEHOLDER = "api/encrypt/lb/";

    /**
     * Not multipart: the id goes into the URL query string, and the body is sent exactly as built,
     * with whatever media type the caller gave it.
     */
    @POST(API_COMMON_PLACEHOLDER + "configure/test")
    Observable<EncryptionBaseResponse<TestResp>> test(@Query("id") String id, @Body RequestBody body);

    //登录
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "login")
    Observable<EncryptionBaseResponse<LoginResp>> doLogin(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Same multipart form and LoginResp payload as doLogin; only the path differs, so the set of
     * fields sent is decided entirely by the keys the caller puts in the map.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "qqLogin")
    Observable<EncryptionBaseResponse<LoginResp>> doQQLogin(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Each map entry becomes one form part named by its key; Retrofit rejects a null key or value,
     * and an empty map fails when OkHttp builds the multipart body, so at least one part is
     * required.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "loginType")
    Observable<EncryptionBaseResponse<LoginResp>> doLoginType(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Shares the LoginResp payload type with the other login calls, so callers can handle all of
     * their replies through one code path.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "keyPhoneLogin")
    Observable<EncryptionBaseResponse<LoginResp>> dokeyPhoneLogin(
            @PartMap Map<String, RequestBody> params
    );

    //发送验证码
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "sendVerifySms")
    Observable<EncryptionBaseResponse<Object>> sendVerifySms(
            @PartMap Map<String, RequestBody> params
    );

    //修改用户手机号
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "customer/verifySmsAndUpdate")
    Observable<EncryptionBaseResponse<LoginResp>> verifySmsAndUpdate(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * The payload is typed as Object, so no specific class is mapped onto it and callers can rely
     * only on the envelope's own fields.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "updatePassByPhoneCode")
    Observable<EncryptionBaseResponse<Object>> updatePassByPhoneCode(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Returns the same VideoInfoResp as getTodayVideoGameInfo, so the reply to an upload can be
     * handled like a fresh read of the same data.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "coin/uploadTodayVideoGameInfo")
    Observable<EncryptionBaseResponse<VideoInfoResp>> uploadTodayVideoGameInfo(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Multipart form in, untyped payload out; success or failure has to be read from the envelope.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "fitness/participateFitnessCourse")
    Observable<EncryptionBaseResponse<Object>> participateFitnessCourse(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Same request and reply shape as participateFitnessCourse; only the path tells the two apart.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "fitness/unlockFitnessCourse")
    Observable<EncryptionBaseResponse<Object>> unlockFitnessCourse(
            @PartMap Map<String, RequestBody> params
    );


    /**
     * Sent as a POST with form parts even though it only reads data, so the parameters travel in
     * the body rather than the URL.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "coin/getTodayVideoGameInfo")
    Observable<EncryptionBaseResponse<VideoInfoResp>> getTodayVideoGameInfo(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Part of the active/km group, which shares this path segment with addActive; the payload is
     * untyped.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "active/km/updateActiveNotifyRecord")
    Observable<EncryptionBaseResponse<Object>> updateActiveNotifyRecord(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Untyped payload; any identifier the server assigns is not mapped into a class here.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "active/km/addActive")
    Observable<EncryptionBaseResponse<Object>> addActive(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Lives under active/step rather than active/km, so it is a separate route from the two calls
     * above despite the similar name.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "active/step/updateActiveRecord")
    Observable<EncryptionBaseResponse<Object>> updateActiveRecord(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Returns AddFootRecordResp, a different type from the FootRecordResp that getFootRecordById
     * yields, so a freshly added record cannot be read as the full record type.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "foot/addFootRecord")
    Observable<EncryptionBaseResponse<AddFootRecordResp>> addFootRecord(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * The lookup key travels as a form part in the map, not as a query parameter.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "foot/getFootRecordById")
    Observable<EncryptionBaseResponse<FootRecordResp>> getFootRecordById(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Multipart POST with a SportRedResp payload.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "dailysportred/getTodaySportRedInfo")
    Observable<EncryptionBaseResponse<SportRedResp>> getTodaySportRedInfo(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * The team/step calls from here to addTeam all take a part map and return an untyped payload,
     * so every outcome is read from the envelope alone.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "team/step/auditTeamMember")
    Observable<EncryptionBaseResponse<Object>> auditTeamMember(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Same shape as auditTeamMember; which member is meant is carried entirely by the map's parts.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "team/step/deleteTeamMember")
    Observable<EncryptionBaseResponse<Object>> deleteTeamMember(
            @PartMap Map<String, RequestBody> params
    );


    /**
     * Untyped payload, so the new head is not returned and has to be fetched separately if needed.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "team/step/transferTeamHead")
    Observable<EncryptionBaseResponse<Object>> transferTeamHead(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Multipart POST under team/step with no typed reply.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "team/step/exitTeam")
    Observable<EncryptionBaseResponse<Object>> exitTeam(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Multipart POST under team/step with no typed reply.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "team/step/dissolutionTeam")
    Observable<EncryptionBaseResponse<Object>> dissolutionTeam(
            @PartMap Map<String, RequestBody> params
    );


    /**
     * Returns no team object, so callers wanting the created team's details need another request.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "team/step/addTeam")
    Observable<EncryptionBaseResponse<Object>> addTeam(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * The medal getters and checkers up to checkSheepClockMedal all decode a single MedalItem, so
     * one handler can serve any of them.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "medal/getActiveMedal")
    Observable<EncryptionBaseResponse<MedalItem>> getActiveMedal(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Same MedalItem payload as getActiveMedal, reached by a different path.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "medal/getRouteMedal")
    Observable<EncryptionBaseResponse<MedalItem>> getRouteMedal(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Pairs with checkSportMedal; both decode MedalItem.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "medal/getSportMedal")
    Observable<EncryptionBaseResponse<MedalItem>> getSportMedal(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Pairs with checkFootMedal; both decode MedalItem.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "medal/getFootMedal")
    Observable<EncryptionBaseResponse<MedalItem>> getFootMedal(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * A check call, yet it returns the full MedalItem rather than a flag.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "medal/checkSportMedal")
    Observable<EncryptionBaseResponse<MedalItem>> checkSportMedal(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Same reply shape as getFootMedal despite being a check call.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "medal/checkFootMedal")
    Observable<EncryptionBaseResponse<MedalItem>> checkFootMedal(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Pairs with checkSheepClockMedal under the same MedalItem type.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "medal/getSheepClockMedal")
    Observable<EncryptionBaseResponse<MedalItem>> getSheepClockMedal(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Multipart POST returning MedalItem.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "medal/checkSheepClockMedal")
    Observable<EncryptionBaseResponse<MedalItem>> checkSheepClockMedal(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * The only medal call whose payload is MedaOperationlItem instead of MedalItem.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "medal/checkHasReceivedMedal")
    Observable<EncryptionBaseResponse<MedaOperationlItem>> checkHasReceivedMedal(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Payload declared as ArrayList, so the converter builds a concrete list of MedalItem.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "medal/getMineReceivedMedal")
    Observable<EncryptionBaseResponse<ArrayList<MedalItem>>> getMineReceivedMedal(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Same list type as getMineReceivedMedal; the path alone selects which medals come back.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "medal/getMineNoReceivedMedal")
    Observable<EncryptionBaseResponse<ArrayList<MedalItem>>> getMineNoReceivedMedal(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Whose medals are listed is decided by the map's parts, not by a query parameter.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "medal/getOtherPeopleMedal")
    Observable<EncryptionBaseResponse<ArrayList<MedalItem>>> getOtherPeopleMedal(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * List of MedalItem via a multipart POST.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "medal/getMedals")
    Observable<EncryptionBaseResponse<ArrayList<MedalItem>>> getMedals(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * The method name differs from the path's getMedalById, so searching by either name alone will
     * miss the other.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "medal/getMedalById")
    Observable<EncryptionBaseResponse<MedalItem>> getMedalInfoById(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * The reward calls take a part map; this one decodes a single Rewardinfo.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "reward/getRewardRecordDetail")
    Observable<EncryptionBaseResponse<Rewardinfo>> getRewardRecordDetail(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Decodes RewardTotalMoneyInfo.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "reward/getRewardTotalMoney")
    Observable<EncryptionBaseResponse<RewardTotalMoneyInfo>> getRewardTotalMoney(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Ranking entries arrive as a list of RewardRankingInfo.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "reward/getRewardRankingList")
    Observable<EncryptionBaseResponse<ArrayList<RewardRankingInfo>>> getRewardRankingList(
            @PartMap Map<String, RequestBody> params
    );


    /**
     * The four fans/focus list calls share the UserFocusRecord element type, so one list adapter
     * can display any of them.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "fans/getOtherFansList")
    Observable<EncryptionBaseResponse<ArrayList<UserFocusRecord>>> getOtherFansList(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Same element type as getOtherFansList; only the path differs.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "fans/getOtherFocusList")
    Observable<EncryptionBaseResponse<ArrayList<UserFocusRecord>>> getOtherFocusList(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * The "Mine" variants take the same part map as the "Other" ones; any user selector lives in
     * its parts.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "fans/getMineFansList")
    Observable<EncryptionBaseResponse<ArrayList<UserFocusRecord>>> getMineFansList(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * List of UserFocusRecord via a multipart POST.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "fans/getMineFocusList")
    Observable<EncryptionBaseResponse<ArrayList<UserFocusRecord>>> getMineFocusList(
            @PartMap Map<String, RequestBody> params
    );


    /**
     * Returns the resulting UserFocusRecord, which callers can insert into a list without
     * refetching.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "fans/postFocusUser")
    Observable<EncryptionBaseResponse<UserFocusRecord>> postFocusUser(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Unlike postFocusUser, the reply carries no record, only the envelope.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "fans/postCancelFocusUser")
    Observable<EncryptionBaseResponse<Object>> postCancelFocusUser(
            @PartMap Map<String, RequestBody> params
    );


    /**
     * Same Rewardinfo payload as createRewardRecord; the path chooses which of the two server
     * routes runs.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "reward/createRewardRecordMore")
    Observable<EncryptionBaseResponse<Rewardinfo>> createRewardRecordMore(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Multipart POST decoding a single Rewardinfo.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "reward/createRewardRecord")
    Observable<EncryptionBaseResponse<Rewardinfo>> createRewardRecord(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Mixes both styles: pageNum and pageSize go into the URL as query parameters while the other
     * filters travel as form parts; a null page argument is left out of the URL rather than sent
     * as text.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "releasegood/getReleaseGoodListByType")
    Observable<EncryptionBaseResponse<ArrayList<GoodItem>>> getReleaseGoodListByType(
            @Query("pageNum") String pageNum,
            @Query("pageSize") String pageSize,
            @PartMap Map<String, RequestBody> params
    );

    /**
     * List of CommonVideoItem via a multipart POST.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "albumAudioVideo/getAlbumAudioVideoList")
    Observable<EncryptionBaseResponse<ArrayList<CommonVideoItem>>> getAlbumAudioVideoList(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Same CommonVideoItem type as the list call, so one item from the list and this lookup can be
     * handled alike.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "albumAudioVideo/getAlbumAudioVideoById")
    Observable<EncryptionBaseResponse<CommonVideoItem>> getAlbumAudioVideoById(
            @PartMap Map<String, RequestBody> params
    );


    //查询OSS临时凭证
    @GET(API_COMMON_PLACEHOLDER + "customer/getOssSTS")
    Observable<EncryptionBaseResponse<OSSTokenResp>> getOssSTS();


    //查询用户最新信息
    @GET(API_COMMON_PLACEHOLDER + "customer/customerInfo")
    Observable<EncryptionBaseResponse<UserInfo>> getUserInfo();

    //获取用户金额信息
    @GET(API_COMMON_PLACEHOLDER + "customer/getUserMoneyInfo")
    Observable<EncryptionBaseResponse<UserMoney>> getUserMoneyInfo();

    //修改用户信息
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "customer/changeCustomerInfo")
    Observable<EncryptionBaseResponse<UserInfo>> updateCustomerInfo(
            @Part List<MultipartBody.Part> params
    );

    //修改用户性别
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "customer/changeProvinceGender")
    Observable<EncryptionBaseResponse<UserInfo>> changeProvinceGender(
            @PartMap Map<String, RequestBody> params
    );

    //修改用户体重
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "customer/changeProvinceWeight")
    Observable<EncryptionBaseResponse<UserInfo>> changeProvinceWeight(
            @PartMap Map<String, RequestBody> params
    );

    //修改用户城市
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "customer/changeProvinceCity")
    Observable<EncryptionBaseResponse<UserInfo>> changeProvinceCity(
            @PartMap Map<String, RequestBody> params
    );

    //修改用户年龄
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "customer/changeAge")
    Observable<EncryptionBaseResponse<UserInfo>> changeAge(
            @PartMap Map<String, RequestBody> params
    );

    //修改用户目标步数
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "customer/changeDailyGoal")
    Observable<EncryptionBaseResponse<UserInfo>> updateDailyGoal(
            @PartMap Map<String, RequestBody> params
    );

    //点赞 取消点赞

    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "route/like")
    Observable<EncryptionBaseResponse<ConstantBooleanResp>> doRLikeOrCancel(
            @PartMap Map<String, RequestBody> params
    );

    //点赞 取消点赞

    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "map/like")
    Observable<EncryptionBaseResponse<ConstantBooleanResp>> doLikeOrCancel(
            @PartMap Map<String, RequestBody> params
    );

    //今日运动点赞 取消点赞
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "sport/todayLike")
    Observable<EncryptionBaseResponse<ConstantBooleanResp>> doTodayStepRankLikeOrCancel(
            @PartMap Map<String, RequestBody> params
    );

    //支付宝提现
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "withdrawal/doBaoWithdrawal")
    Observable<EncryptionBaseResponse<Object>> doBaoWithdrawal(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * The getup calls below take a part map. This one decodes SheepInfo, the same type
     * getUserGetUpInfo returns.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "getup/getUserSheepInfo")
    Observable<EncryptionBaseResponse<SheepInfo>> getUserSheepInfo(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Decodes the aggregate SheepTotalInfo rather than SheepInfo.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "getup/getUserSheepTotalData")
    Observable<EncryptionBaseResponse<SheepTotalInfo>> getUserSheepTotalData(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Same ClockDailyRecord element type as getUserGetUpRecords; only the path differs.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "getup/getUserSheepRecords")
    Observable<EncryptionBaseResponse<ArrayList<ClockDailyRecord>>> getUserSheepRecords(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * List of ClockDailyRecord via a multipart POST.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "getup/getUserGetUpRecords")
    Observable<EncryptionBaseResponse<ArrayList<ClockDailyRecord>>> getUserGetUpRecords(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Untyped payload; callers needing the updated SheepInfo must call getUserSheepInfo again.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "getup/updateUserSheepInfo")
    Observable<EncryptionBaseResponse<Object>> updateUserSheepInfo(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Returns SheepInfo even though it reads the get-up data, so both flows share one model.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "getup/getUserGetUpInfo")
    Observable<EncryptionBaseResponse<SheepInfo>> getUserGetUpInfo(
            @PartMap Map<String, RequestBody> params
    );


    /**
     * Untyped reply; the resulting state has to be re-read with getUserSheepInfo.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "getup/doSheepClock")
    Observable<EncryptionBaseResponse<Object>> doSheepClock(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Same request and reply shape as doSheepClock at a different path.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "getup/doClock")
    Observable<EncryptionBaseResponse<Object>> doClock(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * All four ranking calls decode lists of ClockTodayRankingRecord, the "total" ones included.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "getup/getGetUpTodayRankingNoLogin")
    Observable<EncryptionBaseResponse<ArrayList<ClockTodayRankingRecord>>> getGetUpTodayRankingNoLogin(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Same element type as getGetUpTodayRankingNoLogin.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "getup/getSheepTodayRankingNoLogin")
    Observable<EncryptionBaseResponse<ArrayList<ClockTodayRankingRecord>>> getSheepTodayRankingNoLogin(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * A total ranking that still uses the ClockTodayRankingRecord type.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "getup/getGetUpTotalRankingNoLogin")
    Observable<EncryptionBaseResponse<ArrayList<ClockTodayRankingRecord>>> getGetUpTotalRankingNoLogin(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * List of ClockTodayRankingRecord via a multipart POST.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "getup/getSheepTotalRankingNoLogin")
    Observable<EncryptionBaseResponse<ArrayList<ClockTodayRankingRecord>>> getSheepTotalRankingNoLogin(
            @PartMap Map<String, RequestBody> params
    );

    //支付宝提现
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "withdrawal/doBaoSportWithdrawal")
    Observable<EncryptionBaseResponse<Object>> doBaoSportWithdrawal(
            @PartMap Map<String, RequestBody> params
    );

    //修改支付宝账户
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "customer/updateZFBAccount")
    Observable<EncryptionBaseResponse<UserMoney>> updateZFBAccount(
            @PartMap Map<String, RequestBody> params
    );

    //注销账户
    @POST(API_COMMON_PLACEHOLDER + "customer/cancellation")
    Observable<EncryptionBaseResponse<Object>> cancellation(
    );

    //上传今日步数
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "sport/addRecord")
    Observable<EncryptionBaseResponse<TodayStepInfo>> updateTodayStep(
            @PartMap Map<String, RequestBody> params
    );

    //获取其他用户信息
    @GET(API_COMMON_PLACEHOLDER + "customer/getOtherCustomerInfo")
    Observable<EncryptionBaseResponse<UserInfo>> getOtherCustomerInfo(
            @Query("userId") String userId
    );

    //查询会员信息
    @GET(API_COMMON_PLACEHOLDER + "customer/getMemberInfo")
    Observable<EncryptionBaseResponse<UserMemberInfo>> getMemberInfo(
    );
    //查询今日步数
    @GET(API_COMMON_PLACEHOLDER + "sport/todaySteps")
    Observable<EncryptionBaseResponse<TodayStepInfo>> getTodayStepInfo(
    );

    /**
     * A GET with no parameters: anything selecting the user must come from outside this signature,
     * such as default headers.
     */
    @GET(API_COMMON_PLACEHOLDER + "sport/getMineTodayLikeList")
    Observable<EncryptionBaseResponse<ArrayList<TodayLikeItem>>> getMineTodayLikeList(
    );

    /**
     * Both bounds are sent as query strings in whatever format the caller builds; a null bound is
     * omitted from the URL instead of being sent.
     */
    @GET(API_COMMON_PLACEHOLDER + "sport/getCustomerStepByTime")
    Observable<EncryptionBaseResponse<ArrayList<StepRecordInfo>>> getCustomerStepByTime(
            @Query("beginTime") String beginTime,
            @Query("endTime") String endTime
    );


    /**
     * Same as getCustomerStepByTime plus a userId query parameter, and the same StepRecordInfo
     * element type.
     */
    @GET(API_COMMON_PLACEHOLDER + "sport/getOtherCustomerStepByTime")
    Observable<EncryptionBaseResponse<ArrayList<StepRecordInfo>>> getOtherCustomerStepByTime(
            @Query("userId") String userId,
            @Query("beginTime") String beginTime,
            @Query("endTime") String endTime
    );

    /**
     * No range parameters, so the server decides how much history comes back in the list.
     */
    @GET(API_COMMON_PLACEHOLDER + "sport/getCustomerStepByAll")
    Observable<EncryptionBaseResponse<ArrayList<StepRecordInfo>>> getCustomerStepByAll(
    );



    /**
     * Paging goes through string query parameters, so callers convert page numbers to text
     * themselves.
     */
    @GET(API_COMMON_PLACEHOLDER + "sport/listByCustomerId")
    Observable<EncryptionBaseResponse<ArrayList<StepRecordInfo>>> getListByCustomerId(
            @Query("pageNum") String pageNum,
            @Query("pageSize") String pageSize
    );

    /**
     * Same paging parameters as getListByCustomerId, but each element is a MonthStepRecordInfo.
     */
    @GET(API_COMMON_PLACEHOLDER + "sport/listGroupByMonth")
    Observable<EncryptionBaseResponse<ArrayList<MonthStepRecordInfo>>> getListGroupByMonth(
            @Query("pageNum") String pageNum,
            @Query("pageSize") String pageSize
    );


    //根据IP查询位置
    @GET("v3/ip")
    Observable<IPLocation> getLocationByIP(
            @Query("key") String key
    );


    /**
     * The quotation calls take a part map; this one and getTodayQuotationsLogin share the
     * Quotation element type, so the caller picks the path.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "getup/getTodayQuotations")
    Observable<EncryptionBaseResponse<ArrayList<Quotation>>> getTodayQuotations(
            @PartMap Map<String, RequestBody> params
    );


    /**
     * Same list type as getTodayQuotations at a separate path.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "getup/getTodayQuotationsLogin")
    Observable<EncryptionBaseResponse<ArrayList<Quotation>>> getTodayQuotationsLogin(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * List of Quotation via a multipart POST.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "getup/getMineQuotations")
    Observable<EncryptionBaseResponse<ArrayList<Quotation>>> getMineQuotations(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Untyped reply; the path spelling cacelQuotation must match the server exactly.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "getup/cacelQuotation")
    Observable<EncryptionBaseResponse<Object>> cacelQuotation(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Untyped reply, so updated counts are not returned here.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "getup/likeQuotation")
    Observable<EncryptionBaseResponse<Object>> likeQuotation(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * List of CustomerAd via a multipart POST.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "customerad/getCustomerAdList")
    Observable<EncryptionBaseResponse<ArrayList<CustomerAd>>> getCustomerAdList(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Untyped reply; which action is recorded depends on the parts the caller sends.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "customerad/updateLookOrClick")
    Observable<EncryptionBaseResponse<Object>> updateLookOrClick(
            @PartMap Map<String, RequestBody> params
    );


    /**
     * The leading slash makes Retrofit resolve this path against the base URL's host root,
     * discarding any base path; each map entry becomes a query parameter, a null key or value
     * makes the call fail, and the reply is parsed straight into ResponseInfoFlowCabinet with no
     * EncryptionBaseResponse envelope.
     */
    @GET("/api/wap/component/pool")
    Observable<ResponseInfoFlowCabinet> getInfoFlowCabinet(@QueryMap HashMap<String, String> params);

    //上传渠道信息
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "feedback/uploadChannelInfo")
    Observable<EncryptionBaseResponse<Object>> uploadChannelInfo(
            @Part List<MultipartBody.Part> params
    );

    //上传反馈
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "feedback/addFeedback")
    Observable<EncryptionBaseResponse<Object>> addFeedback(
            @Part List<MultipartBody.Part> params
    );


    /**
     * Takes one raw body instead of form parts, so the caller fixes its media type and encoding.
     */
    @POST(API_COMMON_PLACEHOLDER + "health/addHuXi")
    Observable<EncryptionBaseResponse<Object>> addHuXi(
            @Body RequestBody body
    );


    /**
     * Same raw-body style as addHuXi.
     */
    @POST(API_COMMON_PLACEHOLDER + "health/addHongSheep")
    Observable<EncryptionBaseResponse<Object>> addHongSheep(
            @Body RequestBody body
    );

    /**
     * Decodes a single UserHuXi.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "health/getHuXiInfo")
    Observable<EncryptionBaseResponse<UserHuXi>> getHuXiInfo(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * List of Huxi via a multipart POST.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "health/getHuXiCourseList")
    Observable<EncryptionBaseResponse<ArrayList<Huxi>>> getHuXiCourseList(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * The path says HongSheep but the payload type is UserQingPai; the date-tag and record calls
     * below follow the same pairing.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "health/getHongSheepInfo")
    Observable<EncryptionBaseResponse<UserQingPai>> getHongSheepInfo(
            @PartMap Map<String, RequestBody> params
    );
    /**
     * Date-tag list for a date range carried in the form parts.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "health/getMineHuXiDateTagByBetweenDate")
    Observable<EncryptionBaseResponse<ArrayList<UserHuXiDateTag>>> getMineHuXiDateTagByBetweenDate(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * HongSheep path paired with UserQingPaiDateTag elements.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "health/getMineHongSheepDateTagByBetweenDate")
    Observable<EncryptionBaseResponse<ArrayList<UserQingPaiDateTag>>> getMineHongSheepDateTagByBetweenDate(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * HuXi records for the tag carried in the form parts.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "health/getMineHuXiByDateTag")
    Observable<EncryptionBaseResponse<ArrayList<UserHuXiRecord>>> getMineHuXiByDateTag(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * HongSheep path decoding UserQingPaiRecord elements.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "health/getMineHongSheepByDateTag")
    Observable<EncryptionBaseResponse<ArrayList<UserQingPaiRecord>>> getMineHongSheepByDateTag(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Raw-body POST like addHuXi, under the zhuanzhu segment.
     */
    @POST(API_COMMON_PLACEHOLDER + "zhuanzhu/addZhuanZhu")
    Observable<EncryptionBaseResponse<Object>> addZhuanZhu(
            @Body RequestBody body
    );

    /**
     * Decodes a single UserZhuan.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "zhuanzhu/getZhuanZhuInfo")
    Observable<EncryptionBaseResponse<UserZhuan>> getZhuanZhuInfo(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Date-tag list, in the same pattern as the health date-tag calls.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "zhuanzhu/getMineZhuanZhuDateTagByBetweenDate")
    Observable<EncryptionBaseResponse<ArrayList<UserZhuanDateTag>>> getMineZhuanZhuDateTagByBetweenDate(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Records for the tag carried in the form parts.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "zhuanzhu/getMineZhuanZhuByDateTag")
    Observable<EncryptionBaseResponse<ArrayList<UserZhuanRecord>>> getMineZhuanZhuByDateTag(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * The method is named init while the path ends in initByMark, so search by both when tracing
     * it; decodes InitResp.
     */
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "configure/initByMark")
    Observable<EncryptionBaseResponse<InitResp>> init(
            @PartMap Map<String, RequestBody> params
    );


    //判断设备是否已回调
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "devicecallback/isUploadDevice")
    Observable<EncryptionBaseResponse<CallbackDeviceResp>> isUploadDevice(
            @PartMap Map<String, RequestBody> params
    );

    //回调设备
    @Multipart
    @POST(API_COMMON_PLACEHOLDER + "devicecallback/uploadDevice")
    Observable<EncryptionBaseResponse<Object>> uploadCallbackDevice(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Relative path without the shared prefix, so it is appended directly to the base URL's own
     * path; the reply is still read through EncryptionBaseResponse.
     */
    @POST("uploadActiveData")
    Observable<EncryptionBaseResponse<Object>> uploadActiveData(
            @Body RequestBody body
    );

}
