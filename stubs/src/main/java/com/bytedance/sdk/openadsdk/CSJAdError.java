/* Stand-in for the Pangle CSJ/GroMore ad SDK (not served here): only the members this app calls; loads end in the SDK's no-ad callback. */
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
