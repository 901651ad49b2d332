/*
 * Answers each AppInfoProvider query by reading the matching value from MobAdSdk.getAppInfo() at
 * call time, so nothing is cached here.
 */
package com.ixtavio.mobad.component;

import com.ixtavio.mobad.AppInfoProvider;
import com.ixtavio.mobad.sdk.MobAdSdk;

public class AppInfoDelegate implements AppInfoProvider {
    @Override
    public String getAppId() {
        // getAppInfo() is fetched anew in every getter, so a change to the SDK's app info shows up
        // on the next call.
        return MobAdSdk.getAppInfo().getAppId();
    }

    @Override
    public String getAppName() {
        return MobAdSdk.getAppInfo().getAppName();
    }

    @Override
    public String getAppVersion() {
        return MobAdSdk.getAppInfo().getAppVersion();
    }

    @Override
    public int getTargetType() {
        return MobAdSdk.getAppInfo().getTargetType();
    }

    @Override
    public int getNetworkType() {
        return MobAdSdk.getAppInfo().getNetworkType();
    }

    @Override
    public int getChannel() {
        return MobAdSdk.getAppInfo().getChannel();
    }

    @Override
    public String getAppKey() {
        return MobAdSdk.getAppInfo().getAppKey();
    }
}
