/*
 * Reports three permissions from bits of the config's feature flags. A set bit forbids the
 * feature.
 */
package com.ixtavio.mobad.component;

import com.ixtavio.mobad.core.config.flags.AdFlags;
import com.ixtavio.mobad.sdk.MobAdSdk;

public class FeatureFlagDelegate implements AdFlags {
    @Override
    public boolean isAutoInstallAllowed() {
        // For example, flags 4 give false here, while flags 0 or 8 give true.
        return (MobAdSdk.getConfig().getFeatureFlags() & 4) == 0;
    }

    @Override
    public boolean isMobileAllowed() {
        return (MobAdSdk.getConfig().getFeatureFlags() & 8) == 0;
    }

    @Override
    public boolean isBackgroundAllowed() {
        return (MobAdSdk.getConfig().getFeatureFlags() & 16) == 0;
    }
}
