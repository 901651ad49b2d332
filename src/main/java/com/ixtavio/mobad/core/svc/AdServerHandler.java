/*
 * Contract that AdServer both implements and forwards to through its delegate field, covering kit
 * info, ad requests, showing, render control and ad events. Parameters marked BridgeCallback are
 * the callback objects through which results come back, because the request and show methods
 * return void.
 */
package com.ixtavio.mobad.core.svc;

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

public interface AdServerHandler {

    /**
     * 获取kit信息
     */
    KitInfo getKitInfo();

    /**
     * 请求广告
     */
    void requestAd(CoreAdRequest coreAdRequest, @BridgeCallback AdLoadCallback adLoadCallback);

    /**
     * 请求广告列表
     */
    void requestAdData(CoreAdRequest coreAdRequest, @BridgeCallback MultiAdLoadCallback multiAdLoadCallback);

    /**
     * 销毁广告
     */
    void onDestroy(AdDestroyData adDestroyData);

    /**
     * 释放广告
     */
    void release();

    /**
     * Takes a raw IBinder alongside the AdShowCallback; AdServer passes both to the delegate
     * unchanged.
     */
    void show(AdDataContext adDataContext, ShowTemplateConfig config, IBinder showCallbackBinder, @BridgeCallback AdShowCallback showCallback);

    /**
     * 开始渲染
     */
    void startRender(RenderData renderData);

    /**
     * 暂停渲染
     */
    void pauseRender(RenderData renderData);

    /**
     * Like the other render controls, takes only RenderData; AdServer forwards it under methodId
     * 8.
     */
    void resumeRender(RenderData renderData);

    /**
     * 停止渲染
     */
    void stopRender(RenderData renderData);

    /**
     * The six event methods each pair the ad's AdDataContext with one event-specific payload;
     * AdServer maps them to methodIds 11 to 16.
     */
    void onRender(AdDataContext adDataContext, AdRenderData adRenderData);

    void onExpose(AdDataContext adDataContext, AdExposeData adExposeData);

    void onClose(AdDataContext adDataContext, AdCloseData adCloseData);

    void onClick(AdDataContext adDataContext, AdClickData adClickData);

    void onProcess(AdDataContext adDataContext, AdProcessData adProcessData);

    void onFeedBack(AdDataContext adDataContext, AdFeedBackData adFeedBackData);

}
