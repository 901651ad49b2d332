/*
 * Lazily created singleton that keeps the application context and a kit info value. It reads a kit
 * version code from the manifest meta-data of the package named by ConfigHolder.PACKAGE_NAME. Only
 * the first getInstance call captures a context; later calls return the existing instance whatever
 * context they pass. The version code is looked up at most once per instance under a private lock,
 * and any failure along the way is logged and cached as 0.
 */
package com.ixtavio.mobad.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.api.ConfigHolder;
import com.ixtavio.mobad.core.entity.KitInfo;

public class KitInfoManager {

  private static volatile KitInfoManager instance;
  private static final Object lock = new Object();

  private Context appContext;
  private volatile KitInfo kitInfo;
  private volatile Integer kitVerCode;

  private KitInfoManager(Context context) {
    this.appContext = context != null ? context.getApplicationContext() : null;
  }

  public static KitInfoManager getInstance(Context context) {
    if (instance == null) {
      synchronized (KitInfoManager.class) {
        if (instance == null) {
          instance = new KitInfoManager(context);
        }
      }
    }
    return instance;
  }

  public void setKitInfo(KitInfo kitInfo) {
    this.kitInfo = kitInfo;
  }

  // Reads the kit version code from the manifest meta-data once and caches it; 0 when unavailable.
  public int getKitVerCode() {
    // Holding the lock across both the check and the lookup stops concurrent first callers from
    // querying the package manager twice.
    synchronized (lock) {
      if (kitVerCode != null) {
        return kitVerCode;
      }
      try {
        Context ctx = appContext != null ? appContext.getApplicationContext() : null;
        if (ctx == null) {
          LogUtil.warn("KitInfoManager", "getKitVerCodeFormMeta() fail: appContext is null");
        } else {
          PackageManager pm = ctx.getPackageManager();
          if (pm == null) {
            LogUtil.warn("KitInfoManager", "getKitVerCodeFormMeta() fail: packageManager is null");
          } else {
            // Throws NameNotFoundException if the package is not installed; the catch below turns
            // that into the 0 fallback.
            ApplicationInfo app = pm.getApplicationInfo(ConfigHolder.PACKAGE_NAME, PackageManager.GET_META_DATA);
            if (app != null) {
              if (app.metaData != null) {
                // getInt returns 0 when the key is absent, so a missing entry and a failed lookup
                // both end as 0.
                kitVerCode = app.metaData.getInt("OPOS_MOB_CORE_KIT_VER_CODE");
              }
            } else {
              LogUtil.warn("KitInfoManager", "getKitVerCodeFormMeta() fail: applicationInfo is null");
            }
          }
        }
      } catch (Throwable e) {
        LogUtil.warn("KitInfoManager", "getKitVerCodeFormMeta() exception", e);
      }
      // Caching 0 here means a failed first lookup is never retried.
      if (kitVerCode == null) {
        kitVerCode = 0;
      }
      LogUtil.debug("KitInfoManager", "getKitVerCodeFormMeta:" + kitVerCode);
      return kitVerCode;
    }
  }
}
