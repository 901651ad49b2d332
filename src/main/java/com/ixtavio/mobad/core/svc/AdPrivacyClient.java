/*
 * Caller-side stub for the privacy service. Each of its three methods runs checkMainThread, then
 * sends the server class name, this client's target identify, a numeric method id and the
 * arguments through callForResult. It checks that the reply is a Boolean before returning it. The
 * ids 1, 2 and 3 must equal the methodId values on AdPrivacyServer's annotated methods, or the
 * call is routed to a different handler method.
 */
package com.ixtavio.mobad.core.svc;

import android.content.Context;
import android.os.Bundle;

import com.ixtavio.mobad.ad.privacy.ComplianceInfo;
import com.ixtavio.mobad.core.callback.IWebShowCallback;
import com.ixtavio.process.bridge.client.BaseServiceClient;
import com.ixtavio.process.bridge.provider.BridgeDispatchException;
import com.ixtavio.process.bridge.provider.BridgeExecuteException;

public final class AdPrivacyClient extends BaseServiceClient {

    public AdPrivacyClient(Context context, Bundle executeParam) {
        super(context, null, executeParam);
        // The resource and ad clients set this same single action, so all three stubs share it.
        this.defaultActions = new String[]{"com.ixtavio.ads.mob.core.server"};
    }

    public final boolean checkPrivacy(ComplianceInfo complianceInfo, IWebShowCallback webShowCallback) throws BridgeExecuteException, BridgeDispatchException {
        checkMainThread();
        // The server is named by a literal string rather than a class reference, so renaming or
        // moving AdPrivacyServer does not update it; the two methods below repeat the same string.
        Object target = callForResult(this.mContext, "com.ixtavio.mobad.core.svc.AdPrivacyServer",
               this.mTargetIdentify, 1, complianceInfo, webShowCallback);
        checkNullResultType(target, boolean.class);
        // A non-null reply of another type, for example an Integer, becomes a
        // BridgeExecuteException carrying code 102004 instead of failing at the cast.
        if (target != null && !(target instanceof Boolean)) {
            throw new BridgeExecuteException("return value is not match:" + target,
                    102004);
        } else {
            return (Boolean) target;
        }
    }

    public final boolean updatePrivacy(ComplianceInfo complianceInfo, IWebShowCallback webShowCallback) throws BridgeExecuteException, BridgeDispatchException {
        checkMainThread();
        Object target = callForResult(this.mContext, "com.ixtavio.mobad.core.svc.AdPrivacyServer",
               this.mTargetIdentify, 2, complianceInfo, webShowCallback);
        checkNullResultType(target, boolean.class);
        if (target != null && !(target instanceof Boolean)) {
            throw new BridgeExecuteException("return value is not match:" + target,
                    102004);
        } else {
            return (Boolean) target;
        }
    }

    public final boolean clearPrivacy(ComplianceInfo complianceInfo, IWebShowCallback webShowCallback) throws BridgeExecuteException, BridgeDispatchException {
        checkMainThread();
        Object target = callForResult(this.mContext, "com.ixtavio.mobad.core.svc.AdPrivacyServer",
               this.mTargetIdentify, 3, complianceInfo, webShowCallback);
        checkNullResultType(target, boolean.class);
        if (target != null && !(target instanceof Boolean)) {
            throw new BridgeExecuteException("return value is not match:" + target,
                    102004);
        } else {
            return (Boolean) target;
        }
    }
}
