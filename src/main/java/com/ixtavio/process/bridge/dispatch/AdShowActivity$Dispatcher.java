/*
 * Passes bridge calls into an already running AdShowActivity, choosing showAd for id 1 or
 * showInterstitial for id 2. Each call must carry four arguments: an AdDataContext, a ShowConfig,
 * an IAdShowCallback and an IWebShowCallback, any of which may be null. Whenever a call cannot be
 * delivered, the activity is finished instead of being left open with nothing to show. init
 * registers the dispatcher with ProcessBridgeActivity.
 */
package com.ixtavio.process.bridge.dispatch;

import android.app.Activity;

import com.ixtavio.process.bridge.dispatch.AdShowActivity;
import com.ixtavio.mobad.core.callback.IAdShowCallback;
import com.ixtavio.mobad.core.callback.IWebShowCallback;
import com.ixtavio.mobad.core.entity.AdDataContext;
import com.ixtavio.mobad.core.entity.ShowConfig;
import com.ixtavio.process.bridge.server.BridgeErrorReporter;
import com.ixtavio.process.bridge.server.ProcessBridgeActivity;

public final class AdShowActivity$Dispatcher extends BaseActivityDispatcher {
    public static final String TARGET_CLASS = "com.ixtavio.mobad.core.act.AdShowActivity";

    public static void init() {
        ProcessBridgeActivity.registerDispatcher(TARGET_CLASS, new AdShowActivity$Dispatcher());
    }

    @Override // com.ixtavio.process.bridge.dispatch.BaseActivityDispatcher
    public void dispatch(Activity activity, String str, int i, Object[] objArr) {
        // Unlike the service dispatchers, the callbacks here are tested as the interface types
        // themselves, not as IBinder, and are passed on without wrapping.
        if (i != 1) {
            if (i != 2) {
                // An unknown id closes the activity without a report, whereas a bad argument list
                // is reported before closing.
                activity.finish();
                return;
            }
            if (4 == objArr.length) {
                Object obj = objArr[0];
                if ((obj == null || (obj instanceof AdDataContext)) && ((objArr[1] == null || (objArr[1] instanceof ShowConfig)) && ((objArr[2] == null || (objArr[2] instanceof IAdShowCallback)) && (objArr[3] == null || (objArr[3] instanceof IWebShowCallback))))) {
                    ((AdShowActivity) activity).showInterstitial((AdDataContext) objArr[0], (ShowConfig) objArr[1], (IAdShowCallback) objArr[2], (IWebShowCallback) objArr[3]);
                    return;
                }
            }
        } else if (4 == objArr.length) {
            Object obj2 = objArr[0];
            if ((obj2 == null || (obj2 instanceof AdDataContext)) && ((objArr[1] == null || (objArr[1] instanceof ShowConfig)) && ((objArr[2] == null || (objArr[2] instanceof IAdShowCallback)) && (objArr[3] == null || (objArr[3] instanceof IWebShowCallback))))) {
                ((AdShowActivity) activity).showAd((AdDataContext) objArr[0], (ShowConfig) objArr[1], (IAdShowCallback) objArr[2], (IWebShowCallback) objArr[3]);
                return;
            }
        }
        // Reached by ids 1 and 2 when the count is not four or a type test fails.
        BridgeErrorReporter.getInstance().report(TARGET_CLASS, str, 102003, "received params not match");
        activity.finish();
    }
}
