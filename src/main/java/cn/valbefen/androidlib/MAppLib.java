/*
 * Application subclass that sets up shared services at startup. It keeps a static reference to
 * itself, registers ActivityStack for activity lifecycle callbacks, initialises Utils and then
 * configures the HTTP layer. initOkgo runs only when a token is saved in preferences. When it
 * runs, it builds an OkHttpClient with 60-second timeouts and persistent cookies. It stores that
 * client, with common request parameters (version, app type, timestamp, sign and token), in the
 * HttpConfig singleton.
 */
package cn.valbefen.androidlib;

import android.app.Application;
import android.content.Context;
import android.view.SurfaceView;
import android.webkit.WebView;

import cn.valbefen.androidlib.crash.ApplicationInitializer;
import cn.valbefen.androidlib.utils.PackageUtils;
import cn.valbefen.androidlib.utils.PreferenceUtils;
import cn.valbefen.androidlib.utils.StringUtil;
import cn.valbefen.androidlib.utils.system.L;
import cn.valbefen.androidlib.utils.system.Md5Encrypt;

import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import unnamed.ActivityStack;
import unnamed.ContextCookieJar;
import unnamed.HttpConfig;
import unnamed.PersistentCookieStore;

public class MAppLib extends Application {
    private static MAppLib mAppLib;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance returns this object to any code called later in onCreate; it
        // returns null before onCreate has run.
        mAppLib=this;
        ActivityStack activityStack = ActivityStack.INSTANCE;
        registerActivityLifecycleCallbacks(activityStack);
        activityStack.ignoredViewClasses.add(WebView.class);
        activityStack.ignoredViewClasses.add(SurfaceView.class);
        Utils.init(this);
        initOkgo();
        ApplicationInitializer.initialize(this);
    }

    public void initOkgo() {
        String token = PreferenceUtils.getString(LibConstants.TOKEN);
        // With no stored token nothing is configured and HttpConfig stays as it was; the method is
        // public so it can be run again once a token exists.
        if (StringUtil.isEmpty(token)) {
            return;
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        String stime = String.valueOf(System.currentTimeMillis());
        int versionCode = PackageUtils.getVersionCode(this);
        // sign is the MD5 (toMD5High) of the timestamp text followed by the version code, so stime
        // "1000" with version 5 hashes "10005". stime and sign are fixed here, so every request
        // sends the same pair until initOkgo runs again.
        String sign = Md5Encrypt.toMD5High(stime + versionCode);
        L.d(versionCode + "**" + "ANDROID" + "**" + sign + "***" + stime);

        HttpParams httpParams = new HttpParams();
        httpParams.put("version", String.valueOf(versionCode));
        httpParams.put("appType", "ANDROID");
        httpParams.put("stime", stime);
        httpParams.put("sign", sign);
        httpParams.put("token", token);

        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.cookieJar(new ContextCookieJar(new PersistentCookieStore(this)));
        HttpConfig httpConfig = HttpConfig.Holder.INSTANCE;
        httpConfig.context = this;
        OkHttpClient client = builder.build();
        Objects.requireNonNull(client, "okHttpClient == null");
        httpConfig.okHttpClient = client;
        httpConfig.cacheMode = CacheMode.NO_CACHE;
        httpConfig.cacheTime = -1L;
        httpConfig.retryCount = 3;
        // commonParams is created only when absent, and the new values are merged into whatever
        // common params already exist.
        if (httpConfig.commonParams == null) {
            httpConfig.commonParams = new HttpParams();
        }
        httpConfig.commonParams.put(httpParams);

    }
    public static Context getInstance() {
        return mAppLib;
    }


}
