/*
 * Shared log tag strings, with no behaviour.
 */
package com.weltario.sheep.config;

public class AppConst {
    /**
     * defines app log info
     */
    public static final String TAG_PRE = "TMediationSDK_DEMO_";
    public static final String TAG = "TTMediationSDK";

}
