/*
 * Process-wide AppInfoProvider that forwards every call to an optional delegate set through
 * setDelegate. While no delegate is set, it answers with an empty string, false, 0 or null, or
 * does nothing. getInstance lazily creates the single instance with double-checked locking on a
 * volatile field. buildExtraInfo packs the delegate's SDK version code and package name into an
 * AppExtraInfo for ad requests, and getAppName reads the name from the delegate's AppInfo.
 */
package com.ixtavio.mobad.core.util;

import com.ixtavio.mobad.api.AppInfoProvider;
import com.ixtavio.mobad.core.entity.data.AppExtraInfo;

public class AppInfoManager implements AppInfoProvider {

  private static volatile AppInfoManager instance;

  private AppInfoProvider delegate;

  private AppInfoManager() {
  }

  @Override
  public String getIdentifier() {
    // The field is read once into a local, so the null check and the call use the same delegate
    // even if clearDelegate runs in between.
    AppInfoProvider delegate = this.delegate;
    if (delegate != null) {
      return delegate.getIdentifier();
    }
    return "";
  }

  @Override
  public void setState(int state) {
    AppInfoProvider delegate = this.delegate;
    if (delegate != null) {
      delegate.setState(state);
    }
  }

  @Override
  public boolean checkPackage(String pkg) {
    AppInfoProvider delegate = this.delegate;
    if (delegate != null) {
      return delegate.checkPackage(pkg);
    }
    return false;
  }

  @Override
  public String getPackageName() {
    AppInfoProvider delegate = this.delegate;
    if (delegate != null) {
      return delegate.getPackageName();
    }
    return "";
  }

  @Override
  public void reset() {
    AppInfoProvider delegate = this.delegate;
    if (delegate != null) {
      delegate.reset();
    }
  }

  @Override
  public int getSdkVersionCode() {
    AppInfoProvider delegate = this.delegate;
    if (delegate != null) {
      return delegate.getSdkVersionCode();
    }
    return 0;
  }

  @Override
  public AppInfo getAppInfo() {
    AppInfoProvider delegate = this.delegate;
    if (delegate != null) {
      return delegate.getAppInfo();
    }
    return null;
  }

  public static AppInfoManager getInstance() {
    if (instance == null) {
      synchronized (AppInfoManager.class) {
        if (instance == null) {
          instance = new AppInfoManager();
        }
      }
    }
    return instance;
  }

  /**
   * Replaces any earlier delegate; later forwarding calls use the new one.
   */
  public void setDelegate(AppInfoProvider delegate) {
    this.delegate = delegate;
  }

  public void clearDelegate() {
    delegate = null;
  }

  public AppInfoProvider getDelegate() {
    return delegate;
  }

  /**
   * Returns null rather than an empty AppExtraInfo when no delegate is set.
   */
  public AppExtraInfo buildExtraInfo() {
    if (delegate == null) {
      return null;
    }
    AppExtraInfo info = new AppExtraInfo();
    info.setVerCode(delegate.getSdkVersionCode());
    info.setPkg(delegate.getPackageName());
    return info;
  }

  /**
   * Empty string when either the delegate or its AppInfo is missing.
   */
  public String getAppName() {
    AppInfoProvider delegate = this.delegate;
    if (delegate != null) {
      AppInfo info = delegate.getAppInfo();
      if (info != null) {
        return info.appName;
      }
    }
    return "";
  }
}
