/*
 * Sends an app home page request to a remote kit through the MSP SDK and turns the outcome into an
 * AppHomePageResult. executeAppHomePage first validates the request and checks the installed kit
 * version. It then initializes the SDK and calls a proxy of the remote interface. Each failure
 * inside the try block gets its own error code and becomes a result instead of propagating.
 */
package com.heytap.msp.opos.sv.ahp.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.heytap.msp.opos.sv.api.innerapi.KitUtils;
import com.heytap.msp.opos.sv.api.innerapi.MSPSDKManager;
import com.heytap.msp.opos.sv.interapi.ahp.AhpModule$Client;
import com.heytap.msp.opos.sv.interapi.ahp.AhpModule$Interface;
import com.heytap.msp.opos.sv.interapi.ahp.bean.AppHomePageRequest;
import com.heytap.msp.opos.sv.interapi.ahp.bean.AppHomePageResult;
import com.heytap.mspsdk.MspSdk;
import com.heytap.mspsdk.exception.MspSdkException;
import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.process.bridge.provider.BridgeException;

import unnamed.ActivityLauncher;
import unnamed.ExceptionMessages;

public class AhpModuleManagerImpl implements AppHomePageService {

  private static final String TAG = "AhpModuleManagerImpl";

  @Override
  public AppHomePageResult executeAppHomePage(final Context context,
      final AppHomePageRequest request) {
    LogUtil.d(TAG, "executeAppHomePage() request=", request);
    int errCode;
    String errMsg;
    AppHomePageResult result;
    // do/while(false) lets each check break straight to the single result construction with
    // errCode and errMsg already set.
    do {
      try {
        Context appCtx = context.getApplicationContext();

        String invalidRequestMsg = checkRequest(request);
        if (!TextUtils.isEmpty(invalidRequestMsg)) {
          errCode = 70000001;
          errMsg = "ahp error: " + invalidRequestMsg;
          break;
        }

        // The kit version must be at least 1006000; an older kit gets 70001002 and is never
        // contacted.
        if (!isKitVersionSupported(appCtx)) {
          errCode = 70001002;
          errMsg = "ahp error: kit version not supported";
          break;
        }
        MSPSDKManager.getInstance().initIfNeed(appCtx);
        Bundle parameters = new Bundle();
        KitUtils.assembleBundle(parameters);
        // The parameters filled by assembleBundle go to the client that apiProxy wraps. The
        // returned object is cast to the interface and called directly.
        AhpModule$Interface iface = (AhpModule$Interface) MspSdk.apiProxy(new AhpModule$Client(appCtx, parameters));
        AppHomePageResult remoteResult = iface.executeAppHomePage(request);
        LogUtil.i(TAG, "executeAppHomePage() kit return remoteResult:" + remoteResult);
        // A null remote result gets 70001008; otherwise the kit's own code and message pass
        // through unchanged.
        if (remoteResult == null) {
          errCode = 70001008;
          errMsg = "70000000 result is null";
          break;
        }
        errCode = remoteResult.getCode();
        errMsg = remoteResult.getMsg();
      } catch (MspSdkException e) {
        LogUtil.e(TAG, "executeAppHomePage() fail", e);
        errCode = 70001004;
        errMsg = ExceptionMessages.appendMessage(e, new StringBuilder().append("ahp error: "));
      } catch (BridgeException e) {
        LogUtil.e(TAG, "executeAppHomePage() fail", e);
        errCode = 70001005;
        errMsg = ExceptionMessages.appendMessage(e, new StringBuilder().append("ahp error: "));
      } catch (Throwable th) {
        LogUtil.e(TAG, "executeAppHomePage() fail", th);
        errCode = 70000000;
        errMsg = ActivityLauncher.formatError(th, new StringBuilder().append("ahp error: "));
      }
    } while (false);
    result = new AppHomePageResult(errCode, errMsg);
    LogUtil.d(TAG, "executeAppHomePage() result=", result);
    return result;
  }

  /**
   * Returns an empty string when the request passes, so the caller tests for emptiness, not null.
   */
  private String checkRequest(AppHomePageRequest request) {
    if (request == null) {
      return "checkAppHomePageRequest() request is null.";
    }
    if (TextUtils.isEmpty(request.getPkgName())) {
      return "checkAppHomePageRequest() pkgName is invalid.";
    }
    return "";
  }

  private boolean isKitVersionSupported(Context context) {
    return KitUtils.getKitVersion(context) >= 1006000;
  }

  @Override
  public int getSDKVerCode() {
    return 1001000;
  }

  @Override
  public String getSDKVerName() {
    return "1.1.0";
  }

}
