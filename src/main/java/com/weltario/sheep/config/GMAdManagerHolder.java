package com.weltario.sheep.config;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.weltario.sheep.R;

/**
 * Starts the GroMore (CSJ mediation) SDK once and remembers whether it came up. A screen that
 * needs the SDK before it is ready leaves a callback here and gets the result when init ends.
 */
public class GMAdManagerHolder {
    private static final String TAG = AppConst.TAG;
    private static final String APP_ID = "YOUR_GROMORE_APP_ID";

    /**
     * Set before the SDK starts, so a later init returns at once, even after a failed start; a
     * failure is not retried in this process.
     */
    private static boolean sInit;
    private static boolean isInitSuccess;
    private static TTAdSdk.Callback initCallback;

    public static void init(Context context) {
        doInit(context);
    }

    /**
     * False while init is still running, as well as after a failure.
     */
    public static boolean isIsInitSuccess() {
        return isInitSuccess;
    }

    /**
     * The callback is called once, when init ends, and then dropped.
     */
    public static void setInitCallback(TTAdSdk.Callback callback) {
        // Only one callback is kept, and a later call replaces it. A callback set after init has
        // ended is never called, so check isIsInitSuccess first.
        initCallback = callback;
    }

    private static void doInit(Context context) {
        if (sInit) {
            return;
        }
        sInit = true;
        TTAdSdk.init(context, buildConfig(context));
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.i(TAG, "GroMore init success");
                isInitSuccess = true;
                // The callback is cleared before it is called, so it runs at most once.
                TTAdSdk.Callback callback = initCallback;
                initCallback = null;
                if (callback != null) {
                    callback.success();
                }
            }

            @Override
            public void fail(int code, String msg) {
                Log.e(TAG, "GroMore init fail: " + code + " " + msg);
                isInitSuccess = false;
                TTAdSdk.Callback callback = initCallback;
                initCallback = null;
                if (callback != null) {
                    callback.fail(code, msg);
                }
            }
        });
    }

    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(APP_ID)
                .appName(context.getString(R.string.app_name))
                .useMediation(true)
                .debug(false)
                .build();
    }
}
