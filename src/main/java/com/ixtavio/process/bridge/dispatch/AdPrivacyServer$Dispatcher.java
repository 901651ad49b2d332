/*
 * Routes bridge calls for the privacy service to one of its three operations, chosen by numeric
 * method id, after checking the argument count and argument types. The target instance comes from
 * AdPrivacyServer.FACTORY for the given context and target identity, and each operation's boolean
 * result is packed into the returned Bundle. A mismatched argument list is reported to
 * BridgeErrorReporter and answered with a Bundle carrying code 102003, and an unrecognised id gets
 * code 102002. Calls can only reach this dispatcher after init has added it to the
 * DispatcherRegistry under TARGET_CLASS.
 */
package com.ixtavio.process.bridge.dispatch;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;

import com.ixtavio.mobad.ad.privacy.ComplianceInfo;
import com.ixtavio.mobad.core.callback.IWebShowCallback;
import com.ixtavio.process.bridge.dispatch.AdPrivacyServer;
import com.ixtavio.process.bridge.annotation.IBridgeTargetIdentify;
import com.ixtavio.process.bridge.provider.BundleUtil;
import com.ixtavio.process.bridge.server.BridgeErrorReporter;

public final class AdPrivacyServer$Dispatcher implements IDispatcher {
    /**
     * Key under which init registers this dispatcher, and the name passed to every error report,
     * so callers must use exactly this text.
     */
    public static final String TARGET_CLASS = "com.ixtavio.mobad.core.svc.AdPrivacyServer";

    public static void init() {
        DispatcherRegistry.getInstance().register(TARGET_CLASS, new AdPrivacyServer$Dispatcher());
    }

    @Override // com.ixtavio.process.bridge.dispatch.IDispatcher
    public Bundle dispatch(Context context, String str, IBridgeTargetIdentify iBridgeTargetIdentify, int i, Object[] objArr) {
        if (i == 1) {
            // The length check runs before any indexing so the reads below cannot go out of
            // bounds; a one-element array is rejected here instead of failing on objArr[1].
            if (2 != objArr.length) {
                BridgeErrorReporter.getInstance().report(TARGET_CLASS, str, 102003, "received params not match");
                return BundleUtil.makeBundle(102003, "received params not match");
            }
            Object obj = objArr[0];
            if ((obj == null || (obj instanceof ComplianceInfo)) && (objArr[1] == null || (objArr[1] instanceof IBinder))) {
                // Boolean.TYPE, the primitive boolean class, is handed to packageBundle together
                // with the result as its type.
                return BundleUtil.packageBundle(((AdPrivacyServer) AdPrivacyServer.FACTORY.getInstance(context, iBridgeTargetIdentify)).checkPrivacy((ComplianceInfo) objArr[0], IWebShowCallback.Stub.asInterface((IBinder) objArr[1])), Boolean.TYPE);
            }
            BridgeErrorReporter.getInstance().report(TARGET_CLASS, str, 102003, "received params not match");
            return BundleUtil.makeBundle(102003, "received params not match");
        } else if (i == 2) {
            if (2 != objArr.length) {
                BridgeErrorReporter.getInstance().report(TARGET_CLASS, str, 102003, "received params not match");
                return BundleUtil.makeBundle(102003, "received params not match");
            }
            Object obj2 = objArr[0];
            if ((obj2 == null || (obj2 instanceof ComplianceInfo)) && (objArr[1] == null || (objArr[1] instanceof IBinder))) {
                return BundleUtil.packageBundle(((AdPrivacyServer) AdPrivacyServer.FACTORY.getInstance(context, iBridgeTargetIdentify)).updatePrivacy((ComplianceInfo) objArr[0], IWebShowCallback.Stub.asInterface((IBinder) objArr[1])), Boolean.TYPE);
            }
            BridgeErrorReporter.getInstance().report(TARGET_CLASS, str, 102003, "received params not match");
            return BundleUtil.makeBundle(102003, "received params not match");
        } else if (i != 3) {
            // Any id other than 1, 2 or 3 ends here and, unlike argument mismatches, is not
            // reported: id 4 returns code 102002 with text "methodId:4".
            return BundleUtil.makeBundle(102002, "methodId:" + i);
        } else {
            if (2 != objArr.length) {
                BridgeErrorReporter.getInstance().report(TARGET_CLASS, str, 102003, "received params not match");
                return BundleUtil.makeBundle(102003, "received params not match");
            }
            Object obj3 = objArr[0];
            if ((obj3 == null || (obj3 instanceof ComplianceInfo)) && (objArr[1] == null || (objArr[1] instanceof IBinder))) {
                return BundleUtil.packageBundle(((AdPrivacyServer) AdPrivacyServer.FACTORY.getInstance(context, iBridgeTargetIdentify)).clearPrivacy((ComplianceInfo) objArr[0], IWebShowCallback.Stub.asInterface((IBinder) objArr[1])), Boolean.TYPE);
            }
            BridgeErrorReporter.getInstance().report(TARGET_CLASS, str, 102003, "received params not match");
            return BundleUtil.makeBundle(102003, "received params not match");
        }
    }
}
