/*
 * Declares the web-page entry points of the web export activity for the bridge. Each of the five
 * methods is keyed by a @BridgeMethod id that WebExportActivityClient passes to call, and its
 * callback parameter is marked @BridgeCallback.
 */
package com.ixtavio.mobad.core.act;

import android.app.Activity;

import com.ixtavio.mobad.core.callback.IWebShowCallback;
import com.ixtavio.mobad.core.callback.WebVideoShowCallback;
import com.ixtavio.mobad.core.entity.AdDataContext;
import com.ixtavio.mobad.core.entity.ShowConfig;
import com.ixtavio.process.bridge.annotation.BridgeCallback;
import com.ixtavio.process.bridge.annotation.BridgeMethod;

public class WebExportActivity extends Activity {
    @BridgeMethod(methodId = 1)
    public void showAdWeb(AdDataContext adData, ShowConfig config, @BridgeCallback IWebShowCallback webShowCallback) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Dispatch goes by id, not by declaration order: the ids here run 1, 2, 5, 4, 3. Only
     * showWebWithVideo takes a WebVideoShowCallback rather than an IWebShowCallback.
     */
    @BridgeMethod(methodId = 2)
    public void showWebWithVideo(AdDataContext adData, ShowConfig config,
        @BridgeCallback WebVideoShowCallback webVideoShowCallback) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Id 5 must match the value that WebExportActivityClient.showAppDesc passes.
     */
    @BridgeMethod(methodId = 5)
    public void showAppDesc(AdDataContext adData, ShowConfig config,
        @BridgeCallback IWebShowCallback webShowCallback) {
        throw new RuntimeException("Stub!");
    }

    @BridgeMethod(methodId = 4)
    public void showPermission(AdDataContext adData, ShowConfig config,
        @BridgeCallback IWebShowCallback webShowCallback) {
        throw new RuntimeException("Stub!");
    }

    @BridgeMethod(methodId = 3)
    public void showPrivacy(AdDataContext adData, ShowConfig config, @BridgeCallback IWebShowCallback webShowCallback) {
        throw new RuntimeException("Stub!");
    }
}
