/*
 * Replaces a placeholder OAID header on outgoing OkHttp requests with the device OAID before the
 * request continues down the chain. A request counts as carrying the placeholder when the
 * x-oaid-honor value equals the header name itself, and any other request passes through
 * untouched.
 */
package com.hihonor.adsdk.base.net.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.init.IdInfoManager;
import com.hihonor.adsdk.common.log.Logger2;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.ExceptionMessages;
import unnamed.StringBuilderFactory;

public class HeaderInterceptor implements Interceptor {
    private static final String TAG = "AdsHeaderInterceptor";

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        try {
            Request metaData = request;
            Headers headers = metaData.headers();
            if (TextUtils.equals(headers.get("x-oaid-honor"), "x-oaid-honor")) {
                IdInfoManager.IdInfo idInfo = IdInfoManager.getInstance().getIdInfo();
                // The log prints true when IdInfo is null, and in that case the placeholder header
                // stays on the request.
                Logger2.info(TAG, "Oaid error, IdInfo is empty:" + (idInfo == null));

                if (idInfo != null) {
                    Headers.Builder builder = headers.newBuilder();
                    // removeAll drops every copy of the header so exactly one real value remains.
                    // addUnsafeNonAscii accepts a value with non-ASCII characters that add would
                    // reject.
                    builder.removeAll("x-oaid-honor");
                    builder.addUnsafeNonAscii("x-oaid-honor", idInfo.getOaid());
                    Headers newHeader = builder.build();

                    Request.Builder newRequest = metaData.newBuilder();
                    newRequest.headers(newHeader);
                    request = newRequest.build();
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, ExceptionMessages.appendMessage(e, StringBuilderFactory.create("AdsHeaderInterceptor error: ")));
        }
        // A failed header rewrite sends the original request; either way it is proceeded once.
        return chain.proceed(request);
    }
}
