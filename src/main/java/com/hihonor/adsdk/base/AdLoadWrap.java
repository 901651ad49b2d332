/*
 * Wraps an ad loader and decides at each loadAd call whether to run it directly or through a proxy
 * loader from the factory. The setters only store the listener and slot, which are handed to the
 * chosen loader during loadAd, so both should be set before loading.
 */
package com.hihonor.adsdk.base;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.api.HnAdLoadAdapter;
import com.hihonor.adsdk.base.api.IAdLoad;
import com.hihonor.adsdk.base.callback.BaseListener;
import com.hihonor.adsdk.base.init.AdUnitConfigManager;
import com.hihonor.adsdk.base.net.resp.AdUnitInfo;
import com.hihonor.adsdk.common.log.Logger2;

@Keep
public class AdLoadWrap<LISTENER extends BaseListener> implements IAdLoad<LISTENER> {
    private static final String TAG = "AdManager";
    private final ProxyAdLoadFactory<LISTENER> proxyAdLoadFactory;
    private IAdLoad<LISTENER> hnAdLoad;
    private IAdLoad<LISTENER> mLoader;
    private LISTENER mListener;
    private AdSlot mAdSlot;

    public AdLoadWrap(IAdLoad<LISTENER> adLoad, ProxyAdLoadFactory<LISTENER> factory) {
        proxyAdLoadFactory = factory;
        hnAdLoad = adLoad;
    }

    @Override
    public void loadAd() {
        // 1.确认Loader，是HnAdLoadAdapter，还是ProxyXxxLoader
        mLoader = hnAdLoad;
        // Without a slot the unit config cannot be looked up, so the given loader runs with a null
        // slot.
        if (mAdSlot != null) {
            AdUnitInfo mAdUnitInfo = AdUnitConfigManager.getAdUnitInfo(mAdSlot.getSlotId());
            if (mAdUnitInfo != null && proxyAdLoadFactory.shouldUseProxy(mAdUnitInfo,
                        mAdSlot.getRenderType())) {
                // The proxy needs a HnAdLoadAdapter to wrap; any other loader type keeps running
                // directly even when the factory asks for a proxy.
                if (hnAdLoad instanceof HnAdLoadAdapter) {
                    mLoader = proxyAdLoadFactory.createProxyLoader(mAdUnitInfo, (HnAdLoadAdapter) hnAdLoad);
                }
            }
        }
        //2.有Loader，设置listener和AdSlot，调用loadAd()
        Logger2.i(TAG, "handleLoadAd mLoader = " + mLoader);
        // The listener and slot are passed on every call, so a proxy created just above receives
        // them before it loads.
        mLoader.setAdLoadListener(mListener);
        mLoader.setAdSlot(mAdSlot);
        mLoader.loadAd();
    }

    @Override
    public void setAdLoadListener(LISTENER listener) {
        mListener = listener;
    }

    @Override
    public void setAdSlot(AdSlot adSlot) {
        mAdSlot = adSlot;
    }
}
