/*
 * Finds an application context by trying, in order, the passed context's application context, the
 * core AdContext's context, then the AdContext's own context's application context; null if all
 * fail.
 */
package com.ixtavio.mobad.core.util;

import android.content.Context;

import com.ixtavio.mobad.AdContext;

public class ContextUtils {

  public static Context resolveAppContext(Context context, AdContext adContext) {
    Context appContext = null;
    if (context != null) {
      appContext = context.getApplicationContext();
    }
    if (appContext == null && adContext != null) {
      AdContext coreAdContext = adContext.getCoreAdContext();
      if (coreAdContext != null) {
        // The core context is used as returned, without converting it to its application context.
        appContext = coreAdContext.getContext();
      }
      if (appContext == null) {
        Context c = adContext.getContext();
        if (c != null) {
          appContext = c.getApplicationContext();
        }
      }
    }
    return appContext;
  }
}
