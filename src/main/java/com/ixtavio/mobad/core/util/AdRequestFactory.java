/*
 * Builds a CoreAdRequest from the caller's codes, ad state read from the AdContext through
 * AdStateUtils, and app extra info from the AppInfoManager singleton.
 */
package com.ixtavio.mobad.core.util;

import com.ixtavio.mobad.AdContext;
import com.ixtavio.mobad.core.entity.data.CoreAdRequest;

public class AdRequestFactory {

  public static CoreAdRequest createAdRequest(
          String thirdCode,
          String sdkCode,
          int adLoadType,
          int adMetric,
          AdContext adContext) {
    // A null adContext still yields a request with the switch off, duration -1, expired true and
    // metric 0. The extra info is null when no app info delegate is set.
    return new CoreAdRequest(
            thirdCode,
            sdkCode,
            adLoadType,
            adMetric,
            AdStateUtils.isAdSwitchOn(adContext),
            AdStateUtils.getAdDuration(adContext),
            AdStateUtils.isAdExpired(adContext),
            AdStateUtils.getAdMetric(adContext, adLoadType),
            AppInfoManager.getInstance().buildExtraInfo());
  }
}
