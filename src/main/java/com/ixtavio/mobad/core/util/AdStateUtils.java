/*
 * Null-tolerant readers of ad state from an AdContext. Each method walks from AdContext to AdInfo
 * (or to AdSwitch or AdFlags) and returns a fixed fallback when any link is null. The fallbacks
 * are false for the switch and flags, -1 for duration, true for expiry and 0 for the int fields,
 * so callers such as AdRequestFactory can read without null checks of their own. getAdMetric maps
 * a load type to one of the int readers.
 */
package com.ixtavio.mobad.core.util;

import com.ixtavio.mobad.AdContext;
import com.ixtavio.mobad.AdInfo;
import com.ixtavio.mobad.AdSwitch;
import com.ixtavio.mobad.core.ad.flags.AdFlags;

public class AdStateUtils {

  // Picks the AdInfo value that belongs to the given load type.
  public static int getAdMetric(AdContext adContext, int adLoadType) {
    // Example: load types 2 and 7 both yield the sub type, and 40 through 43 yield the category.
    // An unlisted type such as 3 returns 0 without touching the context.
    switch (adLoadType) {
      case 1:
        return getAdType(adContext);
      case 2:
        return getAdSubType(adContext);
      case 5:
        return getAdShape(adContext);
      case 40:
      case 41:
      case 42:
      case 43:
        return getAdCategory(adContext);
      case 7:
        return getAdSubType(adContext);
      default:
        return 0;
    }
  }

  /**
   * Off unless both the context and its AdSwitch are present.
   */
  public static boolean isAdSwitchOn(AdContext adContext) {
    if (adContext == null) {
      return false;
    }
    AdSwitch adSwitch = adContext.getAdSwitch();
    if (adSwitch != null) {
      return adSwitch.isOn();
    }
    return false;
  }

  /**
   * The flag readers need the context, AdInfo and AdFlags all non-null; any gap gives false.
   */
  public static boolean isAdFlagA(AdContext adContext) {
    if (adContext == null) {
      return false;
    }
    AdInfo adInfo = adContext.getAdInfo();
    if (adInfo != null) {
      AdFlags adFlags = adInfo.getAdFlags();
      if (adFlags != null) {
        return adFlags.isFlagA();
      }
    }
    return false;
  }

  public static boolean isAdFlagC(AdContext adContext) {
    if (adContext == null) {
      return false;
    }
    AdInfo adInfo = adContext.getAdInfo();
    if (adInfo != null) {
      AdFlags adFlags = adInfo.getAdFlags();
      if (adFlags != null) {
        return adFlags.isFlagC();
      }
    }
    return false;
  }

  public static boolean isAdFlagB(AdContext adContext) {
    if (adContext == null) {
      return false;
    }
    AdInfo adInfo = adContext.getAdInfo();
    if (adInfo != null) {
      AdFlags adFlags = adInfo.getAdFlags();
      if (adFlags != null) {
        return adFlags.isFlagB();
      }
    }
    return false;
  }

  /**
   * Returns -1 when the context or AdInfo is missing.
   */
  public static long getAdDuration(AdContext adContext) {
    if (adContext == null) {
      return -1;
    }
    AdInfo adInfo = adContext.getAdInfo();
    if (adInfo != null) {
      return adInfo.getDuration();
    }
    return -1;
  }

  /**
   * Missing data counts as expired (true), the opposite default of the other boolean readers.
   */
  public static boolean isAdExpired(AdContext adContext) {
    if (adContext == null) {
      return true;
    }
    AdInfo adInfo = adContext.getAdInfo();
    if (adInfo != null) {
      return adInfo.isExpired();
    }
    return true;
  }

  /**
   * The int readers below share one pattern: 0 when the context or AdInfo is missing, otherwise
   * the AdInfo field.
   */
  public static int getAdType(AdContext adContext) {
    if (adContext == null) {
      return 0;
    }
    AdInfo adInfo = adContext.getAdInfo();
    if (adInfo != null) {
      return adInfo.getType();
    }
    return 0;
  }

  public static int getAdCategory(AdContext adContext) {
    if (adContext == null) {
      return 0;
    }
    AdInfo adInfo = adContext.getAdInfo();
    if (adInfo != null) {
      return adInfo.getCategory();
    }
    return 0;
  }

  public static int getAdShape(AdContext adContext) {
      if (adContext == null) {
        return 0;
      }
      AdInfo adInfo = adContext.getAdInfo();
      if (adInfo != null) {
        return adInfo.getShape();
      }
      return 0;
  }

  public static int getAdSubType(AdContext adContext) {
    if (adContext == null) {
      return 0;
    }
    AdInfo adInfo = adContext.getAdInfo();
    if (adInfo != null) {
      return adInfo.getSubType();
    }
    return 0;
  }
}
