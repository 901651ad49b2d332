/*
 * Wraps WebExportActivityClient so web pages can be shown without handling bridge exceptions. Each
 * method records a start time and forwards to the client. On a bridge failure it logs, notifies
 * the shared bridge error listener and passes the error to an AdShowErrorReporter, then records
 * the end time. Only showAdWeb also sends a duration failure metric and logs non-bridge errors.
 */
package com.ixtavio.mobad.core.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ixtavio.mobad.core.report.AdShowErrorReporter;
import com.ixtavio.mobad.core.callback.IWebShowCallback;
import com.ixtavio.mobad.core.callback.WebVideoShowCallback;
import com.ixtavio.mobad.core.entity.AdDataContext;
import com.ixtavio.mobad.core.entity.ShowConfig;
import com.ixtavio.mobad.core.util.BridgeClientConfig;
import com.ixtavio.mobad.core.util.BridgeErrorHandler;
import com.ixtavio.mobad.core.util.MethodReporter;
import com.ixtavio.process.bridge.provider.BridgeDispatchException;
import com.ixtavio.process.bridge.provider.BridgeExecuteException;

import unnamed.LogUtils;
import unnamed.PerfTracker;

public class WebExportActivityHelper {
    public WebExportActivityHelper(Context context) {
        // Options and the server filter come from the BridgeClientConfig singleton, read once at
        // construction; the filter is applied before the field is assigned.
        Bundle extraDefaultBinderOptions = BridgeClientConfig.getInstance().buildBundle();
        WebExportActivityClient tmpClient = new WebExportActivityClient(context, extraDefaultBinderOptions);
        tmpClient.setServerFilter(BridgeClientConfig.getInstance().getTargetSelector());
        client = tmpClient;
    }

    /**
     * TAG is used only for the bridge log lines, while BUSINESS_NAME prefixes every timing and
     * metric key.
     */
    private static final String TAG = "mcc_WebExportActivityClient";
    private static final String BUSINESS_NAME = "WebExportActivity";

    /**
     * Assigned once in the constructor and never cleared in this class.
     */
    private WebExportActivityClient client;
    private AdShowErrorReporter errorReporter;

    public void showAdWeb(Activity activity, AdDataContext adData, ShowConfig config,
        IWebShowCallback webShowCallback) {
        // Wall-clock start: for example, a start at 2000 and a bridge failure at 2055 reports 55
        // ms to MethodReporter.
        long start = System.currentTimeMillis();
        try {
            client.showAdWeb(activity, adData, config, webShowCallback);
        } catch (BridgeExecuteException | BridgeDispatchException e) {
            // Bridge failures send the duration metric first, then log under TAG, notify the
            // listener and finally report.
            MethodReporter.reportFailure(BUSINESS_NAME + "#showAdWeb", System.currentTimeMillis() - start, e);

            BridgeErrorHandler.logBridgeError(TAG, "showAdWeb() fail", e);
            BridgeErrorHandler.notifyBridgeError(e,  BridgeErrorHandler.getInstance().getListener());

            AdShowErrorReporter.report(errorReporter, e);
        } catch (Throwable e){
            // Any other Throwable is logged with its elapsed time and reported, but the bridge
            // listener is not notified.
            LogUtils.logElapsedError(start, BUSINESS_NAME + "#showAdWeb", e);
            AdShowErrorReporter.report(errorReporter, e);
        }
        // Runs after success or either catch, since no catch block rethrows.
        PerfTracker.trackEnd(start, BUSINESS_NAME + "#showAdWeb");
    }

    public void showAppDesc(Activity activity, AdDataContext adData, ShowConfig config,
        IWebShowCallback webShowCallback) {
        long start = System.currentTimeMillis();
        try {
            client.showAppDesc(activity, adData, config, webShowCallback);
        } catch (BridgeExecuteException | BridgeDispatchException e) {
            // Unlike showAdWeb, the bridge branch here skips MethodReporter, so this method sends
            // no duration metric.
            BridgeErrorHandler.logBridgeError(TAG, "showAppDesc() fail", e);
            BridgeErrorHandler.notifyBridgeError(e,  BridgeErrorHandler.getInstance().getListener());
            AdShowErrorReporter.report(errorReporter, e);
        } catch(Throwable e) {
            // Non-bridge errors go only to the reporter and leave no log entry.
            AdShowErrorReporter.report(errorReporter, e);
        }
        // The end time is tracked for caught failures too, so these timings mix successful and
        // failed calls.
        PerfTracker.trackEnd(start, BUSINESS_NAME + "#showAppDesc");
    }

    public void showPermission(Activity activity, AdDataContext adData, ShowConfig config,
        IWebShowCallback webShowCallback) {
        long start = System.currentTimeMillis();
        try {
            client.showPermission(activity, adData, config, webShowCallback);
        } catch (BridgeExecuteException | BridgeDispatchException e) {
            // Handled like showAppDesc: log, notify the listener, report, with no duration metric.
            BridgeErrorHandler.logBridgeError(TAG, "showPermission() fail", e);
            BridgeErrorHandler.notifyBridgeError(e,  BridgeErrorHandler.getInstance().getListener());
            AdShowErrorReporter.report(errorReporter, e);
        } catch(Throwable e) {
            AdShowErrorReporter.report(errorReporter, e);
        }
        PerfTracker.trackEnd(start, BUSINESS_NAME + "#showPermission");
    }

    public void showPrivacy(Activity activity, AdDataContext adData, ShowConfig config,
        IWebShowCallback webShowCallback) {
        long start = System.currentTimeMillis();
        try {
            client.showPrivacy(activity, adData, config, webShowCallback);
        } catch (BridgeExecuteException | BridgeDispatchException e) {
            // The log message names the method, so failures of the different page types can be
            // told apart under the shared TAG.
            BridgeErrorHandler.logBridgeError(TAG, "showPrivacy() fail", e);
            BridgeErrorHandler.notifyBridgeError(e,  BridgeErrorHandler.getInstance().getListener());
            AdShowErrorReporter.report(errorReporter, e);
        } catch(Throwable e) {
            AdShowErrorReporter.report(errorReporter, e);
        }
        PerfTracker.trackEnd(start, BUSINESS_NAME + "#showPrivacy");
    }

    public void showWebWithVideo(Activity activity, AdDataContext adData, ShowConfig config,
        WebVideoShowCallback webVideoShowCallback) {
        long start = System.currentTimeMillis();
        try {
            client.showWebWithVideo(activity, adData, config, webVideoShowCallback);
        } catch (BridgeExecuteException | BridgeDispatchException e) {
            // Bridge errors are handled like the other page methods; only the callback type
            // differs.
            BridgeErrorHandler.logBridgeError(TAG, "showWebWithVideo() fail", e);
            BridgeErrorHandler.notifyBridgeError(e,  BridgeErrorHandler.getInstance().getListener());
            AdShowErrorReporter.report(errorReporter, e);
        } catch(Throwable e) {
            AdShowErrorReporter.report(errorReporter, e);
        }
        // Each timing key is BUSINESS_NAME plus '#' and the method name, for example
        // WebExportActivity#showWebWithVideo.
        PerfTracker.trackEnd(start, BUSINESS_NAME + "#showWebWithVideo");
    }
}
