/*
 * Builds the shared metadata Bundle that goes with client requests. fillCommonBundle takes the
 * caller's Bundle, or the client's own Bundle from getClientData when none is given. It reads the
 * kit name from that Bundle, then nests a new common Bundle holding fixed SDK version values, the
 * calling package name, the kit name and an empty IPC time recorder Bundle.
 */
package com.heytap.mspsdk.util;

import android.os.Bundle;

import com.heytap.mspsdk.core.MspContextHolder;
import com.ixtavio.process.bridge.client.BaseActivityClient;
import com.ixtavio.process.bridge.client.BaseProviderClient;
import com.ixtavio.process.bridge.client.BaseServiceClient;

public class ClientBundleUtils {
    /**
     * 拿到客户端的Bundle
     */
    public static <T> Bundle getClientData(T client) {
        // Provider, service and activity clients return their own Bundle; any other type,
        // including null, gets this empty one.
        Bundle data = new Bundle();
        if (client instanceof BaseProviderClient) {
            // Content Provider
            data = ((BaseProviderClient) client).getData();
        } else if (client instanceof BaseServiceClient) {
            // Service
            data = ((BaseServiceClient) client).getData();
        } else if (client instanceof BaseActivityClient) {
            // Activity
            data = ((BaseActivityClient) client).getData();
        }
        return data;
    }

    /**
     * 填充公共信息的Bundle
     */
    public static <T> Bundle fillCommonBundle(T client, Bundle data) {
        if (null == data) {
            data = getClientData(client);
        }
        // A missing kit name is stored as null in the common Bundle.
        Bundle commonBundle = buildCommonBundle(data.getString("msp_sdk_kit_name"));
        data.putBundle("msp_sdk_common_bundle", commonBundle);
        return data;
    }

    private static Bundle buildCommonBundle(String kitName) {
        Bundle commonBundle = new Bundle();
        commonBundle.putInt("msp_sdk_version_code", 2000113);
        commonBundle.putString("msp_sdk_verison_name", "2.0.1.13");
        commonBundle.putString("msp_sdk_calling_pkg", MspContextHolder.getInstance().getContext().getPackageName());
        commonBundle.putString("msp_sdk_kit_name", kitName);
        commonBundle.putBundle("msp_sdk_ipc_time_recorder_bundle", new Bundle());
        return commonBundle;
    }
}
