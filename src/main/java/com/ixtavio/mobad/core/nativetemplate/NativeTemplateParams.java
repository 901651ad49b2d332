/*
 * Immutable bundle of the inputs NativeTemplateAdViewFactory needs to turn one load result into
 * views. It carries the ad context, the position id, the raw response, the parsed helper data, a
 * cache, and the listener each built view reports to. All fields are final and set once by the
 * constructor, and the getters return them as stored.
 */
package com.ixtavio.mobad.core.nativetemplate;

import com.ixtavio.mobad.AdContext;
import com.ixtavio.mobad.ad.nativead.AdListener2;
import com.ixtavio.mobad.core.entity.MultiAdResponse;
import com.ixtavio.mobad.core.template.AdCacheManager;
import com.ixtavio.mobad.model.utils.AdHelper;

public class NativeTemplateParams {
    private final AdContext adContext;
    private final String posId;
    private final MultiAdResponse adResponse;
    private final AdHelper.AdHelperData adHelperData;
    private final AdCacheManager cache;
    private final AdListener2 adListener;

    public NativeTemplateParams(
            AdContext adContext,
            String posId,
            MultiAdResponse adResponse,
            AdHelper.AdHelperData adHelperData,
            AdCacheManager cache,
            AdListener2 adListener
    ) {
        this.adContext = adContext;
        // Becomes the placement or position id of every view built from this bundle.
        this.posId = posId;
        this.adResponse = adResponse;
        this.adHelperData = adHelperData;
        this.cache = cache;
        this.adListener = adListener;
    }

    public AdContext getAdContext() {
        return adContext;
    }

    public String getPosId() {
        return posId;
    }

    public MultiAdResponse getResponse() {
        return adResponse;
    }

    public AdHelper.AdHelperData getAdHelperData() {
        return adHelperData;
    }

    public AdListener2 getAdListener() {
        return adListener;
    }

}
