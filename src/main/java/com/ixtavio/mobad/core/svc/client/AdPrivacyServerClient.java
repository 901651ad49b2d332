/*
 * Wraps one AdPrivacyClient in a process-wide singleton and forwards three compliance web requests
 * to it, timing each call in milliseconds. init must run first: it builds the client once from the
 * application context, a bundle from BridgeClientConfig and that config's target selector, and
 * keeps it in a volatile field. Each start method calls one client method and returns its boolean.
 * A BridgeException is reported through MethodReporter with the elapsed time, any other Throwable
 * is logged with its start time, and both are rethrown. Success is recorded with PerfTracker only
 * after the call returns.
 */
package com.ixtavio.mobad.core.svc.client;

import android.content.Context;
import android.os.Bundle;

import com.ixtavio.mobad.ad.privacy.ComplianceInfo;
import com.ixtavio.mobad.core.callback.IWebShowCallback;
import com.ixtavio.mobad.core.svc.AdPrivacyClient;
import com.ixtavio.mobad.core.util.BridgeClientConfig;
import com.ixtavio.mobad.core.util.MethodReporter;
import com.ixtavio.process.bridge.intercept.ServerFilter;
import com.ixtavio.process.bridge.provider.BridgeException;

import unnamed.LogUtils;
import unnamed.PerfTracker;

public class AdPrivacyServerClient {

    /**
     * Volatile so that the unsynchronized first null check in getInstance sees a fully constructed
     * instance once another thread has published it.
     */
    private static volatile AdPrivacyServerClient instance;

    private AdPrivacyServerClient() {
    }

    public static AdPrivacyServerClient getInstance() {
        if (instance == null) {
            synchronized (AdResourceServerClient.class) {
                if (instance == null) {
                    instance = new AdPrivacyServerClient();
                }
            }
        }
        return instance;
    }

    /**
     * Stays null until init succeeds. The start methods dereference it without a check, so calling
     * them first throws NullPointerException, which goes through the Throwable branch and is
     * rethrown.
     */
    private volatile AdPrivacyClient server;


    public void init(Context context) {
        // Creates a client only when none is stored, so repeated init calls keep the first client;
        // if createServer returned null, the next init tries again.
        if (server == null) {
            server = createServer(context);
        }

    }

    /**
     * Returns null instead of throwing when any step fails, because every Exception is swallowed.
     * The client is given the application context rather than the context passed in.
     */
    public static AdPrivacyClient createServer(Context context) {
        AdPrivacyClient adPrivacyClient = null;
        try {
            Context context1 = context.getApplicationContext();
            Bundle buildBundle = BridgeClientConfig.getInstance().buildBundle();
            ServerFilter serverFilter = BridgeClientConfig.getInstance().getTargetSelector();
            adPrivacyClient = new AdPrivacyClient(context1, buildBundle);
            adPrivacyClient.setServerFilter(serverFilter);
        } catch (Exception unused) {
        }
        return adPrivacyClient;
    }

    /**
     * Returns whatever checkPrivacy returns. The timer starts just before the call, so both the
     * failure reports and the success record measure only checkPrivacy.
     */
    public boolean startPrivacyPolicyWeb(final ComplianceInfo complianceInfo, IWebShowCallback webShowCallback) throws Exception {
        boolean boolValue;
        long currentTimeMillis = System.currentTimeMillis();

        try {
            boolValue = server.checkPrivacy(complianceInfo, webShowCallback);
        } catch (BridgeException e) {
            MethodReporter.reportFailure("AdPrivacyServer#startPrivacyPolicyWeb", System.currentTimeMillis() - currentTimeMillis, e);
            throw e;
        } catch (Throwable th) {
            LogUtils.logElapsedError(currentTimeMillis, "AdPrivacyServer#startPrivacyPolicyWeb", th);
            throw th;
        }
        // Reached only when checkPrivacy returned normally, since both catch branches rethrow.
        PerfTracker.recordSuccess(currentTimeMillis, "AdPrivacyServer#startPrivacyPolicyWeb");
        return boolValue;
    }

    /**
     * Same timing and reporting pattern as startPrivacyPolicyWeb, but it delegates to
     * updatePrivacy and reports under its own tag.
     */
    public boolean startPrivacyPermissionWeb(final ComplianceInfo complianceInfo, IWebShowCallback webShowCallback) throws Exception {
        boolean boolValue;
        long currentTimeMillis = System.currentTimeMillis();

        try {
            boolValue = server.updatePrivacy(complianceInfo, webShowCallback);

        } catch (BridgeException e) {
            MethodReporter.reportFailure("AdPrivacyServer#startPrivacyPermissionWeb", System.currentTimeMillis() - currentTimeMillis, e);
            throw e;
        } catch (Throwable th) {
            LogUtils.logElapsedError(currentTimeMillis, "AdPrivacyServer#startPrivacyPermissionWeb", th);
            throw th;
        }
        PerfTracker.recordSuccess(currentTimeMillis, "AdPrivacyServer#startPrivacyPermissionWeb");
        return boolValue;
    }

    /**
     * Same pattern again, delegating to clearPrivacy and returning its result unchanged.
     */
    public boolean startPrivacyAppDescWeb(final ComplianceInfo complianceInfo, IWebShowCallback webShowCallback) throws Exception {
        boolean boolValue;
        long currentTimeMillis = System.currentTimeMillis();

        try {
            boolValue = server.clearPrivacy(complianceInfo, webShowCallback);

        } catch (BridgeException e) {
            MethodReporter.reportFailure("AdPrivacyServer#startPrivacyAppDescWeb", System.currentTimeMillis() - currentTimeMillis, e);
            throw e;
        } catch (Throwable th) {
            LogUtils.logElapsedError(currentTimeMillis, "AdPrivacyServer#startPrivacyAppDescWeb", th);
            throw th;
        }
        PerfTracker.recordSuccess(currentTimeMillis, "AdPrivacyServer#startPrivacyAppDescWeb");
        return boolValue;
    }
}
