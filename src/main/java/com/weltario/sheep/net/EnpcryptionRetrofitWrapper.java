/*
 * Wraps EncrptionApiService behind one process-wide instance. Each public method packs its
 * arguments, calls the matching service method, and passes the resulting Observable to single or
 * list. These compose it with ESRetrofitUtil's transformer for a target class or a generic list
 * type. Arguments travel in one of three shapes: params builds a name-to-RequestBody map, parts
 * builds form-data parts, and encryptedBody builds a JSON body around AES text from the serialized
 * request. For the three encrypted calls, building the body waits until subscription.
 */
package com.weltario.sheep.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weltario.sheep.MApp;
import com.weltario.sheep.entity.RewardRankingInfo;
import com.weltario.sheep.entity.RewardTotalMoneyInfo;
import com.weltario.sheep.entity.Rewardinfo;
import com.weltario.sheep.entity.TodayLikeItem;
import com.weltario.sheep.entity.UserFocusRecord;
import com.weltario.sheep.entity.UserInfo;
import com.weltario.sheep.entity.UserMemberInfo;
import com.weltario.sheep.entity.getup.ClockDailyRecord;
import com.weltario.sheep.entity.getup.ClockTodayRankingRecord;
import com.weltario.sheep.entity.getup.SheepInfo;
import com.weltario.sheep.entity.huxi.Huxi;
import com.weltario.sheep.entity.huxi.UserHuXi;
import com.weltario.sheep.entity.huxi.UserHuXiDateTag;
import com.weltario.sheep.entity.huxi.UserHuXiRecord;
import com.weltario.sheep.entity.medal.MedalItem;
import com.weltario.sheep.entity.quotation.Quotation;
import com.weltario.sheep.entity.sheep.UserQingPai;
import com.weltario.sheep.entity.sheep.UserQingPaiDateTag;
import com.weltario.sheep.entity.sheep.UserQingPaiRecord;
import com.weltario.sheep.entity.zhuan.UserZhuan;
import com.weltario.sheep.entity.zhuan.UserZhuanDateTag;
import com.weltario.sheep.entity.zhuan.UserZhuanRecord;
import com.weltario.sheep.net.req.EncryptionBaseRequest;
import com.weltario.sheep.net.req.HuXiCreateUpdateRequest;
import com.weltario.sheep.net.req.QingPaiCreateUpdateRequest;
import com.weltario.sheep.net.resp.ConstantBooleanResp;
import com.weltario.sheep.net.resp.InitResp;
import com.weltario.sheep.net.resp.LoginResp;
import com.weltario.sheep.utils.http.AESUtils;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The backend client. Each method calls the EncrptionApiService method of the same name and
 * returns the decrypted payload through EncryptionObservableTransformer: requests run on the io
 * scheduler and deliver on the main thread. Multipart calls send their arguments as text parts;
 * the @Body calls send {"data": AES(json of the request)} under the AES key from init.
 *
 * The base URL is ESRetrofitUtil's default unless the system property sheep.backend.url names
 * another one (ending in "/").
 */
public class EnpcryptionRetrofitWrapper {
    /**
     * getService reads this property on every call; when it is unset, null is passed on to
     * ESRetrofitUtil.getServiceEncryption.
     */
    public static final String PROPERTY_BACKEND_URL = "sheep.backend.url";
    /**
     * Media type for every text part that params sends.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain");

    private static volatile EnpcryptionRetrofitWrapper instance;
    /**
     * Used only for its transformers; the service itself comes from the static
     * getServiceEncryption.
     */
    private final ESRetrofitUtil esRetrofitUtil = new ESRetrofitUtil();

    private EnpcryptionRetrofitWrapper() {
    }

    /**
     * Double-checked creation on the volatile field, so threads racing on the first call still
     * share one wrapper.
     */
    public static EnpcryptionRetrofitWrapper getInstance() {
        if (instance == null) {
            synchronized (EnpcryptionRetrofitWrapper.class) {
                if (instance == null) {
                    instance = new EnpcryptionRetrofitWrapper();
                }
            }
        }
        return instance;
    }

