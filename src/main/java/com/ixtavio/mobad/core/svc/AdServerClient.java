/*
 * Caller-side stub for AdServer. Every method first runs checkMainThread, then sends the server
 * class name, this client's target identify, a method id and its arguments over the bridge.
 * getKitInfo is the one call that waits for a reply via callForResult and type-checks it; the
 * others use call and return nothing. The results of requestAd, requestAdData and show therefore
 * reach the caller only through the callback objects they pass. Each id must equal the methodId on
 * the AdServer method of the same name; for example, onClick sends 14, matching AdServer.onClick's
 * methodId 14.
 */
package com.ixtavio.mobad.core.svc;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;

import com.ixtavio.mobad.core.callback.AdLoadCallback;
import com.ixtavio.mobad.core.callback.AdShowCallback;
import com.ixtavio.mobad.core.callback.MultiAdLoadCallback;
import com.ixtavio.mobad.core.entity.AdDataContext;
import com.ixtavio.mobad.core.entity.KitInfo;
import com.ixtavio.mobad.core.entity.ShowTemplateConfig;
import com.ixtavio.mobad.core.entity.data.AdClickData;
import com.ixtavio.mobad.core.entity.data.AdCloseData;
import com.ixtavio.mobad.core.entity.data.AdDestroyData;
import com.ixtavio.mobad.core.entity.data.AdExposeData;
import com.ixtavio.mobad.core.entity.data.AdFeedBackData;
import com.ixtavio.mobad.core.entity.data.AdProcessData;
import com.ixtavio.mobad.core.entity.data.AdRenderData;
import com.ixtavio.mobad.core.entity.data.CoreAdRequest;
import com.ixtavio.mobad.core.entity.data.RenderData;
import com.ixtavio.process.bridge.client.BaseServiceClient;
import com.ixtavio.process.bridge.provider.BridgeDispatchException;
import com.ixtavio.process.bridge.provider.BridgeExecuteException;

public final class AdServerClient extends BaseServiceClient {
    public AdServerClient(Context context, Bundle executeParam) {
        super(context, null, executeParam);
        // The privacy and resource clients set this same single action.
        this.defaultActions = new String[]{"com.ixtavio.ads.mob.core.server"};
    }

    public final KitInfo getKitInfo() throws BridgeExecuteException, BridgeDispatchException {
        checkMainThread();
        // Id 1 with no arguments; the compiler does not tie this literal server class name to
        // AdServer, so moving that class means editing every call in this file.
        Object target = callForResult(this.mContext, "com.ixtavio.mobad.core.svc.AdServer",
               this.mTargetIdentify, 1);
        checkNullResultType(target, KitInfo.class);
        // A reply that is non-null but not a KitInfo is rejected with code 102004 rather than
        // causing a ClassCastException at the cast below.
        if (target != null && !(target instanceof KitInfo)) {
            throw new BridgeExecuteException("return value is not match:" + target,
                    102004);
        } else {
            return (KitInfo) target;
        }
    }

    /**
     * The binder and the AdShowCallback are forwarded as separate arguments under id 5, in the
     * same order that AdServer.show declares them.
     */
    public final void show(AdDataContext adDataContext, ShowTemplateConfig config, IBinder showCallbackBinder, AdShowCallback showCallback) throws BridgeExecuteException, BridgeDispatchException {
        checkMainThread();
        call(this.mContext, "com.ixtavio.mobad.core.svc.AdServer",
              this.mTargetIdentify, 5, adDataContext, config, showCallbackBinder, showCallback);
    }

    /**
     * The event methods here are declared in a different order from their ids (14, 13, 12, 16, 15,
     * 11), so always take the id from AdServer, not from position.
     */
    public final void onClick(AdDataContext adDataContext, AdClickData adClickData) throws BridgeExecuteException, BridgeDispatchException {
        checkMainThread();
        call(this.mContext, "com.ixtavio.mobad.core.svc.AdServer",
              this.mTargetIdentify, 14, adDataContext, adClickData);
    }

    public final void onClose(AdDataContext adDataContext, AdCloseData adCloseData) throws BridgeExecuteException, BridgeDispatchException {
        checkMainThread();
        call(this.mContext, "com.ixtavio.mobad.core.svc.AdServer",
              this.mTargetIdentify, 13, adDataContext, adCloseData);
    }

