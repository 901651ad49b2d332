/* Stand-in for the Honor ad SDK (not served here): only the members this app calls; loads end in the SDK's onFailed callback. */
package com.hihonor.adsdk.base.api.splash;

public interface SplashAdLoadListener {
    void onFailed(String code, String errorMsg);

    void onLoadSuccess(SplashExpressAd ad);
}
