/* Stand-in for the Honor ad SDK (not served here): only the members this app calls; loads end in the SDK's onFailed callback. */
package com.hihonor.adsdk.base.callback;

public abstract class AdListener {
    public void onAdImpression() {
    }

    public void onAdImpressionFailed(int errorCode, String errorMsg) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdSkip(int skipType) {
    }

    public void onMiniAppStarted() {
    }
}
