/*
 * Every public upload method funnels into upload. It skips a type whose local cache flag is
 * already set, or one already in flight in sUploading. Otherwise it checks with the backend and
 * sends the report only if the reply does not mark the device as known. Any emitted reply sets the
 * local flag, while an error is only logged, so a later call retries.
 */
package com.weltario.sheep.utils;

import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.weltario.sheep.MApp;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.net.ESRetrofitUtil;
import com.weltario.sheep.net.EncrptionApiService;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.net.resp.CallbackDeviceResp;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Reports the ad-attribution events of this device (activation, next-day return, register, pay)
 * to the backend's device callback, each once per install. The backend is asked first whether the
 * device was already reported; the local flag is set once the backend has it.
 */
public class AdCommonBizUtils {
    private static final String TAG = "AdCommonBizUtils";

    /**
     * These strings are the keys isUploaded and setUploaded switch on and also the type value sent
     * to the backend.
     */
    public static final String TYPE_ACTIVE = "active";
    public static final String TYPE_NEXT_DAY = "nextDay";
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_PAY = "pay";

    /**
     * Types with a request under way, so a second call (e.g. the next onResume) waits for it.
     */
    private static final Set<String> sUploading = new HashSet<>();
    private static final ESRetrofitUtil esRetrofitUtil = new ESRetrofitUtil();

    public static void uploadActive(ArrayList<Disposable> subscriptions) {
        upload(subscriptions, TYPE_ACTIVE);
    }

    /**
     * The first start records the install day; a start on the following day reports the return.
     */
    public static void uploadActiveNextDay(ArrayList<Disposable> subscriptions) {
        UserDataCacheManager cache = UserDataCacheManager.getInstance();
        // Days are compared as yyyy-MM-dd strings, so only the calendar day counts, not the hours
        // since install.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String today = sdf.format(new Date());
        String firstDay = cache.getFirstInstallDay();
        // Empty means this is the first start seen: the day is stored and nothing is reported, so
        // the event can only fire on a later start.
        if (TextUtils.isEmpty(firstDay)) {
            cache.setFirstInstallDay(today);
            return;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(firstDay));
            // Calendar rolls month and year ends over when one day is added. Only a start whose
            // day string equals the result reports. A start on the same day, or two or more days
            // later, sends nothing now or ever.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            if (!today.equals(sdf.format(calendar.getTime()))) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        upload(subscriptions, TYPE_NEXT_DAY);
    }

    public static void uploadRegister(ArrayList<Disposable> subscriptions) {
        upload(subscriptions, TYPE_REGISTER);
    }

    public static void uploadPay(ArrayList<Disposable> subscriptions) {
        upload(subscriptions, TYPE_PAY);
    }

    private static boolean isUploaded(String type) {
        UserDataCacheManager cache = UserDataCacheManager.getInstance();
        switch (type) {
            case TYPE_ACTIVE:
                return cache.isUploadOppo();
            case TYPE_NEXT_DAY:
                return cache.isUploadOppoNextDay();
            case TYPE_REGISTER:
                return cache.isUploadOppoRegister();
            case TYPE_PAY:
                return cache.isUploadOppoPay();
            default:
                // An unknown type counts as already reported, so upload returns at once for it;
                // setUploaded likewise ignores it.
                return true;
        }
    }

    private static void setUploaded(String type) {
        UserDataCacheManager cache = UserDataCacheManager.getInstance();
        switch (type) {
            case TYPE_ACTIVE:
                cache.setUploadOppo();
                break;
            case TYPE_NEXT_DAY:
                cache.setUploadOppoNextDay();
                break;
            case TYPE_REGISTER:
                cache.setUploadOppoRegister();
                break;
            case TYPE_PAY:
                cache.setUploadOppoPay();
                break;
            default:
                break;
        }
    }

    /**
     * The device id is the OAID when one was stored, else ANDROID_ID.
     */
    private static String getDeviceId() {
        String oaid = UserDataCacheManager.getInstance().getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        // ANDROID_ID may be null, in which case an empty device id is sent.
        String androidId = Settings.Secure.getString(MApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * The backend service the app's other calls use (see EnpcryptionRetrofitWrapper).
     */
    private static EncrptionApiService getService() {
        // The base URL is read on each call from a system property keyed by the wrapper's
        // constant.
        return ESRetrofitUtil.getServiceEncryption(EncrptionApiService.class,
                System.getProperty(EnpcryptionRetrofitWrapper.PROPERTY_BACKEND_URL));
    }

    private static Map<String, RequestBody> params(String deviceId, String type) {
        // Each part is a text/plain body. The map is built once in upload and passed to both the
        // check call and the report call.
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> map = new HashMap<>();
        map.put("deviceId", RequestBody.create(text, deviceId));
        map.put("type", RequestBody.create(text, type));
        return map;
    }

    private static void upload(ArrayList<Disposable> subscriptions, final String type) {
        if (isUploaded(type)) {
            return;
        }
        synchronized (sUploading) {
            // add returns false when the type is already in flight, so concurrent callers for one
            // type start only one request. The lock guards the HashSet, which is not thread-safe.
            if (!sUploading.add(type)) {
                return;
            }
        }
        final Map<String, RequestBody> params = params(getDeviceId(), type);
        Observable<CallbackDeviceResp> isUpload = getService().isUploadDevice(params)
                .compose(esRetrofitUtil.applySchedulersEncryptionClass(CallbackDeviceResp.class));
        Disposable disposable = isUpload
                .flatMap(new Function<CallbackDeviceResp, Observable<Object>>() {
                    @Override
                    public Observable<Object> apply(CallbackDeviceResp resp) throws Exception {
                        // Already reported (e.g. before a reinstall): nothing more to send.
                        if (resp != null && resp.isUpload) {
                            return Observable.<Object>just(resp);
                        }
                        // Reached when the reply is null or not marked as uploaded. The report
                        // reply is taken as a plain Object, since only its arrival matters.
                        Observable<Object> upload = getService().uploadCallbackDevice(params)
                                .compose(esRetrofitUtil.applySchedulersEncryptionClass(Object.class));
                        return upload;
                    }
                })
                // Also runs when the caller's screen disposes the request, so a later call can
                // try again.
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        synchronized (sUploading) {
                            sUploading.remove(type);
                        }
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Runs for either the check reply or the report reply, so the flag is set
                        // once the backend holds the event. If nothing is emitted, the flag stays
                        // unset.
                        setUploaded(type);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The flag stays unset and doFinally frees the type, so the next call for
                        // it starts over.
                        Log.e(TAG, "upload " + type + " failed: " + throwable.getMessage());
                    }
                });
        // A null list leaves the request running untracked. Otherwise the caller disposes it along
        // with its other subscriptions.
        if (subscriptions != null) {
            subscriptions.add(disposable);
        }
    }
}
