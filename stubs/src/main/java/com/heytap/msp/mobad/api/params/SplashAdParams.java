/* Stand-in for the OPPO (heytap msp mobad) ad SDK (not served here): only the members this app calls; loads end in the SDK's onAdFailed callback. */
package com.heytap.msp.mobad.api.params;

public class SplashAdParams {
    private long fetchTimeout;
    private boolean showPreLoadPage;

    public long getFetchTimeout() {
        return fetchTimeout;
    }

    public boolean isShowPreLoadPage() {
        return showPreLoadPage;
    }

    public static class Builder {
        private final SplashAdParams params = new SplashAdParams();

        public Builder setFetchTimeout(long fetchTimeout) {
            params.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setShowPreLoadPage(boolean showPreLoadPage) {
            params.showPreLoadPage = showPreLoadPage;
            return this;
        }

        public SplashAdParams build() {
            return params;
        }
    }
}
