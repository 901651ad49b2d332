/*
 * Holds app credentials for the process bridge client and lazily builds two cached objects from
 * them. One is a Bundle carrying appId, appToken and a ClientInfo with version codes; the other is
 * a TargetSelector that picks a bridge target by package. setAppCredentials must run before the
 * first buildBundle, because the bundle is built once and later credential changes stay unseen
 * until reset clears both caches. The instance is a lazily created singleton.
 */
package com.ixtavio.mobad.core.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixtavio.mobad.api.AppInfoProvider;
import com.ixtavio.mobad.api.ConfigHolder;
import com.ixtavio.mobad.core.CoreManager;
import com.ixtavio.mobad.core.entity.ClientInfo;
import com.ixtavio.process.bridge.client.TargetInfo;
import com.ixtavio.process.bridge.strategy.TargetSelector;

import java.util.List;

public class BridgeClientConfig {

  private static volatile BridgeClientConfig instance;

  private String appId;
  private String appToken;

  private volatile Bundle cachedBundle;
  private volatile TargetSelector targetSelector;

  private BridgeClientConfig() {
  }

  public static BridgeClientConfig getInstance() {
    if (instance == null) {
      synchronized (BridgeClientConfig.class) {
        if (instance == null) {
          instance = new BridgeClientConfig();
        }
      }
    }
    return instance;
  }

  public void setAppCredentials(String appId, String appToken) {
    this.appId = appId;
    this.appToken = appToken;
  }

  /**
   * Clearing the caches makes the next buildBundle and getTargetSelector rebuild from the current
   * credentials.
   */
  public void reset() {
    this.appId = null;
    this.appToken = null;
    this.cachedBundle = null;
    this.targetSelector = null;
  }

  /**
   * Built on the first call only. The ClientInfo combines the core API version from CoreManager, a
   * fixed core version code and, when an app info delegate exists, its SDK version code; without a
   * delegate that field is left unset.
   */
  public Bundle buildBundle() {
    if (cachedBundle == null) {
      Bundle bundle = new Bundle();
      bundle.putString("appId", appId);
      bundle.putString("appToken", appToken);

      AppInfoManager appInfoManager = AppInfoManager.getInstance();
      AppInfoProvider delegate = appInfoManager.getDelegate();
      ClientInfo clientInfo = new ClientInfo();
      clientInfo.setMobCoreApiVerCode(CoreManager.getInstance().getApiVersionCode());
      clientInfo.setMobCoreVerCode(1003000);
      if (delegate != null) {
        clientInfo.setMobSdkVerCode(delegate.getSdkVersionCode());
      }
      bundle.putParcelable("clientInfo", clientInfo);

      cachedBundle = bundle;
    }
    return cachedBundle;
  }

  // Selects the first target whose package the config accepts.
  public TargetSelector getTargetSelector() {
    // Created once and reused; the selector keeps no state of its own and asks ConfigHolder on
    // each call.
    if (targetSelector == null) {
      targetSelector = new TargetSelector() {
        @Override
        public TargetInfo select(Context context, List<TargetInfo> targets) {
          if (targets == null) {
            return null;
          }
          // List order decides ties: null entries and entries with empty package names are
          // skipped, and the first accepted package wins. Returns null when none match.
          for (TargetInfo targetInfo : targets) {
            if (targetInfo == null
                    || TextUtils.isEmpty(targetInfo.getPackageName())) {
              continue;
            }
            if (ConfigHolder.getInstance().isTargetPackage(targetInfo.getPackageName())) {
              return targetInfo;
            }
          }
          return null;
        }
      };
    }
    return targetSelector;
  }
}
