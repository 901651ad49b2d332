/*
 * Returns a new random UUID in its standard hyphenated string form on each call.
 */
package com.ixtavio.mobad.common.util;

import java.util.UUID;

public class UuidUtil {
    private static volatile String lastValue = "";

    public final static String
                    randomUuid() {
        return UUID.randomUUID().toString();
    }

}
