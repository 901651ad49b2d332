/*
 * Receives bridge calls for the ad service and maps numeric method ids 1 to 16 onto its methods:
 * kit info, ad requests, showing, render lifecycle control and ad event notifications. Each branch
 * first checks the argument count and the type of every argument, with null allowed in any
 * position. It then calls the instance that AdServer.FACTORY supplies for the context and target
 * identity. Only getKitInfo returns data. Every other successful call answers with code 0 and an
 * empty message, so a caller learns only that the call was accepted. Argument mismatches are
 * reported to BridgeErrorReporter and answered with code 102003. init must register the dispatcher
 * before any call can be routed here.
 */
package com.ixtavio.process.bridge.dispatch;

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
import com.ixtavio.process.bridge.dispatch.AdServer;
import com.ixtavio.process.bridge.annotation.IBridgeTargetIdentify;
import com.ixtavio.process.bridge.provider.BundleUtil;
import com.ixtavio.process.bridge.server.BridgeErrorReporter;

public final class AdServer$Dispatcher implements IDispatcher {
    public static final String TARGET_CLASS = "com.ixtavio.mobad.core.svc.AdServer";

    public static void init() {
        DispatcherRegistry.getInstance().register(TARGET_CLASS, new AdServer$Dispatcher());
    }

    @Override // com.ixtavio.process.bridge.dispatch.IDispatcher
    public Bundle dispatch(Context context, String str, IBridgeTargetIdentify iBridgeTargetIdentify, int i, Object[] objArr) {
        // Each case returns from every path, so no case falls through into the next. Where the
        // nested checks fail, control drops out of the if blocks to the report and error return at
        // the end of the case.
        switch (i) {
            case 1:
                // Id 1 never reads objArr, so it accepts any argument count, including zero. The
                // KitInfo result is packaged with its class as the declared type.
                return BundleUtil.packageBundle(((AdServer) AdServer.FACTORY.getInstance(context, iBridgeTargetIdentify)).getKitInfo(), KitInfo.class);
            case 2:
                // Ids 2 and 10 both expect a CoreAdRequest and a callback binder. They differ only
                // in the callback interface: id 2 wraps the binder as an AdLoadCallback and id 10
                // as a MultiAdLoadCallback.
                if (2 == objArr.length) {
                    Object obj = objArr[0];
                    if ((obj == null || (obj instanceof CoreAdRequest)) && (objArr[1] == null || (objArr[1] instanceof IBinder))) {
                        {
                            ((AdServer) AdServer.FACTORY.getInstance(context, iBridgeTargetIdentify)).requestAd((CoreAdRequest) objArr[0], AdLoadCallback.Stub.asInterface((IBinder) objArr[1]));
                            // requestAd is void, so code 0 with an empty message only confirms the
                            // call was made. Any load result must arrive through the callback.
                            return BundleUtil.makeBundle(0, "");
                        }
                    }
                }
                // Reached when the count is not 2 or either type test fails. For example, a String
                // in position 0 fails the CoreAdRequest test and ends here.
                BridgeErrorReporter.getInstance().report(TARGET_CLASS, str, 102003, "received params not match");
                return BundleUtil.makeBundle(102003, "received params not match");
            case 3:
                // Id 3 takes exactly one AdDestroyData, or null.
                if (1 == objArr.length) {
                    Object obj2 = objArr[0];
                    if (obj2 == null || (obj2 instanceof AdDestroyData)) {
                        {
                            ((AdServer) AdServer.FACTORY.getInstance(context, iBridgeTargetIdentify)).onDestroy((AdDestroyData) objArr[0]);
                            return BundleUtil.makeBundle(0, "");
                        }
                    }
                }
                BridgeErrorReporter.getInstance().report(TARGET_CLASS, str, 102003, "received params not match");
                return BundleUtil.makeBundle(102003, "received params not match");
            // Like id 1, release reads no arguments, so the array length is never checked.
            case 4:
                {
                    ((AdServer) AdServer.FACTORY.getInstance(context, iBridgeTargetIdentify)).release();
                    return BundleUtil.makeBundle(0, "");
                }
            case 5:
                // Id 5 needs four arguments. The first IBinder, objArr[2], is passed to show
                // unwrapped, and only objArr[3] is converted to an AdShowCallback. Swapping the
                // two binders would still pass this test, because both positions are checked only
                // as IBinder.
                if (4 == objArr.length && (objArr[0] == null || (objArr[0] instanceof AdDataContext)) && ((objArr[1] == null || (objArr[1] instanceof ShowTemplateConfig)) && (objArr[2] == null || (objArr[2] instanceof IBinder)) && (objArr[3] == null || (objArr[3] instanceof IBinder)))) {
                    {
                        ((AdServer) AdServer.FACTORY.getInstance(context, iBridgeTargetIdentify)).show((AdDataContext) objArr[0], (ShowTemplateConfig) objArr[1], (IBinder) objArr[2], AdShowCallback.Stub.asInterface((IBinder) objArr[3]));
                        return BundleUtil.makeBundle(0, "");
                    }
                }
                BridgeErrorReporter.getInstance().report(TARGET_CLASS, str, 102003, "received params not match");
                return BundleUtil.makeBundle(102003, "received params not match");
            case 6:
                if (1 == objArr.length) {
                    Object obj3 = objArr[0];
                    // Ids 6 to 9 share one shape: a single RenderData, or null, forwarded to
                    // startRender, pauseRender, resumeRender or stopRender respectively.
                    if (obj3 == null || (obj3 instanceof RenderData)) {
                        {
                            ((AdServer) AdServer.FACTORY.getInstance(context, iBridgeTargetIdentify)).startRender((RenderData) objArr[0]);
                            return BundleUtil.makeBundle(0, "");
                        }
                    }
                }
                BridgeErrorReporter.getInstance().report(TARGET_CLASS, str, 102003, "received params not match");
                return BundleUtil.makeBundle(102003, "received params not match");
            // Pause takes the same RenderData check as start. Nothing here tracks whether
            // rendering has started, so any order of ids 6 to 9 is forwarded as given.
            case 7:
                if (1 == objArr.length) {
                    Object obj4 = objArr[0];
                    if (obj4 == null || (obj4 instanceof RenderData)) {
                        {
                            ((AdServer) AdServer.FACTORY.getInstance(context, iBridgeTargetIdentify)).pauseRender((RenderData) objArr[0]);
                            return BundleUtil.makeBundle(0, "");
                        }
                    }
                }
                BridgeErrorReporter.getInstance().report(TARGET_CLASS, str, 102003, "received params not match");
                return BundleUtil.makeBundle(102003, "received params not match");
            case 8:
                if (1 == objArr.length) {
                    Object obj5 = objArr[0];
                    if (obj5 == null || (obj5 instanceof RenderData)) {
                        {
                            ((AdServer) AdServer.FACTORY.getInstance(context, iBridgeTargetIdentify)).resumeRender((RenderData) objArr[0]);
                            return BundleUtil.makeBundle(0, "");
                        }
                    }
                }
                BridgeErrorReporter.getInstance().report(TARGET_CLASS, str, 102003, "received params not match");
                return BundleUtil.makeBundle(102003, "received params not match");
            // Id 9 stops rendering, and it is validated exactly like ids 6 to 8.
            case 9:
                if (1 == objArr.length) {
                    Object obj6 = objArr[0];
                    if (obj6 == null || (obj6 instanceof RenderData)) {
                        {
                            ((AdServer) AdServer.FACTORY.getInstance(context, iBridgeTargetIdentify)).stopRender((RenderData) objArr[0]);
                            return BundleUtil.makeBundle(0, "");
                        }
                    }
                }
                BridgeErrorReporter.getInstance().report(TARGET_CLASS, str, 102003, "received params not match");
                return BundleUtil.makeBundle(102003, "received params not match");
            case 10:
                // Id 10 returns code 0 as soon as requestAdData has been called. Its results can
                // only come back through the MultiAdLoadCallback.
                if (2 == objArr.length) {
                    Object obj7 = objArr[0];
                    if ((obj7 == null || (obj7 instanceof CoreAdRequest)) && (objArr[1] == null || (objArr[1] instanceof IBinder))) {
                        {
                            ((AdServer) AdServer.FACTORY.getInstance(context, iBridgeTargetIdentify)).requestAdData((CoreAdRequest) objArr[0], MultiAdLoadCallback.Stub.asInterface((IBinder) objArr[1]));
                            return BundleUtil.makeBundle(0, "");
                        }
                    }
                }
                BridgeErrorReporter.getInstance().report(TARGET_CLASS, str, 102003, "received params not match");
                return BundleUtil.makeBundle(102003, "received params not match");
            // Ids 11 to 16 all take an AdDataContext followed by one event object. Only the second
            // type changes: AdRenderData, AdExposeData, AdCloseData, AdClickData, AdProcessData
            // and AdFeedBackData, forwarded to onRender, onExpose, onClose, onClick, onProcess and
            // onFeedBack.
            case 11:
                if (2 == objArr.length) {
                    Object obj8 = objArr[0];
                    if ((obj8 == null || (obj8 instanceof AdDataContext)) && (objArr[1] == null || (objArr[1] instanceof AdRenderData))) {
                        ((AdServer) AdServer.FACTORY.getInstance(context, iBridgeTargetIdentify)).onRender((AdDataContext) objArr[0], (AdRenderData) objArr[1]);
                        return BundleUtil.makeBundle(0, "");
                    }
                }
                BridgeErrorReporter.getInstance().report(TARGET_CLASS, str, 102003, "received params not match");
                return BundleUtil.makeBundle(102003, "received params not match");
            // Id 12 rejects, for example, an AdCloseData in position 1, because each event id
            // accepts only its own data type.
            case 12:
                if (2 == objArr.length) {
                    Object obj9 = objArr[0];
                    if ((obj9 == null || (obj9 instanceof AdDataContext)) && (objArr[1] == null || (objArr[1] instanceof AdExposeData))) {
                        ((AdServer) AdServer.FACTORY.getInstance(context, iBridgeTargetIdentify)).onExpose((AdDataContext) objArr[0], (AdExposeData) objArr[1]);
                        return BundleUtil.makeBundle(0, "");
                    }
                }
                BridgeErrorReporter.getInstance().report(TARGET_CLASS, str, 102003, "received params not match");
                return BundleUtil.makeBundle(102003, "received params not match");
            case 13:
                if (2 == objArr.length) {
                    Object obj10 = objArr[0];
                    if ((obj10 == null || (obj10 instanceof AdDataContext)) && (objArr[1] == null || (objArr[1] instanceof AdCloseData))) {
                        ((AdServer) AdServer.FACTORY.getInstance(context, iBridgeTargetIdentify)).onClose((AdDataContext) objArr[0], (AdCloseData) objArr[1]);
                        return BundleUtil.makeBundle(0, "");
                    }
                }
                BridgeErrorReporter.getInstance().report(TARGET_CLASS, str, 102003, "received params not match");
                return BundleUtil.makeBundle(102003, "received params not match");
            case 14:
                if (2 == objArr.length) {
                    Object obj11 = objArr[0];
                    if ((obj11 == null || (obj11 instanceof AdDataContext)) && (objArr[1] == null || (objArr[1] instanceof AdClickData))) {
                        ((AdServer) AdServer.FACTORY.getInstance(context, iBridgeTargetIdentify)).onClick((AdDataContext) objArr[0], (AdClickData) objArr[1]);
                        return BundleUtil.makeBundle(0, "");
                    }
                }
                BridgeErrorReporter.getInstance().report(TARGET_CLASS, str, 102003, "received params not match");
                return BundleUtil.makeBundle(102003, "received params not match");
            case 15:
                if (2 == objArr.length) {
                    Object obj12 = objArr[0];
                    if ((obj12 == null || (obj12 instanceof AdDataContext)) && (objArr[1] == null || (objArr[1] instanceof AdProcessData))) {
                        ((AdServer) AdServer.FACTORY.getInstance(context, iBridgeTargetIdentify)).onProcess((AdDataContext) objArr[0], (AdProcessData) objArr[1]);
                        return BundleUtil.makeBundle(0, "");
                    }
                }
                BridgeErrorReporter.getInstance().report(TARGET_CLASS, str, 102003, "received params not match");
                return BundleUtil.makeBundle(102003, "received params not match");
            // Id 16 is the highest id handled; anything above it goes to the default branch.
            case 16:
                if (2 == objArr.length) {
                    Object obj13 = objArr[0];
                    if ((obj13 == null || (obj13 instanceof AdDataContext)) && (objArr[1] == null || (objArr[1] instanceof AdFeedBackData))) {
                        ((AdServer) AdServer.FACTORY.getInstance(context, iBridgeTargetIdentify)).onFeedBack((AdDataContext) objArr[0], (AdFeedBackData) objArr[1]);
                        return BundleUtil.makeBundle(0, "");
                    }
                }
                BridgeErrorReporter.getInstance().report(TARGET_CLASS, str, 102003, "received params not match");
                return BundleUtil.makeBundle(102003, "received params not match");
            default:
                // Any unlisted id, such as 0 or 17, returns code 102002 with the id in the message
                // and is not sent to BridgeErrorReporter.
                return BundleUtil.makeBundle(102002, "methodId:" + i);
        }
    }
}
