/*
 * Declares the three privacy operations that AdPrivacyServer serves and forwards to a delegate of
 * this same type; each takes compliance data plus a callback marked with BridgeCallback.
 */
package com.ixtavio.mobad.core.svc;

import com.ixtavio.mobad.ad.privacy.ComplianceInfo;
import com.ixtavio.mobad.core.callback.IWebShowCallback;
import com.ixtavio.process.bridge.annotation.BridgeCallback;

public interface AdPrivacyHandler {
    boolean checkPrivacy(ComplianceInfo complianceInfo,@BridgeCallback IWebShowCallback webShowCallback);

    boolean updatePrivacy(ComplianceInfo complianceInfo, @BridgeCallback IWebShowCallback webShowCallback);

    boolean clearPrivacy(ComplianceInfo complianceInfo, @BridgeCallback IWebShowCallback webShowCallback);
}
