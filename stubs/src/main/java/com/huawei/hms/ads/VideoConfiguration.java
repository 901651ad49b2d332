/* Stand-in for the Huawei HMS Ads SDK (not served here): only the members this app calls; loads end in the SDK's load-failure callback. */
package com.huawei.hms.ads;

public class VideoConfiguration {
    private int autoPlayNetwork;
    private boolean startMuted;

    public int getAutoPlayNetwork() {
        return autoPlayNetwork;
    }

    public boolean isStartMuted() {
        return startMuted;
    }

    public static class Builder {
        private final VideoConfiguration configuration = new VideoConfiguration();

        public Builder setAutoPlayNetwork(int network) {
            configuration.autoPlayNetwork = network;
            return this;
        }

        public Builder setStartMuted(boolean muted) {
            configuration.startMuted = muted;
            return this;
        }

        public VideoConfiguration build() {
            return configuration;
        }
    }
}
