/*
 * Holds a webview target with the item's title, the material's landing and page URLs and a show
 * listener, and reports type 15.
 */
package com.ixtavio.mobad.cmn.func.adhandler.target;

import android.text.TextUtils;

import com.ixtavio.mobad.core.callback.IWebShowCallback;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;

/**
 * Handler for webview ad actions.
 */
public class WebviewHandler implements HandlerTarget {

    public final String title;
    public final String landingUrl;
    public final String pageUrl;
    public final IWebShowCallback listener;

    /**
     * Both data arguments are dereferenced, so neither may be null; the listener is stored as
     * given and may be null.
     */
    private WebviewHandler(AdItemData adItemData, MaterialData materialData,IWebShowCallback listener) {
        this.title = adItemData.getTitle();
        this.landingUrl =materialData.getLandingUrl();
        this.pageUrl = materialData.getPageUrl();
        this.listener = listener;
    }

    public static WebviewHandler create(AdItemData adItemData, MaterialData materialData,IWebShowCallback listener) {
        return new WebviewHandler(adItemData, materialData,listener);
    }

    @Override
    public int getType() {
        return 15;
    }

    public boolean isValid() {
        // Only pageUrl decides validity; landingUrl may be empty.
        return !TextUtils.isEmpty(pageUrl);
    }
}
