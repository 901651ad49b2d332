/*
 * Declares the bridge entry points of the ad display activity: showAd and showInterstitial carry
 * method ids 1 and 2. AdShowActivityClient passes these ids to call to pick the method, so each id
 * must stay unique and match the client.
 */
package com.ixtavio.mobad.core.act;

import android.app.Activity;

import com.ixtavio.mobad.core.callback.IAdShowCallback;
import com.ixtavio.mobad.core.callback.IWebShowCallback;
import com.ixtavio.mobad.core.entity.AdDataContext;
import com.ixtavio.mobad.core.entity.ShowConfig;
import com.ixtavio.process.bridge.annotation.BridgeMethod;

public class AdShowActivity extends Activity {
    @BridgeMethod(methodId = 1)
    public void showAd(AdDataContext adData, ShowConfig config, IAdShowCallback showCallback,
        IWebShowCallback webShowCallback) {
        throw new RuntimeException("Stub!");
    }

    @BridgeMethod(methodId = 2)
    public void showInterstitial(AdDataContext adData, ShowConfig config, IAdShowCallback showCallback,
        IWebShowCallback webShowCallback) {
        throw new RuntimeException("Stub!");
    }
}