    private EncrptionApiService getService() {
        return ESRetrofitUtil.getServiceEncryption(EncrptionApiService.class, System.getProperty(PROPERTY_BACKEND_URL));
    }

    /**
     * String.valueOf turns each value into its decimal or plain text, e.g. pageSize 20 becomes
     * "20" and a Double 10.0 becomes "10.0".
     */
    private static RequestBody text(Object value) {
        return RequestBody.create(TEXT, String.valueOf(value));
    }

    /**
     * Name/value pairs as multipart text parts; null values are left out. Multipart needs at least
     * one part, so calls without arguments send the request time.
     */
    private static Map<String, RequestBody> params(Object... nameValues) {
        // Reads the arguments as name, value, name, value; an odd trailing name is ignored.
        // Example: params("province", null, "city", c) yields only the city part.
        Map<String, RequestBody> map = new HashMap<>();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            if (nameValues[i + 1] != null) {
                map.put(String.valueOf(nameValues[i]), text(nameValues[i + 1]));
            }
        }
        // This also happens when every value passed was null, e.g. postCancelFocusUser(null) sends
        // only the timestamp part.
        if (map.isEmpty()) {
            map.put("timestamp", text(System.currentTimeMillis()));
        }
        return map;
    }

    /**
     * Unlike params there is no timestamp fallback, so the list can be empty when every value is
     * null.
     */
    private static List<MultipartBody.Part> parts(Object... nameValues) {
        List<MultipartBody.Part> list = new ArrayList<>();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            if (nameValues[i + 1] != null) {
                list.add(MultipartBody.Part.createFormData(String.valueOf(nameValues[i]), String.valueOf(nameValues[i + 1])));
            }
        }
        return list;
    }

    /**
     * The request is serialized twice with Gson: first to plain JSON, which is AES-encrypted with
     * the key MApp holds at that moment, then as the EncryptionBaseRequest wrapper sent with the
     * JSON media type. Exceptions from AESUtils propagate to the caller.
     */
    private static RequestBody encryptedBody(Object request) throws Exception {
        EncryptionBaseRequest body = new EncryptionBaseRequest();
        body.data = AESUtils.encrypt(new Gson().toJson(request), MApp.getInstance().getAeskey());
        return RequestBody.create(ESRetrofitUtil.MediaType_Json, new Gson().toJson(body));
    }

    /**
     * The decrypted payload is converted to clazz; calls that pass Object.class give subscribers
     * whatever generic value that conversion produces.
     */
    private <T> Observable<T> single(Observable<?> call, Class<T> clazz) {
        return call.compose(esRetrofitUtil.applySchedulersEncryptionClass(clazz));
    }

    /**
     * A Type is needed because ArrayList<T> loses T at runtime; the anonymous TypeToken subclasses
     * at each call site capture the element type.
     */
    private <T> Observable<T> list(Observable<?> call, Type type) {
        return call.compose(esRetrofitUtil.applySchedulersEncryptionList(type));
    }

    // ---- start and login

    public Observable<InitResp> init() {
        // Sends the app's package name as the mark part.
        return single(getService().init(params("mark", MApp.getInstance().getPackageName())), InitResp.class);
    }

    public Observable<Object> sendVerifySms(String phone) {
        return single(getService().sendVerifySms(params("phone", phone)), Object.class);
    }

    public Observable<LoginResp> doLogin(String phone, String code) {
        return single(getService().doLogin(params("phone", phone, "code", code)), LoginResp.class);
    }

    public Observable<UserMemberInfo> getMemberInfo() {
        // Called with no arguments at all, unlike params() calls, which still send one timestamp
        // part.
        return single(getService().getMemberInfo(), UserMemberInfo.class);
    }

    // ---- profile

    public Observable<UserInfo> getUserInfo() {
        return single(getService().getUserInfo(), UserInfo.class);
    }

    public Observable<UserInfo> getOtherCustomerInfo(String userId) {
        // userId goes straight to the service method rather than into a multipart map.
        return single(getService().getOtherCustomerInfo(userId), UserInfo.class);
    }

    public Observable<UserInfo> updateCustomerInfo(String avatarUrl, String nickname, String noticeFlag) {
        // A null argument is left out of the request rather than sent as the text "null".
        return single(getService().updateCustomerInfo(parts("avatarUrl", avatarUrl, "nickname", nickname, "noticeFlag", noticeFlag)), UserInfo.class);
    }

    public Observable<UserInfo> changeProvinceCity(String province, String city) {
        return single(getService().changeProvinceCity(params("province", province, "city", city)), UserInfo.class);
    }

    public Observable<UserInfo> changeProvinceGender(String gender) {
        return single(getService().changeProvinceGender(params("gender", gender)), UserInfo.class);
    }

    public Observable<UserInfo> changeProvinceWeight(String weight) {
        return single(getService().changeProvinceWeight(params("weight", weight)), UserInfo.class);
    }

    public Observable<UserInfo> changeAge(String age) {
        return single(getService().changeAge(params("age", age)), UserInfo.class);
    }

    // ---- fans and follows

    public Observable<ArrayList<UserFocusRecord>> getMineFansList(int pageNum, int pageSize) {
        // pageNum and pageSize go as decimal text parts; the service sets how pages are numbered.
        return list(getService().getMineFansList(params("pageNum", pageNum, "pageSize", pageSize)), new TypeToken<ArrayList<UserFocusRecord>>() {
        }.getType());
    }

    public Observable<ArrayList<UserFocusRecord>> getMineFocusList(int pageNum, int pageSize) {
        return list(getService().getMineFocusList(params("pageNum", pageNum, "pageSize", pageSize)), new TypeToken<ArrayList<UserFocusRecord>>() {
        }.getType());
    }

    public Observable<ArrayList<UserFocusRecord>> getOtherFansList(long userId, int pageNum, int pageSize) {
        return list(getService().getOtherFansList(params("userId", userId, "pageNum", pageNum, "pageSize", pageSize)), new TypeToken<ArrayList<UserFocusRecord>>() {
        }.getType());
    }

    public Observable<ArrayList<UserFocusRecord>> getOtherFocusList(long userId, int pageNum, int pageSize) {
        return list(getService().getOtherFocusList(params("userId", userId, "pageNum", pageNum, "pageSize", pageSize)), new TypeToken<ArrayList<UserFocusRecord>>() {
        }.getType());
    }

    public Observable<UserFocusRecord> postFocusUser(String userId) {
        return single(getService().postFocusUser(params("userId", userId)), UserFocusRecord.class);
    }

    /**
     * id is the UserFocusRecord id of the follow to remove.
     */
    public Observable<ConstantBooleanResp> postCancelFocusUser(Long id) {
        return single(getService().postCancelFocusUser(params("id", id)), ConstantBooleanResp.class);
    }

    // ---- early-sleep check-in, rankings, likes

    public Observable<SheepInfo> getUserSheepInfo() {
        // params() with no pairs sends only the timestamp part, keeping the multipart body
        // non-empty.
        return single(getService().getUserSheepInfo(params()), SheepInfo.class);
    }

    public Observable<Object> doSheepClock() {
        return single(getService().doSheepClock(params()), Object.class);
    }

    public Observable<ArrayList<ClockDailyRecord>> getUserSheepRecords(String startDate, String endDate) {
        return list(getService().getUserSheepRecords(params("startDate", startDate, "endDate", endDate)), new TypeToken<ArrayList<ClockDailyRecord>>() {
        }.getType());
    }

    public Observable<ArrayList<ClockTodayRankingRecord>> getSheepTodayRankingNoLogin(int pageNum, int pageSize) {
        return list(getService().getSheepTodayRankingNoLogin(params("pageNum", pageNum, "pageSize", pageSize)), new TypeToken<ArrayList<ClockTodayRankingRecord>>() {
        }.getType());
    }

    public Observable<ArrayList<ClockTodayRankingRecord>> getSheepTotalRankingNoLogin(int pageNum, int pageSize) {
        return list(getService().getSheepTotalRankingNoLogin(params("pageNum", pageNum, "pageSize", pageSize)), new TypeToken<ArrayList<ClockTodayRankingRecord>>() {
        }.getType());
    }

    public Observable<ArrayList<TodayLikeItem>> getMineTodayLikeList() {
        return list(getService().getMineTodayLikeList(), new TypeToken<ArrayList<TodayLikeItem>>() {
        }.getType());
    }

    /**
     * Likes the user today, or takes back today's like; aBoolean tells whether the like now stands.
     */
    public Observable<ConstantBooleanResp> doTodayStepRankLikeOrCancel(String targetId) {
        return single(getService().doTodayStepRankLikeOrCancel(params("targetId", targetId)), ConstantBooleanResp.class);
    }

    // ---- medals

    public Observable<MedalItem> checkSheepClockMedal() {
        // Both medal calls send medalType 13 as a fixed value.
        return single(getService().checkSheepClockMedal(params("medalType", 13)), MedalItem.class);
    }

    public Observable<ArrayList<MedalItem>> getMedals() {
        return list(getService().getMedals(params("medalType", 13)), new TypeToken<ArrayList<MedalItem>>() {
        }.getType());
    }

    public Observable<ArrayList<MedalItem>> getMineReceivedMedal() {
        return list(getService().getMineReceivedMedal(params()), new TypeToken<ArrayList<MedalItem>>() {
        }.getType());
    }

    public Observable<ArrayList<MedalItem>> getOtherPeopleMedal(String userId) {
        return list(getService().getOtherPeopleMedal(params("userId", userId)), new TypeToken<ArrayList<MedalItem>>() {
        }.getType());
    }

    // ---- quotations

    public Observable<ArrayList<Quotation>> getTodayQuotations(int pageNum, int pageSize) {
        return list(getService().getTodayQuotations(params("pageNum", pageNum, "pageSize", pageSize)), new TypeToken<ArrayList<Quotation>>() {
        }.getType());
    }

    public Observable<ArrayList<Quotation>> getMineQuotations(int pageNum, int pageSize) {
        return list(getService().getMineQuotations(params("pageNum", pageNum, "pageSize", pageSize)), new TypeToken<ArrayList<Quotation>>() {
        }.getType());
    }

    public Observable<Object> likeQuotation(Long id) {
        return single(getService().likeQuotation(params("id", id)), Object.class);
    }

    public Observable<Object> cacelQuotation(Long id) {
        return single(getService().cacelQuotation(params("id", id)), Object.class);
    }

    // ---- breathing, tap-to-sleep, focus

    public Observable<ArrayList<Huxi>> getHuXiCourseList() {
        return list(getService().getHuXiCourseList(params()), new TypeToken<ArrayList<Huxi>>() {
        }.getType());
    }

    public Observable<Object> addHuXi(HuXiCreateUpdateRequest request) {
        // fromCallable defers encryption to subscription, so a failure there arrives as onError
        // rather than being thrown from addHuXi. flatMap then issues the service call with the
        // finished body.
        return single(Observable.fromCallable(() -> encryptedBody(request)).flatMap(body -> getService().addHuXi(body)), Object.class);
    }

    public Observable<Object> addHongSheep(QingPaiCreateUpdateRequest request) {
        // Same deferred-encryption shape as addHuXi; this call and addZhuanZhu both take a
        // QingPaiCreateUpdateRequest.
        return single(Observable.fromCallable(() -> encryptedBody(request)).flatMap(body -> getService().addHongSheep(body)), Object.class);
    }

    public Observable<Object> addZhuanZhu(QingPaiCreateUpdateRequest request) {
        return single(Observable.fromCallable(() -> encryptedBody(request)).flatMap(body -> getService().addZhuanZhu(body)), Object.class);
    }

    public Observable<UserHuXi> getHuXiInfo() {
        return single(getService().getHuXiInfo(params()), UserHuXi.class);
    }

    public Observable<UserQingPai> getHongSheepInfo() {
        return single(getService().getHongSheepInfo(params()), UserQingPai.class);
    }

    public Observable<UserZhuan> getZhuanZhuInfo() {
        return single(getService().getZhuanZhuInfo(params()), UserZhuan.class);
    }

    public Observable<ArrayList<UserHuXiDateTag>> getMineHuXiDateTagByBetweenDate(String startDate, String endDate) {
        return list(getService().getMineHuXiDateTagByBetweenDate(params("startDate", startDate, "endDate", endDate)), new TypeToken<ArrayList<UserHuXiDateTag>>() {
        }.getType());
    }

    public Observable<ArrayList<UserQingPaiDateTag>> getMineHongSheepDateTagByBetweenDate(String startDate, String endDate) {
        return list(getService().getMineHongSheepDateTagByBetweenDate(params("startDate", startDate, "endDate", endDate)), new TypeToken<ArrayList<UserQingPaiDateTag>>() {
        }.getType());
    }

    public Observable<ArrayList<UserZhuanDateTag>> getMineZhuanZhuDateTagByBetweenDate(String startDate, String endDate) {
        return list(getService().getMineZhuanZhuDateTagByBetweenDate(params("startDate", startDate, "endDate", endDate)), new TypeToken<ArrayList<UserZhuanDateTag>>() {
        }.getType());
    }

    public Observable<ArrayList<UserHuXiRecord>> getMineHuXiByDateTag(String dateTag) {
        return list(getService().getMineHuXiByDateTag(params("dateTag", dateTag)), new TypeToken<ArrayList<UserHuXiRecord>>() {
        }.getType());
    }

    public Observable<ArrayList<UserQingPaiRecord>> getMineHongSheepByDateTag(String dateTag) {
        return list(getService().getMineHongSheepByDateTag(params("dateTag", dateTag)), new TypeToken<ArrayList<UserQingPaiRecord>>() {
        }.getType());
    }

    public Observable<ArrayList<UserZhuanRecord>> getMineZhuanZhuByDateTag(String dateTag) {
        return list(getService().getMineZhuanZhuByDateTag(params("dateTag", dateTag)), new TypeToken<ArrayList<UserZhuanRecord>>() {
        }.getType());
    }

    // ---- orders (membership and tips)

    public Observable<Rewardinfo> createRewardRecordMore(Double money, Integer payType) {
        // money goes as Double text, so 10.0 is sent as "10.0" and 9.9 as "9.9"; a null money or
        // payType drops that part.
        return single(getService().createRewardRecordMore(params("money", money, "payType", payType)), Rewardinfo.class);
    }

    /**
     * Delivers the order only once it is paid; an unpaid order comes back as an APIException.
     */
    public Observable<Rewardinfo> getRewardRecordDetail(String id, Integer payType) {
        return single(getService().getRewardRecordDetail(params("id", id, "payType", payType)), Rewardinfo.class);
    }

    public Observable<RewardTotalMoneyInfo> getRewardTotalMoney() {
        return single(getService().getRewardTotalMoney(params()), RewardTotalMoneyInfo.class);
    }

    public Observable<ArrayList<RewardRankingInfo>> getRewardRankingList(int pageNum, int pageSize) {
        return list(getService().getRewardRankingList(params("pageNum", pageNum, "pageSize", pageSize)), new TypeToken<ArrayList<RewardRankingInfo>>() {
        }.getType());
    }

    // ---- feedback

    public Observable<Object> addFeedback(String content, String contact) {
        // Sent as form-data parts, not through params; with both arguments null the parts list is
        // empty.
        return single(getService().addFeedback(parts("content", content, "contact", contact)), Object.class);
    }
}
