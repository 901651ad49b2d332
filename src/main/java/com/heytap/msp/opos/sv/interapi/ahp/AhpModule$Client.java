/*
 * Sends an AppHomePageRequest through the BaseProviderClient bridge and returns an
 * AppHomePageResult. The constructors set the provider authority that the base client holds.
 * executeAppHomePage checks the thread first, then calls callForResult with the module name,
 * mTargetIdentify, 0 and the request. It then accepts only a null or an AppHomePageResult reply.
 * getTargetClass names the provider class for the base client.
 */
package com.heytap.msp.opos.sv.interapi.ahp;

import android.content.Context;
import android.os.Bundle;

import com.heytap.msp.opos.sv.interapi.ahp.bean.AppHomePageRequest;
import com.heytap.msp.opos.sv.interapi.ahp.bean.AppHomePageResult;
import com.ixtavio.process.bridge.client.BaseProviderClient;
import com.ixtavio.process.bridge.provider.BridgeDispatchException;
import com.ixtavio.process.bridge.provider.BridgeExecuteException;

import unnamed.StringUtils2;

public final class AhpModule$Client extends BaseProviderClient implements AhpModule$Interface
{
    /**
     * The same module name appears as a literal in executeAppHomePage, so both must change
     * together.
     */
    public static final String TARGET_CLASS = "com.heytap.msp.opos.sv.interapi.ahp.AhpModule";

    @Override
    public AppHomePageResult executeAppHomePage(AppHomePageRequest request) throws BridgeExecuteException, BridgeDispatchException {
        checkMainThread();
        Object result = this.callForResult(mContext,  "com.heytap.msp.opos.sv.interapi.ahp.AhpModule",  this.mTargetIdentify,  0, request);
        checkNullResultType(result, AppHomePageResult.class);
        // After checkNullResultType, a null result passes through unchanged. Any other
        // non-AppHomePageResult reply, such as a String "x", throws with code 102004 and a message
        // ending in "x".
        if (result != null && !(result instanceof AppHomePageResult)) {
            throw new BridgeExecuteException(StringUtils2.concatObject("return value is not match:", result), 102004);
        }
        return (AppHomePageResult) result;
    }

    public AhpModule$Client(Context context) {
        this(context, null);
    }

    /**
     * The base constructor gets null as its second argument. The authority list is then replaced
     * by one entry.
     */
    public AhpModule$Client(Context context, Bundle bundle) {
        super(context, null, bundle);
        this.defaultAuthorities = new String[] {"com.heytap.msp.opos.sv.MSP_SV_PROVIDER"};
    }

    @Override
    public String getTargetClass() {
        return "com.heytap.msp.opos.sv.interapi.MSPSvProvider";
    }
}
