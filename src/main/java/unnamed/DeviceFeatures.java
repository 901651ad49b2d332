/*
 * Answers device-feature questions from the package manager, storing each answer in a static field
 * for reuse. hasCnGoogle checks the cn.google feature only when isWatch holds, and returns true
 * only if that feature is present and FeatureGate.isEnabled() is false.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class DeviceFeatures {

  public static Boolean isWatchCache;
  public static Boolean hasCnGoogleCache;
  public static Boolean cachedFlag;

  @TargetApi(20)
  @KeepForSdk
  public static boolean isWatch(Context context) {
    // Null means not yet queried; once set, later calls reuse the stored answer whatever Context
    // they pass.
    if (isWatchCache == null) {
      PackageManager packageManager = context.getPackageManager();
      isWatchCache =
          Boolean.valueOf(packageManager.hasSystemFeature("android.hardware.type.watch"));
    }
    return isWatchCache.booleanValue();
  }

  @TargetApi(26)
  @KeepForSdk
  public static boolean hasCnGoogle(Context context) {
    if (isWatch(context)) {
      if (hasCnGoogleCache == null) {
        PackageManager packageManager = context.getPackageManager();
        hasCnGoogleCache = Boolean.valueOf(packageManager.hasSystemFeature("cn.google"));
      }
      if (hasCnGoogleCache.booleanValue() && !FeatureGate.isEnabled()) {
        return true;
      }
    }
    return false;
  }
}
