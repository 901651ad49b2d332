/*
 * Forwards bridge calls to a running WebExportActivity, choosing one of five web pages by method
 * id: 1 for the ad web page, 2 for a web page with video, 3 for an app description, 4 for a
 * permission page and 5 for a privacy page. Every id takes the same three arguments: an
 * AdDataContext, a ShowConfig and a callback binder, each allowed to be null. The binder is
 * wrapped as an IWebShowCallback, except for id 2, which uses WebVideoShowCallback. On an unknown
 * id or mismatched arguments, the activity is finished. init registers the dispatcher with
 * ProcessBridgeActivity.
 */
package com.ixtavio.process.bridge.dispatch;

import android.app.Activity;
import android.os.IBinder;

import com.ixtavio.process.bridge.dispatch.WebExportActivity;
import com.ixtavio.mobad.core.callback.IWebShowCallback;
import com.ixtavio.mobad.core.callback.WebVideoShowCallback;
import com.ixtavio.mobad.core.entity.AdDataContext;
import com.ixtavio.mobad.core.entity.ShowConfig;
import com.ixtavio.process.bridge.server.BridgeErrorReporter;
import com.ixtavio.process.bridge.server.ProcessBridgeActivity;

public final class WebExportActivity$Dispatcher extends BaseActivityDispatcher {
    public static final String TARGET_CLASS = "com.ixtavio.mobad.core.act.WebExportActivity";

    public static void init() {
        ProcessBridgeActivity.registerDispatcher(TARGET_CLASS, new WebExportActivity$Dispatcher());
    }

    @Override // com.ixtavio.process.bridge.dispatch.BaseActivityDispatcher
    public void dispatch(Activity activity, String str, int i, Object[] objArr) {
        // The nested if and else chain is equivalent to a switch over ids 1 to 5. Each id's own
        // branch sits in the else of the test that excludes it, so id 5 is handled innermost and
        // id 1 outermost.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            // Ids outside 1 to 5 close the activity without reporting anything.
                            activity.finish();
                            return;
                        } else if (3 == objArr.length) {
                            Object obj = objArr[0];
                            // Id 5, showPrivacy. The cast of activity below is unchecked, so it
                            // assumes a WebExportActivity instance.
                            if ((obj == null || (obj instanceof AdDataContext)) && ((objArr[1] == null || (objArr[1] instanceof ShowConfig)) && (objArr[2] == null || (objArr[2] instanceof IBinder)))) {
                                ((WebExportActivity) activity).showPrivacy((AdDataContext) objArr[0], (ShowConfig) objArr[1], IWebShowCallback.Stub.asInterface((IBinder) objArr[2]));
                                return;
                            }
                        }
                    } else if (3 == objArr.length) {
                        Object obj2 = objArr[0];
                        // Id 4 goes to showPermission, with the same three-argument check as the
                        // other ids.
                        if ((obj2 == null || (obj2 instanceof AdDataContext)) && ((objArr[1] == null || (objArr[1] instanceof ShowConfig)) && (objArr[2] == null || (objArr[2] instanceof IBinder)))) {
                            ((WebExportActivity) activity).showPermission((AdDataContext) objArr[0], (ShowConfig) objArr[1], IWebShowCallback.Stub.asInterface((IBinder) objArr[2]));
                            return;
                        }
                    }
                } else if (3 == objArr.length) {
                    Object obj3 = objArr[0];
                    if ((obj3 == null || (obj3 instanceof AdDataContext)) && ((objArr[1] == null || (objArr[1] instanceof ShowConfig)) && (objArr[2] == null || (objArr[2] instanceof IBinder)))) {
                        ((WebExportActivity) activity).showAppDesc((AdDataContext) objArr[0], (ShowConfig) objArr[1], IWebShowCallback.Stub.asInterface((IBinder) objArr[2]));
                        return;
                    }
                }
            } else if (3 == objArr.length) {
                Object obj4 = objArr[0];
                if ((obj4 == null || (obj4 instanceof AdDataContext)) && ((objArr[1] == null || (objArr[1] instanceof ShowConfig)) && (objArr[2] == null || (objArr[2] instanceof IBinder)))) {
                    ((WebExportActivity) activity).showWebWithVideo((AdDataContext) objArr[0], (ShowConfig) objArr[1], WebVideoShowCallback.Stub.asInterface((IBinder) objArr[2]));
                    return;
                }
            }
        } else if (3 == objArr.length) {
            Object obj5 = objArr[0];
            if ((obj5 == null || (obj5 instanceof AdDataContext)) && ((objArr[1] == null || (objArr[1] instanceof ShowConfig)) && (objArr[2] == null || (objArr[2] instanceof IBinder)))) {
                ((WebExportActivity) activity).showAdWeb((AdDataContext) objArr[0], (ShowConfig) objArr[1], IWebShowCallback.Stub.asInterface((IBinder) objArr[2]));
                return;
            }
        }
        // Any id from 1 to 5 whose count is not three or whose types fail the checks is reported
        // here, and then the activity is finished.
        BridgeErrorReporter.getInstance().report(TARGET_CLASS, str, 102003, "received params not match");
        activity.finish();
    }
}
