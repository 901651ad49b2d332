/* Stand-in for the Honor ad SDK (not served here): only the members this app calls; loads end in the SDK's onFailed callback. */
package com.hihonor.adsdk.base.api.banner;

import com.hihonor.adsdk.base.api.BaseExpressAd;

public interface BannerExpressAd extends BaseExpressAd {
}
