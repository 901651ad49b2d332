/* Stand-in for the Huawei HMS Ads SDK (not served here): only the members this app calls; loads end in the SDK's load-failure callback. */
package com.huawei.hms.ads;

public class BiddingInfo {
    private final Float price;

    public BiddingInfo(Float price) {
        this.price = price;
    }

    public Float getPrice() {
        return price;
    }
}
