/*
 * Checks whether the running device reports API level 30 (code R) or higher.
 */
package com.ixtavio.mobad.core.util;

import android.os.Build;

public class AndroidVersions {
  public static boolean isAndroid11OrAbove() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
  }
}
