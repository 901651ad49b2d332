/*
 * Supplies one shared BaseHttpClient. It uses the OkHttp-based client when the OkHttp check passes
 * and the global config has not disabled it, and the built-in HttpClient otherwise. getClient
 * creates the client on first use under the class lock, and rebuilds it if the cached client is
 * OkHttp-based but OkHttp has since been disabled.
 */
package com.hihonor.hianalytics.hnha;

import com.hihonor.hianalytics.util.SystemUtils;

/**
 * 用于获取HttpClient实例
 *
 */
public class HttpClientFactory {
    private static BaseHttpClient instance = null;

    private static BaseHttpClient createClient() {
        BaseHttpClient client;
        if (!OkHttpChecker.isAvailable() || GlobalConfig.isOkHttpDisabled()) {
            HaLog.info("HttpClientFactory", "use default_http");
            client = new HttpClient();
        } else {
            HaLog.info("HttpClientFactory", "use okhttp");
            try {
                client = new OkHttpClientImpl();
            } catch (Throwable throwable) {
                HaLog.warn("HttpClientFactory", "fail to init okhttp, use default_http,e=" + SystemUtils.getDesensitizedException(throwable));
                client = new HttpClient();
            }
        }
        return client;
    }

    public static synchronized BaseHttpClient getClient() {
        BaseHttpClient client;
        synchronized (HttpClientFactory.class) {
            if (instance == null) {
                instance = createClient();
            } else if ((instance instanceof OkHttpClientImpl) && GlobalConfig.isOkHttpDisabled()) {
                instance = createClient();
            }
            client = instance;
        }
        return client;
    }
}
