/*
 * Wraps AdShowActivityClient so callers can show ads without handling bridge exceptions. Each show
 * method records a start time and forwards to the client. On failure it logs, notifies the shared
 * bridge error listener and forwards the error to an AdShowErrorReporter, then records the end
 * time. After release, later show calls fail inside the try and are only reported.
 */
package com.ixtavio.mobad.core.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ixtavio.mobad.core.report.AdShowErrorReporter;
import com.ixtavio.mobad.core.callback.IAdShowCallback;
import com.ixtavio.mobad.core.callback.IWebShowCallback;
import com.ixtavio.mobad.core.entity.AdDataContext;
import com.ixtavio.mobad.core.entity.ShowConfig;
import com.ixtavio.mobad.core.util.BridgeClientConfig;
import com.ixtavio.mobad.core.util.BridgeErrorHandler;
import com.ixtavio.mobad.core.util.MethodReporter;
import com.ixtavio.process.bridge.provider.BridgeDispatchException;
import com.ixtavio.process.bridge.provider.BridgeExecuteException;

import unnamed.LogUtils;
import unnamed.PerfTracker;

public class AdShowHelper {
    public AdShowHelper(Context context) {
        // Binder options and the server filter both come from the BridgeClientConfig singleton and
        // are read once, when the helper is built.
        Bundle extraDefaultBinderOptions = BridgeClientConfig.getInstance().buildBundle();
        AdShowActivityClient tmpClient = new AdShowActivityClient(context, extraDefaultBinderOptions);
        // The filter is set on the local before assignment, so the field is never assigned a
        // client without its filter.
        tmpClient.setServerFilter(BridgeClientConfig.getInstance().getTargetSelector());
        client = tmpClient;
    }

    private AdShowActivityClient client;
    /**
     * Null until setErrorReporter is called and again after release; it is passed to the static
     * report as it stands.
     */
    private AdShowErrorReporter errorReporter;

    private static final String TAG = "mcc_AdShowActivityClient";
    private static final String BUSINESS_NAME = "AdShowActivity";

    public void showAd(Activity activity, AdDataContext adData, ShowConfig config, IAdShowCallback showCallback,
        IWebShowCallback webShowCallback) {
        // Wall-clock start: for example, a start at 1000 and a failure at 1040 reports 40 ms to
        // MethodReporter.
        long start = System.currentTimeMillis();
        try {
            client.showAd(activity, adData, config, showCallback, webShowCallback);
        } catch (BridgeExecuteException | BridgeDispatchException e) {
            // Bridge failures take the full path in this order: duration metric, log under TAG,
            // listener notification, then the reporter.
            MethodReporter.reportFailure(BUSINESS_NAME + "#showAd", System.currentTimeMillis() - start, e);
            BridgeErrorHandler.logBridgeError(TAG, "show exception", e);
            BridgeErrorHandler.notifyBridgeError(e, BridgeErrorHandler.getInstance().getListener());
            AdShowErrorReporter.report(errorReporter, e);
        } catch (Throwable e) {
            // Any other Throwable, including the NullPointerException thrown once release has
            // cleared client, is logged with its elapsed time and reported, but the bridge
            // listener is not told.
            LogUtils.logElapsedError(start, BUSINESS_NAME + "#showAd", e);
            AdShowErrorReporter.report(errorReporter, e);
        }
        // Reached after success and after either catch, since neither catch rethrows.
        PerfTracker.trackEnd(start, BUSINESS_NAME + "#showAd");
    }

    public void showInterstitial(Activity activity, AdDataContext adData, ShowConfig config,
        IAdShowCallback showCallback, IWebShowCallback webShowCallback) {
        long start = System.currentTimeMillis();
        try {
            client.showInterstitial(activity, adData, config, showCallback, webShowCallback);
        } catch (BridgeExecuteException | BridgeDispatchException e) {
            MethodReporter.reportFailure(BUSINESS_NAME + "#showInterstitial", System.currentTimeMillis() - start, e);
            BridgeErrorHandler.logBridgeError(TAG, "show exception", e);
            BridgeErrorHandler.notifyBridgeError(e, BridgeErrorHandler.getInstance().getListener());
            AdShowErrorReporter.report(errorReporter, e);
        } catch (Throwable e) {
            LogUtils.logElapsedError(start, BUSINESS_NAME + "#showInterstitial", e);
            AdShowErrorReporter.report(errorReporter, e);
        }
        PerfTracker.trackEnd(start, BUSINESS_NAME + "#showInterstitial");
    }

    public void release() {
        client = null;
        errorReporter = null;
    }

    public void setErrorReporter(AdShowErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }
    
}
