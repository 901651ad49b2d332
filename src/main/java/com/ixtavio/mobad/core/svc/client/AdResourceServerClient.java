/*
 * Keeps a singleton wrapper around an AdResourceClient that loads resource results through the
 * process bridge. init builds the client from the application context plus BridgeClientConfig's
 * bundle and target selector. getResourceUri forwards one request with timing and failure
 * reporting. exit2 detaches the client and hands it to ServiceClientUtils for asynchronous
 * destruction. getResourceUri works only between init and exit2, because outside that window the
 * field is null.
 */
package com.ixtavio.mobad.core.svc.client;

import android.content.Context;
import android.os.Bundle;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.core.entity.ResourceRequestData;
import com.ixtavio.mobad.core.entity.ResourceResultData;
import com.ixtavio.mobad.core.svc.AdResourceClient;
import com.ixtavio.mobad.core.util.BridgeClientConfig;
import com.ixtavio.mobad.core.util.MethodReporter;
import com.ixtavio.mobad.core.util.ServiceClientUtils;
import com.ixtavio.process.bridge.intercept.ServerFilter;
import com.ixtavio.process.bridge.provider.BridgeException;

import unnamed.LogUtils;
import unnamed.PerfTracker;

public class AdResourceServerClient {

    private static volatile AdResourceServerClient instance;

    private AdResourceServerClient() {
    }

    public static AdResourceServerClient getInstance() {
        if (instance == null) {
            synchronized (AdResourceServerClient.class) {
                if (instance == null) {
                    instance = new AdResourceServerClient();
                }
            }
        }
        return instance;
    }

    /**
     * Null before init, after a createServer failure and after exit2.
     */
    private AdResourceClient server;

    public void init(Context context) {
        // Overwrites the field on every call, including with null when createServer fails; a
        // client stored earlier is not passed to destroyClientAsync here.
        this.server = createServer(context);
    }

    /**
     * Swallows every Exception and returns null, so init never throws for construction failures.
     */
    private static AdResourceClient createServer(Context context) {
        AdResourceClient adResourceClient = null;
        try {
            Context applicationContext = context.getApplicationContext();
            Bundle buildBundle = BridgeClientConfig.getInstance().buildBundle();
            ServerFilter serverFilter = BridgeClientConfig.getInstance().getTargetSelector();
            adResourceClient = new AdResourceClient(applicationContext, buildBundle);
            adResourceClient.setServerFilter(serverFilter);
        } catch (Exception unused) {
        }
        return adResourceClient;
    }
    public ResourceResultData getResourceUri(ResourceRequestData resourceRequestData) throws Exception {
        ResourceResultData resourceResultData;
        long currentTimeMillis = System.currentTimeMillis();

        try {
            // If init was never called or exit2 already ran, this throws NullPointerException,
            // which the Throwable branch logs and rethrows.
            resourceResultData = server.loadResource(resourceRequestData);
        } catch (BridgeException e) {
            MethodReporter.reportFailure("AdResourceServer#getResourceUri", System.currentTimeMillis() - currentTimeMillis, e);
            throw e;
        } catch (Throwable th) {
            LogUtils.logElapsedError(currentTimeMillis, "AdResourceServer#getResourceUri", th);
            throw th;
        }
        // Runs only after loadResource returned, so a failed call never records success.
        PerfTracker.recordSuccess(currentTimeMillis, "AdResourceServer#getResourceUri");
        return resourceResultData;
    }


    public void exit2() {
        LogUtil.info("mcc_AdResourceServerClientHelper", "exit()");
        // Copies the field to a local, clears it, then destroys the copy. Later getResourceUri
        // calls therefore fail on null instead of using a client that is being torn down, and a
        // second exit2 returns at the null check.
        AdResourceClient adResourceClient = this.server;
        if (adResourceClient == null) {
            return;
        }
        this.server = null;
        ServiceClientUtils.destroyClientAsync(adResourceClient);
    }
}