    public final void onExpose(AdDataContext adDataContext, AdExposeData adExposeData) throws BridgeExecuteException, BridgeDispatchException {
        checkMainThread();
        call(this.mContext, "com.ixtavio.mobad.core.svc.AdServer",
              this.mTargetIdentify, 12, adDataContext, adExposeData);
    }

    public final void onFeedBack(AdDataContext adDataContext, AdFeedBackData adFeedBackData) throws BridgeExecuteException, BridgeDispatchException {
        checkMainThread();
        call(this.mContext, "com.ixtavio.mobad.core.svc.AdServer",
              this.mTargetIdentify, 16, adDataContext, adFeedBackData);
    }

    public final void onProcess(AdDataContext adDataContext, AdProcessData adProcessData) throws BridgeExecuteException, BridgeDispatchException {
        checkMainThread();
        call(this.mContext, "com.ixtavio.mobad.core.svc.AdServer",
              this.mTargetIdentify, 15, adDataContext, adProcessData);
    }

    public final void onRender(AdDataContext adDataContext, AdRenderData adRenderData) throws BridgeExecuteException, BridgeDispatchException {
        checkMainThread();
        call(this.mContext, "com.ixtavio.mobad.core.svc.AdServer",
              this.mTargetIdentify, 11, adDataContext, adRenderData);
    }

    /**
     * Id 3 carries only the destroy data, with no AdDataContext, unlike the event methods.
     */
    public final void onDestroy(AdDestroyData adDestroyData) throws BridgeExecuteException, BridgeDispatchException {
        checkMainThread();
        call(this.mContext, "com.ixtavio.mobad.core.svc.AdServer",
              this.mTargetIdentify, 3, adDestroyData);
    }

    /**
     * Id 2; with no delegate on the serving side, the request is dropped there and adLoadCallback
     * is never called.
     */
    public final void requestAd(CoreAdRequest coreAdRequest, AdLoadCallback adLoadCallback) throws BridgeExecuteException, BridgeDispatchException {
        checkMainThread();
        call(this.mContext, "com.ixtavio.mobad.core.svc.AdServer",
              this.mTargetIdentify, 2, coreAdRequest, adLoadCallback);
    }

    /**
     * Uses id 10, matching AdServer.requestAdData, even though it is declared next to id 2.
     */
    public final void requestAdData(CoreAdRequest coreAdRequest, MultiAdLoadCallback multiAdLoadCallback) throws BridgeExecuteException, BridgeDispatchException {
        checkMainThread();
        call(this.mContext, "com.ixtavio.mobad.core.svc.AdServer",
              this.mTargetIdentify, 10, coreAdRequest, multiAdLoadCallback);
    }

    /**
     * The render controls use ids 6 (start), 7 (pause), 8 (resume) and 9 (stop); the other three
     * follow release below.
     */
    public final void startRender(RenderData renderData) throws BridgeExecuteException, BridgeDispatchException {
        checkMainThread();
        call(this.mContext, "com.ixtavio.mobad.core.svc.AdServer",
              this.mTargetIdentify, 6, renderData);
    }

    /**
     * Id 4 with no arguments; it changes no state in this client.
     */
    public final void release() throws BridgeExecuteException, BridgeDispatchException {
        checkMainThread();
        call(this.mContext, "com.ixtavio.mobad.core.svc.AdServer",
              this.mTargetIdentify, 4);
    }

    public final void pauseRender(RenderData renderData) throws BridgeExecuteException, BridgeDispatchException {
        checkMainThread();
        call(this.mContext, "com.ixtavio.mobad.core.svc.AdServer",
              this.mTargetIdentify, 7, renderData);
    }

    public final void resumeRender(RenderData renderData) throws BridgeExecuteException, BridgeDispatchException {
        checkMainThread();
        call(this.mContext, "com.ixtavio.mobad.core.svc.AdServer",
              this.mTargetIdentify, 8, renderData);
    }

    public final void stopRender(RenderData renderData) throws BridgeExecuteException, BridgeDispatchException {
        checkMainThread();
        call(this.mContext, "com.ixtavio.mobad.core.svc.AdServer",
              this.mTargetIdentify, 9, renderData);
    }

}
