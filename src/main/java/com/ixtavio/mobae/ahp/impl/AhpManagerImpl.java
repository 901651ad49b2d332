/*
 * Opens an app's home page for callers and reports which auth version codes the client token
 * supports. Each open first checks that SdkContext is initialized and that the request is valid.
 * It then tries the kit's AhpModuleManager and, if that fails and the fallback is allowed, uses
 * CommonHomePageOpener. The outcome is stored in OpenAppHomePageResult as a numeric code and
 * message, and is logged with the elapsed time. The listener overload runs the same blocking path
 * on the ThreadPoolTool executor.
 */
package com.ixtavio.mobae.ahp.impl;

import android.text.TextUtils;

import com.heytap.msp.opos.sv.ahp.api.AhpModuleManager;
import com.heytap.msp.opos.sv.api.MSPSvSDK;
import com.heytap.msp.opos.sv.interapi.ahp.bean.AppHomePageRequest;
import com.heytap.msp.opos.sv.interapi.ahp.bean.AppHomePageResult;
import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.cmn.an.thread.ThreadPoolTool;
import com.ixtavio.mobae.ahp.api.params.IOpenAppHomePageListener;
import com.ixtavio.mobae.ahp.api.params.OpenAppHomePageRequest;
import com.ixtavio.mobae.ahp.api.params.OpenAppHomePageResult;
import com.ixtavio.mobae.ahp.impl.common.CommonHomePageOpener;
import com.ixtavio.mobae.base.core.kit.internal.KitManager;
import com.ixtavio.mobae.base.core.kit.internal.RequestIdGenerator;
import com.ixtavio.mobae.base.core.kit.internal.SdkContext;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AhpManagerImpl implements AppHomePageOpener, ClientTokenProvider {

    private static final String TAG = "AhpManagerImpl";

    /**
     * Created on the first getInstance call; volatile so the double-checked lock publishes a fully
     * built object.
     */
    private static volatile AhpManagerImpl instance;

    public static AhpManagerImpl getInstance() {
        if (instance == null) {
            synchronized (AhpManagerImpl.class) {
                if (instance == null) {
                    instance = new AhpManagerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public Map<String, JSONObject> getClientTokenSupportInfo() {
        Map<String, JSONObject> ret = new HashMap<String, JSONObject>();
        if (!SdkContext.getInstance().isInitialized()) {
            LogUtil.error(TAG, "please init first");
            return ret;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("versionCode", MSPSvSDK.getInstance().getSupportAuthVerCodeList(SdkContext.getInstance().getContext()));
            ret.put("cm.ahp", jsonObject);
        } catch (Throwable e) {
            LogUtil.error(TAG, "getClientTokenSupportInfo",e);
        }
        LogUtil.debug(TAG, "getClientTokenSupportInfo",ret);
        return ret;
    }

    /**
     * Code 2 means a null request and code 3 means a null or empty pkgName. The caller runs this
     * only after checkSdkReady, so an uninitialized SDK reports code 1 even when the request is
     * also bad.
     */
    private boolean validateRequest(OpenAppHomePageRequest openAppHomePageRequest, OpenAppHomePageResult openAppHomePageResult) {
        if (openAppHomePageRequest == null) {
            openAppHomePageResult.setCode(2);
            openAppHomePageResult.setMsg("openAppHomePageRequest cannot be null");
            return false;
        }
        if (TextUtils.isEmpty(openAppHomePageRequest.pkgName)) {
            openAppHomePageResult.setCode(3);
            openAppHomePageResult.setMsg("pkgName cannot be null");
            return false;
        }
        return true;
    }

    @Override
    public OpenAppHomePageResult openAppHomePage(OpenAppHomePageRequest openAppHomePageRequest) {
        // Defaults to allowing the common fallback.
        return openAppHomePage(openAppHomePageRequest, true);
    }

    @Override
    public OpenAppHomePageResult openAppHomePage(OpenAppHomePageRequest openAppHomePageRequest, boolean useCommon) {
        long startTime = System.currentTimeMillis();
        OpenAppHomePageResult openAppHomePageResult = new OpenAppHomePageResult();
        // Preset to 99 so the result carries that code until one of the paths below overwrites it.
        openAppHomePageResult.setCode(99);
        try {
            if (!checkSdkReady(openAppHomePageResult)) {
                logOpenResult(openAppHomePageRequest, openAppHomePageResult, startTime);
                return openAppHomePageResult;
            }
            if (!validateRequest(openAppHomePageRequest, openAppHomePageResult)) {
                logOpenResult(openAppHomePageRequest, openAppHomePageResult, startTime);
                return openAppHomePageResult;
            }
            boolean ret = tryOpenByKit(openAppHomePageRequest, openAppHomePageResult);
            if (!ret) {
                // Kit 打开失败时按需回退到通用方式
                ret = useCommon ? CommonHomePageOpener.open(SdkContext.getInstance().getContext(), openAppHomePageRequest.pkgName) : false;
            } else {
                LogUtil.info(TAG, "openAppHomePage success By Kit");
            }
            if (ret) {
                openAppHomePageResult.setCode(0);
                openAppHomePageResult.setMsg("success");
            } else {
                openAppHomePageResult.setCode(4);
                openAppHomePageResult.setMsg("execute failed");
            }
        } catch (Throwable e) {
            LogUtil.error(TAG, "openAppHomePage", e);
            openAppHomePageResult.setCode(99);
            openAppHomePageResult.setMsg(e.getMessage());
        }
        // Reached after success, after failure, and after a caught throwable, so every path that
        // gets past the early returns is logged once.
        logOpenResult(openAppHomePageRequest, openAppHomePageResult, startTime);
        return openAppHomePageResult;
    }

    @Override
    public void openAppHomePage(final OpenAppHomePageRequest openAppHomePageRequest,
                                final IOpenAppHomePageListener openAppHomePageListener) {

        // Returns at once; the result is computed and delivered on the executor thread, not the
        // caller's. The common fallback is always allowed here, and a null listener means the
        // result is dropped.
        ThreadPoolTool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                OpenAppHomePageResult openAppHomePageResult = openAppHomePage(openAppHomePageRequest);
                if (openAppHomePageListener != null) {
                    openAppHomePageListener.onResult(openAppHomePageResult);
                }

            }
        });
    }


    /**
     * Copies the caller's fields into the kit request and adds a freshly generated ahpReqId.
     * Success means the kit returns a non-null result with code 0. Any throwable, including one
     * from prepare, is logged and turned into false so the caller can still fall back.
     */
    private boolean tryOpenByKit(OpenAppHomePageRequest openAppHomePageRequest, OpenAppHomePageResult result) {
        try {
            KitManager.getInstance().prepare();

            AppHomePageRequest appHomePageRequest = new AppHomePageRequest();
            appHomePageRequest.setTraceId(openAppHomePageRequest.traceId);
            appHomePageRequest.setAhpToken(openAppHomePageRequest.ahpToken);
            appHomePageRequest.setSdkReqId(openAppHomePageRequest.sdkReqId);
            appHomePageRequest.setPkgName(openAppHomePageRequest.pkgName);
            appHomePageRequest.setClickTraceId(openAppHomePageRequest.clickTraceId);
            String ahpReqId = RequestIdGenerator.generateId();
            appHomePageRequest.setAhpReqId(ahpReqId);

            // Written to the result before the kit call, so the caller sees the request id even
            // when the kit fails afterwards.
            result.setAhpReqId(ahpReqId);

            AppHomePageResult appHomePageResult = AhpModuleManager.getInstance().executeAppHomePage(
                    SdkContext.getInstance().getContext(), appHomePageRequest);
            LogUtil.debug(TAG, "tryOpenAppHomePageByKit appHomePageResult", appHomePageResult);
            if (appHomePageResult != null && appHomePageResult.getCode() == 0) {
                return true;
            }
        } catch (Throwable e) {
            LogUtil.error(TAG, "tryOpenAppHomePageByKit", e);
        }
        return false;
    }


    private boolean checkSdkReady(OpenAppHomePageResult openAppHomePageResult) {
        if (!SdkContext.getInstance().isInitialized()) {
            openAppHomePageResult.setCode(1);
            openAppHomePageResult.setMsg("SDK not init");
            return false;
        }
        return true;
    }


    private void logOpenResult(OpenAppHomePageRequest openAppHomePageRequest,
                               OpenAppHomePageResult openAppHomePageResult,
                               long startTime) {
        // Elapsed time is joined to its label with no separator; for example, 35 ms logs as
        // "costTime35".
        LogUtil.debug(TAG, "openAppHomePage openAppHomePageRequest", openAppHomePageRequest,
                "openAppHomePageResult", openAppHomePageResult, "costTime" + (System.currentTimeMillis() - startTime));

    }

}
