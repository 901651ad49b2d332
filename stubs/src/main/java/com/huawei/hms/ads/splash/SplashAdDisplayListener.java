/* Stand-in for the Huawei HMS Ads SDK (not served here): only the members this app calls; loads end in the SDK's load-failure callback. */
package com.huawei.hms.ads.splash;

public abstract class SplashAdDisplayListener {
    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
