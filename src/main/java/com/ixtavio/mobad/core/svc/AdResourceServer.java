/*
 * Serving side of the resource bridge. FACTORY hands out one lazily created instance regardless of
 * the target identify. loadResource, registered as methodId 1, forwards the request to the
 * delegate field and returns null when no delegate is set.
 */
package com.ixtavio.mobad.core.svc;

import android.content.Context;

import com.ixtavio.mobad.core.entity.ResourceRequestData;
import com.ixtavio.mobad.core.entity.ResourceResultData;
import com.ixtavio.process.bridge.annotation.BridgeMethod;
import com.ixtavio.process.bridge.annotation.IBridgeTargetIdentify;
import com.ixtavio.process.bridge.provider.IBridgeHandler;

/**
 * 跨进程桥接的资源服务，调用转发给代理，无代理时返回null
 */
public class AdResourceServer implements AdResourceHandler, IBridgeHandler {

    /**
     * @description 桥接处理器的工厂，返回单例
     */
    public static Factory FACTORY = new Factory() {
        @Override
        public IBridgeHandler getInstance(Context context, IBridgeTargetIdentify iBridgeTargetIdentify) {
            return AdResourceServer.getInstance(context);
        }
    };
    /**
     * volatile so that the double-checked locking below publishes a completed instance.
     */
    private static volatile AdResourceServer instance;
    private AdResourceHandler delegate;


    private AdResourceServer(Context context) {
    }

    public static AdResourceServer getInstance(Context context) {
        if (instance == null) {
            synchronized (AdResourceServer.class) {
                if (instance == null) {
                    instance = new AdResourceServer(context);
                }
            }
        }
        return instance;
    }

    @BridgeMethod(methodId = 1)
    @Override
    public ResourceResultData loadResource(ResourceRequestData resourceRequestData) {
        // The null returned here corresponds to the privacy server's false, and callers cannot
        // tell a missing delegate from a delegate that itself returned null.
        return delegate == null ? null : delegate.loadResource(resourceRequestData);
    }
}
