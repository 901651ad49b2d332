/*
 * Serving side of the privacy bridge. The bridge obtains the handler through FACTORY, which
 * ignores the target identify and returns the one lazily created instance. Each annotated method
 * maps a methodId to the matching AdPrivacyHandler call and forwards it to the delegate field,
 * returning false while that field is null.
 */
package com.ixtavio.mobad.core.svc;

import android.content.Context;

import com.ixtavio.mobad.ad.privacy.ComplianceInfo;
import com.ixtavio.mobad.core.callback.IWebShowCallback;
import com.ixtavio.process.bridge.annotation.BridgeCallback;
import com.ixtavio.process.bridge.annotation.BridgeMethod;
import com.ixtavio.process.bridge.annotation.IBridgeTargetIdentify;
import com.ixtavio.process.bridge.provider.IBridgeHandler;

/**
 * 跨进程桥接的隐私服务，调用转发给代理，无代理时返回false
 */
public class AdPrivacyServer implements AdPrivacyHandler, IBridgeHandler {

    /**
     * @description 桥接处理器的工厂，返回单例
     */
    public static Factory FACTORY = new Factory() {
        @Override
        public IBridgeHandler getInstance(Context context, IBridgeTargetIdentify iBridgeTargetIdentify) {
            return AdPrivacyServer.getInstance(context);
        }
    };
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile AdPrivacyServer instance;
    private AdPrivacyHandler delegate;

    private AdPrivacyServer(Context context) {
    }

    public static AdPrivacyServer getInstance(Context context) {
        // The first check skips locking once the instance exists; the second, under the class
        // lock, stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (AdPrivacyServer.class) {
                if (instance == null) {
                    instance = new AdPrivacyServer(context);
                }
            }
        }
        return instance;
    }

    @BridgeMethod(methodId = 1)
    @Override
    public boolean checkPrivacy(ComplianceInfo complianceInfo,@BridgeCallback IWebShowCallback webShowCallback) {
        return delegate == null ? false : delegate.checkPrivacy(complianceInfo, webShowCallback);
    }

    @BridgeMethod(methodId = 2)
    @Override
    public boolean updatePrivacy(ComplianceInfo complianceInfo, @BridgeCallback IWebShowCallback webShowCallback) {
        return delegate == null ? false : delegate.updatePrivacy(complianceInfo, webShowCallback);
    }

    @BridgeMethod(methodId = 3)
    @Override
    public boolean clearPrivacy(ComplianceInfo complianceInfo, @BridgeCallback IWebShowCallback webShowCallback) {
        return delegate == null ? false : delegate.clearPrivacy(complianceInfo, webShowCallback);
    }

}
