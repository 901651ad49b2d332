/*
 * Keeps one BridgeListener in a lazily created singleton and offers static helpers that forward a
 * BridgeException to a given listener or log it. The static helpers do not use the stored
 * listener; callers pass one in, and a null listener makes notification a no-op.
 */
package com.ixtavio.mobad.core.util;

import android.text.TextUtils;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.api.BridgeListener;
import com.ixtavio.process.bridge.provider.BridgeException;

public class BridgeErrorHandler {
  private static volatile BridgeErrorHandler instance;
  private BridgeListener listener;

  public void setListener(BridgeListener listener) {
    this.listener = listener;
  }

  public void clearListener() {
    listener = null;
  }

  public BridgeListener getListener() {
    return listener;
  }

  public static BridgeErrorHandler getInstance() {
    if (instance == null) {
      synchronized (BridgeErrorHandler.class) {
        if (instance == null) {
          instance = new BridgeErrorHandler();
        }
      }
    }
    return instance;
  }

  public static void notifyBridgeError(BridgeException e, BridgeListener listener) {
    if (listener == null) {
      return;
    }
    listener.onBridgeError(e);
  }

  public static void logBridgeError(String tag, String message, BridgeException e) {
    // An empty or null tag falls back to a default log tag.
    String target = TextUtils.isEmpty(tag) ? "mcc_ExceptionUtils" : tag;
    LogUtil.info(target, message, e);
  }
}
