/*
 * Reads the Oplus OS version once, caches it for later calls and offers a guarded check for
 * version 34 or newer.
 */
package com.heytap.mspsdk.util;

import com.heytap.mspsdk.log.MspLog;
import com.oplus.os.OplusBuild;

/**
 * 色彩版本工具
 */
public class ColorOsVersionUtils {
    private static volatile int cachedOplusVersion = -1;

    /**
     * 获取当前coloros版本号
     *
     * @return Version for colorOS
     */
    public static int getOplusVersion() {
        // -1 means the cache is empty, so a lookup that itself returns -1 is repeated on every
        // call.
        if (cachedOplusVersion != -1) {
            return cachedOplusVersion;
        }
        int version = OplusBuild.getOplusOSVERSION();
        cachedOplusVersion = version;
        MspLog.e("ColorOSVersionUtils", "oplus ver:" + cachedOplusVersion);
        return cachedOplusVersion;
    }

    public static boolean isOplusVersionAtLeast34() {
        boolean atLeast34 = false;
        try {
            // Any Throwable from the lookup, errors included, leaves the result false.
            if (getOplusVersion() >= 34) {
                atLeast34 = true;
            }
        } catch (Throwable e) {
        }
        return atLeast34;
    }
}
