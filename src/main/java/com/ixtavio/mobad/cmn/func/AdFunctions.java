/*
 * Declares the ad-action contract: boolean checks and launches that take a Context and string
 * arguments, link openers that return nothing and can report through Callback2, and handleAd
 * variants that work from an AdContext and AdItemData with web or video show callbacks. The shown
 * code holds no logic, so implementations decide what each string argument means. ClickParams
 * bundles the input for jumpByRequest, and Callback2 reports either completion or an error code
 * with a message.
 */
package com.ixtavio.mobad.cmn.func;

import android.content.Context;

import com.ixtavio.mobad.AdContext;
import com.ixtavio.mobad.core.callback.IWebShowCallback;
import com.ixtavio.mobad.core.callback.WebVideoShowCallback;
import com.ixtavio.mobad.model.data.AdItemData;

public interface AdFunctions {
    boolean canOpen(Context context, String token, String packageName);
    boolean canOpenWithToken(Context context, String token, String packageName, String token2);
    boolean isSupported(Context context, String token, String packageName);
    boolean checkHomePage(Context context, String token, String packageName);
    boolean jumpByRequest(Context context, ClickParams params);
    boolean startApp(Context context, String token, String packageName);
    boolean startAppWithToken(Context context, String token, String packageName, String token2);
    boolean launchAdPage(Context context, String token, String packageName, String token2, String token3, String pkgName, String appName, String traceId);
    void openLink(Context context, String url, String token, String token2, String reqId);
    void openLinkWithCallback(Context context, String url, String pkgHint, String token, Callback2 callback, String reqId);
    void handleAd(AdContext adContext, String token, String token2, AdItemData adItemData, String reqId, IWebShowCallback webCallback);
    /**
     * Takes the same inputs as handleAd, plus a trace ID, a video show callback and a delay in
     * milliseconds.
     */
    void handleAdDelayed(AdContext adContext, String token, String token2, AdItemData adItemData, String reqId, String traceId,
            IWebShowCallback webCallback, WebVideoShowCallback videoCallback, long delayMs);
    boolean checkWebView(Context context, String token, String packageName);

    /**
     * Click parameters for complex ad click handling
     */
    public static class ClickParams {
        public String url;
        public String packageName;
        public String token;
        public String reqId;
        public String token2;
        public String token3;
        public String pkgName;
        public String appName;
        public boolean enabled = true;

        /**
         * The fourth argument is stored in reqId. The fields token2, token3, pkgName and appName
         * stay null until they are set directly, and enabled starts as true.
         */
        public ClickParams(String url, String packageName, String token, String token2) {
            this.url = url;
            this.packageName = packageName;
            this.token = token;
            this.reqId = token2;
        }
    }

    /**
     * Async callback for link/jump result
     */
    public interface Callback2 {
        void onComplete();
        void onError(int errorCode, String errorMsg);
    }
}
