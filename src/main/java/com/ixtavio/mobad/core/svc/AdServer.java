/*
 * Serving side of the main ad bridge, covering kit info, ad requests, showing, render controls and
 * ad lifecycle events. FACTORY passes the application context to getInstance, which returns one
 * shared instance. Each method carries the methodId that AdServerClient sends, checks the delegate
 * field and forwards the call unchanged. With no delegate, the void methods do nothing and
 * getKitInfo returns null. Ids run from 1 to 16 but not in declaration order, so they are matched
 * by number, not by position.
 */
package com.ixtavio.mobad.core.svc;

import android.content.Context;
import android.os.IBinder;

import com.ixtavio.mobad.core.callback.AdLoadCallback;
import com.ixtavio.mobad.core.callback.AdShowCallback;
import com.ixtavio.mobad.core.callback.MultiAdLoadCallback;
import com.ixtavio.mobad.core.entity.AdDataContext;
import com.ixtavio.mobad.core.entity.KitInfo;
import com.ixtavio.mobad.core.entity.ShowTemplateConfig;
import com.ixtavio.mobad.core.entity.data.AdClickData;
import com.ixtavio.mobad.core.entity.data.AdCloseData;
import com.ixtavio.mobad.core.entity.data.AdDestroyData;
import com.ixtavio.mobad.core.entity.data.AdExposeData;
import com.ixtavio.mobad.core.entity.data.AdFeedBackData;
import com.ixtavio.mobad.core.entity.data.AdProcessData;
import com.ixtavio.mobad.core.entity.data.AdRenderData;
import com.ixtavio.mobad.core.entity.data.CoreAdRequest;
import com.ixtavio.mobad.core.entity.data.RenderData;
import com.ixtavio.process.bridge.annotation.BridgeCallback;
import com.ixtavio.process.bridge.annotation.BridgeMethod;
import com.ixtavio.process.bridge.annotation.IBridgeTargetIdentify;
import com.ixtavio.process.bridge.provider.IBridgeHandler;

/**
 * 跨进程桥接的广告服务，调用转发给代理，无代理时忽略
 */
public class AdServer implements AdServerHandler, IBridgeHandler {
    /**
     * getInstance creates this once, and every FACTORY lookup shares it.
     */
    private static AdServer instance;
    public static final Factory FACTORY = new Factory() {
        @Override
        public IBridgeHandler getInstance(Context context, IBridgeTargetIdentify iBridgeTargetIdentify) {
            // The target identify is ignored; every lookup gets the same instance, whatever
            // context or identify the bridge passes.
            return AdServer.getInstance(context.getApplicationContext());
        }
    };

    /**
     * All handler calls go here; when it is null, every bridged call below becomes a no-op, and
     * getKitInfo returns null.
     */
    private AdServerHandler delegate;

    private AdServer(Context context) {
    }

    public static final AdServer getInstance(Context context) {
        // Double-checked: the unlocked test avoids locking after creation, and the locked test
        // keeps racing threads from creating two instances.
        if (instance == null) {
            synchronized (AdServer.class) {
                if (instance == null) {
                    instance = new AdServer(context);
                }
            }
        }
        return instance;
    }

    @BridgeMethod(methodId = 1)
    @Override
    public KitInfo getKitInfo() {
        return delegate == null ? null : delegate.getKitInfo();
    }

    @BridgeMethod(methodId = 2)
    @Override
    public void requestAd(CoreAdRequest coreAdRequest, @BridgeCallback AdLoadCallback adLoadCallback) {
        // Without a delegate the request is dropped and adLoadCallback is never invoked, so a
        // caller waiting on it gets no reply.
        if (null == delegate) {
            return ;
        }
        delegate.requestAd(coreAdRequest,adLoadCallback);
    }

    /**
     * Id 10, not 3: the number only has to equal the one AdServerClient.requestAdData sends.
     */
    @BridgeMethod(methodId = 10)
    @Override
    public void requestAdData(CoreAdRequest coreAdRequest, @BridgeCallback MultiAdLoadCallback multiAdLoadCallback) {
        if (null == delegate) {
            return ;
        }
        delegate.requestAdData(coreAdRequest,multiAdLoadCallback);
    }

    @BridgeMethod(methodId = 3)
    @Override
    public void onDestroy(AdDestroyData adDestroyData) {
        if (null == delegate) {
            return ;
        }
        delegate.onDestroy(adDestroyData);
    }

    /**
     * release takes no arguments, so the delegate alone decides what to free; with no delegate
     * nothing is released.
     */
    @BridgeMethod(methodId = 4)
    @Override
    public void release() {
        if (null == delegate) {
            return ;
        }
        delegate.release();
    }

    @BridgeMethod(methodId = 5)
    @Override
    public void show(AdDataContext adDataContext, ShowTemplateConfig config, IBinder showCallbackBinder,@BridgeCallback AdShowCallback showCallback) {
        if (null == delegate) {
            return ;
        }
        delegate.show(adDataContext,config,showCallbackBinder,showCallback);
    }

    /**
     * The four render controls, ids 6 to 9, each pass a RenderData straight to the delegate; no
     * order among start, pause, resume and stop is enforced here.
     */
    @BridgeMethod(methodId = 6)
    @Override
    public void startRender(RenderData renderData) {
        if (null == delegate) {
            return ;
        }
        delegate.startRender(renderData);
    }

    @BridgeMethod(methodId = 7)
    @Override
    public void pauseRender(RenderData renderData) {
        if (null == delegate) {
            return ;
        }
        delegate.pauseRender(renderData);
    }

    @BridgeMethod(methodId = 8)
    @Override
    public void resumeRender(RenderData renderData) {
        if (null == delegate) {
            return ;
        }
        delegate.resumeRender(renderData);
    }

    @BridgeMethod(methodId = 9)
    @Override
    public void stopRender(RenderData renderData) {
        if (null == delegate) {
            return ;
        }
        delegate.stopRender(renderData);
    }

    /**
     * Event methods 11 to 16 each take the ad's AdDataContext plus one event-specific data object
     * and forward both in the same order.
     */
    @BridgeMethod(methodId = 11)
    @Override
    public void onRender(AdDataContext adDataContext, AdRenderData adRenderData) {
        if (null == delegate) {
            return ;
        }
        delegate.onRender(adDataContext,adRenderData);
    }

    @BridgeMethod(methodId = 12)
    @Override
    public void onExpose(AdDataContext adDataContext, AdExposeData adExposeData) {
        if (null == delegate) {
            return ;
        }
        delegate.onExpose(adDataContext,adExposeData);
    }

    @BridgeMethod(methodId = 13)
    @Override
    public void onClose(AdDataContext adDataContext, AdCloseData adCloseData) {
        if (null == delegate) {
            return ;
        }
        delegate.onClose(adDataContext,adCloseData);
    }

    @BridgeMethod(methodId = 14)
    @Override
    public void onClick(AdDataContext adDataContext, AdClickData adClickData) {
        if (null == delegate) {
            return ;
        }
        delegate.onClick(adDataContext,adClickData);
    }

    @BridgeMethod(methodId = 15)
    @Override
    public void onProcess(AdDataContext adDataContext, AdProcessData adProcessData) {
        if (null == delegate) {
            return ;
        }
        delegate.onProcess(adDataContext,adProcessData);
    }

    @BridgeMethod(methodId = 16)
    @Override
    public void onFeedBack(AdDataContext adDataContext, AdFeedBackData adFeedBackData) {
        if (null == delegate) {
            return ;
        }
        delegate.onFeedBack(adDataContext,adFeedBackData);
    }
}
