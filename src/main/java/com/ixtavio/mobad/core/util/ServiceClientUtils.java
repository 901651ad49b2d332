/*
 * Destroys a bridge service client on a ThreadPool thread so the caller does not block. A null
 * client is ignored, and any Throwable from destroyClient is logged instead of propagating.
 */
package com.ixtavio.mobad.core.util;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.cmn.an.thread.ThreadPool;
import com.ixtavio.process.bridge.client.BaseServiceClient;

public class ServiceClientUtils {

  public static void destroyClientAsync(final BaseServiceClient client) {
    if (client == null) {
      return;
    }
    ThreadPool.execute(new Runnable() {
      @Override
      public void run() {
        try {
          client.destroyClient();
        } catch (Throwable e) {
          LogUtil.warn("mcc_BaseServiceClientUtils", "destroyClient() failed", e);
        }
      }
    });
  }
}
