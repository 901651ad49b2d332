/* Stand-in for the OPPO (heytap msp mobad) ad SDK (not served here): only the members this app calls; loads end in the SDK's onAdFailed callback. */
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {
    void onAdShow();

    void onAdShow(String transportData);

    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);

    void onAdClick();

    void onAdDismissed();
}
