/*
 * Mutable holder for one ad action's inputs: context, ad item, numeric type, result and show
 * listeners, target URL, a token and an extras map. Nothing is initialized, so every reference
 * starts as null and type starts as 0. All fields are public, so each getter returns whatever a
 * caller last assigned. The callback field has no getter and can only be read directly.
 */
package com.ixtavio.mobad.cmn.func.adhandler.info;

import android.content.Context;

import com.ixtavio.mobad.cmn.func.adhandler.AdHandler;
import com.ixtavio.mobad.cmn.func.util.ClickType;
import com.ixtavio.mobad.core.callback.IWebShowCallback;
import com.ixtavio.mobad.core.callback.WebVideoShowCallback;
import com.ixtavio.mobad.model.data.AdItemData;

import java.util.Map;

public class HandlerInfo {
    public Context context;
    public AdItemData adItem;
    public int type;
    public ClickType callback;
    public IWebShowCallback exposureListener;
    public AdHandler.ActionListener deeplinkCallback;
    public WebVideoShowCallback eventListener;
    public String url;
    public String token;
    public Map<String, String> extras;

    public Context getContext() { return context; }
    public AdItemData getAdItem() { return adItem; }
    public int getType() { return type; }
    public AdHandler.ActionListener getDeeplinkCallback() { return deeplinkCallback; }
    public IWebShowCallback getExposureListener() { return exposureListener; }
    public WebVideoShowCallback getEventListener() { return eventListener; }
    public String getUrl() { return url; }
    public String getToken() { return token; }
    public Map<String, String> getExtras() { return extras; }
}
