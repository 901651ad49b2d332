/*
 * Describes a native canvas target with a request ID, a fixed action name and a canvas URL, and
 * reports type 19.
 */
package com.ixtavio.mobad.cmn.func.adhandler.target;

import android.text.TextUtils;

import com.ixtavio.mobad.model.data.AdItemData;

public class NativeCanvasHandler implements HandlerTarget {

    public static NativeCanvasHandler create(AdItemData adItemData) {
        // The ad item's extra info is used as reqId.
        String reqId  = adItemData.getExtraInfo();
        String canvasUrl = adItemData.getCanvasUrl();
        String actionName = "nativeOpenAdCanvas";
        return new NativeCanvasHandler(reqId,actionName,canvasUrl);
    }

    public String reqId;
    public String actionName;
    public String canvasUrl;

    public NativeCanvasHandler(String reqId,String actionName,String canvasUrl) {
        this.reqId = reqId;
        this.actionName = actionName;
        this.canvasUrl = canvasUrl;
    }

    @Override
    public int getType() {
        return 19;
    }
    public boolean isValid() {
        // create always sets actionName, so for instances it builds, validity depends on reqId and
        // canvasUrl. Direct construction must supply all three values.
        return !TextUtils.isEmpty(reqId) && !TextUtils.isEmpty(actionName) && !TextUtils.isEmpty(canvasUrl);
    }
}
