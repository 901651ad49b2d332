/*
 * Implements AdReportBridge by forwarding flag writes and lookups to MobAdSdk's flag store, with
 * no logic of its own.
 */
package com.ixtavio.mobad.component;

import com.ixtavio.mobad.AdReportBridge;
import com.ixtavio.mobad.sdk.MobAdSdk;

public class AdReporter implements AdReportBridge {

    @Override
    public void setFlag(String key, boolean b, int i) {
        MobAdSdk.getFlagStore().setFlag(key, b, i);
    }

    @Override
    public boolean hasFlag(String key) {
        return MobAdSdk.getFlagStore().hasFlag(key);
    }
}
