/* Stand-in for the Huawei HMS Ads SDK (not served here): only the members this app calls; loads end in the SDK's load-failure callback. */
package com.huawei.hms.ads;

import java.util.HashMap;
import java.util.Map;

public class AdParam {
    private final Map<String, BiddingParam> biddingParamMap = new HashMap<>();

    public Map<String, BiddingParam> getBiddingParamMap() {
        return biddingParamMap;
    }

    public static class Builder {
        private final AdParam param = new AdParam();

        public Builder addBiddingParamMap(String slotId, BiddingParam biddingParam) {
            param.biddingParamMap.put(slotId, biddingParam);
            return this;
        }

        public AdParam build() {
            return param;
        }
    }

    /** The SDK's load error codes; NO_AD is what every load here reports, as no ad server is reachable. */
    public static final class ErrorCode {
        public static final int NO_AD = 3;

        private ErrorCode() {
        }
    }
}
