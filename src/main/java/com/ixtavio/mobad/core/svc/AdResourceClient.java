/*
 * Caller-side stub for the resource service with one call, loadResource, sent as method id 1 to
 * AdResourceServer after checkMainThread; the reply is type-checked against ResourceResultData
 * before it is returned.
 */
package com.ixtavio.mobad.core.svc;

import android.content.Context;
import android.os.Bundle;

import com.ixtavio.mobad.core.entity.ResourceRequestData;
import com.ixtavio.mobad.core.entity.ResourceResultData;
import com.ixtavio.process.bridge.client.BaseServiceClient;
import com.ixtavio.process.bridge.provider.BridgeDispatchException;
import com.ixtavio.process.bridge.provider.BridgeExecuteException;

public final class AdResourceClient extends BaseServiceClient {
    public AdResourceClient(Context context, Bundle executeParam) {
        super(context, null, executeParam);
        this.defaultActions = new String[]{"com.ixtavio.ads.mob.core.server"};
    }

    public final ResourceResultData loadResource(ResourceRequestData resourceRequestData) throws BridgeExecuteException, BridgeDispatchException {
        checkMainThread();
        Object target = callForResult(this.mContext, "com.ixtavio.mobad.core.svc.AdResourceServer",
            this.mTargetIdentify, 1, resourceRequestData);
        checkNullResultType(target, ResourceResultData.class);
        // After checkNullResultType, only a non-null reply of a different type is rejected here,
        // with code 102004; otherwise the reply is cast and returned.
        if (target != null && !(target instanceof ResourceResultData)) {
            throw new BridgeExecuteException("return value is not match:" + target,
                    102004);
        } else {
            return (ResourceResultData) target;
        }
    }

}
