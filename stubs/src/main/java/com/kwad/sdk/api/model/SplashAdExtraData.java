/* Stand-in for the Kuaishou (KS) ad SDK (not served here): only the members this app calls; loads end in the SDK's error callback. */
package com.kwad.sdk.api.model;

public class SplashAdExtraData {
    private boolean disableShakeStatus;

    public boolean isDisableShakeStatus() {
        return disableShakeStatus;
    }

    public void setDisableShakeStatus(boolean disable) {
        this.disableShakeStatus = disable;
    }
}
