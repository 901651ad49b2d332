/*
 * Forwards the enabled and visible settings unchanged to MobAdSdk's switch manager.
 */
package com.ixtavio.mobad.component;

import com.ixtavio.mobad.SwitchSetting;
import com.ixtavio.mobad.sdk.MobAdSdk;

public class SwitchDelegate implements SwitchSetting {
    @Override
    public void setEnabled(boolean b) {
        MobAdSdk.getSwitchManager().setEnabled(b);
    }

    @Override
    public void setVisible(boolean b) {
        MobAdSdk.getSwitchManager().setVisible(b);

    }
}
