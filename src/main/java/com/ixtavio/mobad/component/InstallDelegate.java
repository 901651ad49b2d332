/*
 * Forwards install requests for a package name to the installer that MobAdSdk supplies.
 */
package com.ixtavio.mobad.component;

import com.ixtavio.mobad.InstallBridge;
import com.ixtavio.mobad.sdk.MobAdSdk;

public class InstallDelegate implements InstallBridge {
    @Override
    public void install(String pkgName) {
        MobAdSdk.getInstaller().install(pkgName);
    }
}
