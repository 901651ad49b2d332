/*
 * Opens deep links through a lazily created singleton, first through the kit's deep link module
 * and then, if that fails and fallback is allowed, through DeepLinkLauncher. The synchronous
 * openDeepLink checks SDK initialization, validates the request, tries the kit and then the
 * fallback, and returns an OpenDpResult describing the outcome. The listener variant runs the same
 * path on a pool thread. SdkContext's initialized flag gates each entry point, and its context is
 * handed to the kit and the launcher.
 */
package com.ixtavio.mobae.dp.impl;

import android.text.TextUtils;

import com.heytap.msp.opos.sv.api.MSPSvSDK;
import com.heytap.msp.opos.sv.dp.api.DpModuleManager;
import com.heytap.msp.opos.sv.interapi.dp.bean.DeepLinkRequest;
import com.heytap.msp.opos.sv.interapi.dp.bean.DeepLinkResult;
import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.cmn.an.threadpool.ThreadPoolTool;
import com.ixtavio.mobae.base.manager.core.common.KitManager;
import com.ixtavio.mobae.base.manager.core.common.RequestIdGenerator;
import com.ixtavio.mobae.base.manager.core.common.SdkContext;
import com.ixtavio.mobae.dp.impl.launcher.DeepLinkLauncher;
import com.ixtavio.mobae.dp.api.params.IOpenDpListener;
import com.ixtavio.mobae.dp.api.params.OpenDpRequest;
import com.ixtavio.mobae.dp.api.params.OpenDpResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.StringBuilderFactory;

public class DpManagerImpl implements DpApi, DpAsyncApi {
    private static final String TAG = "DpManagerImpl";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile DpManagerImpl instance;

    private void logCost(OpenDpRequest openDpRequest, OpenDpResult openDpResult, long start) {
        // The elapsed time is appended straight after the label with no separator, so 15 ms logs
        // as costTime15.
        LogUtil.debug(TAG, "openDeepLink openDpRequest", openDpRequest, "openDpResult", openDpResult,
                StringBuilderFactory.create("costTime").append(System.currentTimeMillis() - start).toString());
    }

    public static DpManagerImpl getInstance() {
        if (instance == null) {
            synchronized (DpManagerImpl.class) {
                if (instance == null) {
                    instance = new DpManagerImpl();
                }
            }
        }
        return instance;
    }


    /**
     * 校验DpRequest
     */
    private boolean validateRequest(OpenDpRequest openDpRequest, OpenDpResult openDpResult) {
        // Checks run in order, so a null request reports code 2 before the URL is looked at; an
        // empty string and a null URL both give code 3.
        if (openDpRequest == null) {
            openDpResult.setCode(2);
            openDpResult.setMsg("openDpRequest cannot be null");
            return false;
        }

        if (TextUtils.isEmpty(openDpRequest.deepLinkUrl)) {
            openDpResult.setCode(3);
            openDpResult.setMsg("deepLinkUrl cannot be null");
            return false;
        }
        return true;
    }

    /**
     * 校验SDK的初始化
     */
    private boolean checkInit(OpenDpResult resultDto) {
        if (!SdkContext.getInstance().isInited()) {
            resultDto.setCode(1);
            resultDto.setMsg("SDK not init");
            return false;
        }
        return true;
    }


    /**
     * Returns true only when the module returns a non-null result with code 0. A null result, any
     * other code or any Throwable gives false, which lets openDeepLink fall back.
     */
    private boolean tryOpenByKit(OpenDpRequest openDpRequest, OpenDpResult openDpResult) {
        boolean success;
        try {
            KitManager.getInstance().prepare();
            DeepLinkRequest deepLinkRequest = new DeepLinkRequest();
            deepLinkRequest.setDeepLinkUrl(openDpRequest.deepLinkUrl);
            deepLinkRequest.setReqId(openDpRequest.reqId);
            deepLinkRequest.setTokenInfo(openDpRequest.tokenInfo);
            deepLinkRequest.setClickTraceId(openDpRequest.clickTraceId);
            // The id is written into the result before the module runs, so the caller gets it back
            // even when the kit attempt fails or throws.
            String dpRequestId = RequestIdGenerator.generate();
            deepLinkRequest.setDpRequestId(dpRequestId);
            openDpResult.setDpRequestId(dpRequestId);
            DeepLinkResult deepLinkResult = DpModuleManager.getInstance().executeDeepLink(SdkContext.getInstance().getContext(), deepLinkRequest);
            LogUtil.debug(TAG, "tryOpenDpByKit deepLinkResult", deepLinkResult);
            success = deepLinkResult != null && deepLinkResult.getCode() == 0;
        } catch (Throwable throwable) {
            success = false;
            LogUtil.error(TAG, "tryOpenDpByKit", throwable);
        }

        return success;
    }

