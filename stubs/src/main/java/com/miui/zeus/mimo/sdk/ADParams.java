/* Stand-in for the Xiaomi MiMo ad SDK (not served here): only the members this app calls; loads end in the SDK's onAdLoadFailed callback. */
package com.miui.zeus.mimo.sdk;

public class ADParams {
    private String upId;

    public String getUpId() {
        return upId;
    }

    public static class Builder {
        private final ADParams params = new ADParams();

        public Builder setUpId(String upId) {
            params.upId = upId;
            return this;
        }

        public ADParams build() {
            return params;
        }
    }
}
