/*
 * Implements AdSwitch. validate checks the SDK config for one package, while availability and
 * status queries pass straight to MobAdSdk.
 */
package com.ixtavio.mobad.component;

import android.text.TextUtils;

import com.ixtavio.mobad.AdSwitch;
import com.ixtavio.mobad.sdk.MobAdSdk;

public class ValidationDelegate implements AdSwitch {

    public ValidationDelegate() {
    }

    @Override
    public int validate(String pkgName) {
        // The last failing check decides the code; 0 when all pass.
        int error = 0;
        if (!MobAdSdk.getConfig().isInitialized()) {
            error = 11;
        }
        if (TextUtils.isEmpty(MobAdSdk.getConfig().getAppId())) {
            error = 12;
        }
        // All three checks always run. With an uninitialized SDK and an invalid package, error
        // goes 11 then 13, and 13 is returned.
        if (!MobAdSdk.getConfig().isValidPackage(pkgName)) {
            error = 13;
        }


        return error;
    }

    @Override
    public boolean isAvailable() {
        return MobAdSdk.getPolicy().isAvailable();
    }

    @Override
    public int queryStatus(String pkgName) {
        return MobAdSdk.queryStatus(pkgName);
    }
}