    @Override
    public Map<String, JSONObject> getClientTokenSupportInfo() {
        HashMap<String, JSONObject> supportInfo = new HashMap<>();
        // Without initialization this returns an empty map rather than throwing.
        if (!SdkContext.getInstance().isInited()) {
            LogUtil.error(TAG, "please init first");
            return supportInfo;
        }

        try {
            JSONObject dp = new JSONObject();
            dp.put("versionCode", MSPSvSDK.getInstance().getSupportAuthVerCodeList(SdkContext.getInstance().getContext()));
            // The entry is put only after the JSON object is filled, so if fetching the version
            // list throws, the returned map stays empty.
            supportInfo.put("cm.dp", dp);
        } catch (Throwable throwable) {
            LogUtil.error(TAG, "getClientTokenSupportInfo", throwable);
        }
        LogUtil.debug(TAG, "getClientTokenSupportInfo", supportInfo);
        return supportInfo;
    }

    @Override
    public OpenDpResult openDeepLink(OpenDpRequest openDpRequest) {
        // Defaults to allowing the DeepLinkLauncher fallback.
        return openDeepLink(openDpRequest, true);
    }

    @Override
    public OpenDpResult openDeepLink(OpenDpRequest openDpRequest, boolean shouldLoadByMid) {
        long start = System.currentTimeMillis();
        OpenDpResult openDpResult = new OpenDpResult();
        // Starts at 99; each path below replaces it, and the catch block sets 99 again along with
        // the exception message.
        openDpResult.setCode(99);
        try {
            if (!checkInit(openDpResult)) {
                logCost(openDpRequest, openDpResult, start);
                return openDpResult;
            }

            //校验参数
            if (!validateRequest(openDpRequest, openDpResult)) {
                logCost(openDpRequest, openDpResult, start);
                return openDpResult;
            }

            boolean success = false;
            if (tryOpenByKit(openDpRequest, openDpResult)) {
                success = true;
                LogUtil.info(TAG, "openDeepLink success By Kit");
            } else {
                // With shouldLoadByMid false, a failed kit attempt is final and the result gets
                // code 4.
                if (shouldLoadByMid) {
                    success = DeepLinkLauncher.launch(SdkContext.getInstance().getContext(), openDpRequest.deepLinkUrl);
                }
            }

            if (success) {
                openDpResult.setCode(0);
                openDpResult.setMsg("success");
            } else {
                openDpResult.setCode(4);
                openDpResult.setMsg("execute failed");
            }
        } catch (Throwable throwable) {
            LogUtil.error(TAG, "openDeepLink", throwable);
            openDpResult.setCode(99);
            // getMessage can return null, so msg may be null for this code.
            openDpResult.setMsg(throwable.getMessage());
        }
        logCost(openDpRequest, openDpResult, start);
        return openDpResult;
    }

    @Override
    public void openDeepLink(final OpenDpRequest openDpRequest, final IOpenDpListener openDpListener) {
        // Returns at once. The listener is called on a pool thread rather than the caller's
        // thread, and it is skipped when null while the open itself still runs.
        ThreadPoolTool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Uses the one-argument overload, so the async path always allows the fallback.
                OpenDpResult openDpResult = openDeepLink(openDpRequest);
                if (openDpListener != null) {
                    openDpListener.onResult(openDpResult);
                }
            }
        });
    }
}
