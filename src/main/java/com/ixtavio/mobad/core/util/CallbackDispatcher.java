/*
 * Forwards a load result and its extension data to a CallbackListener on the calling thread, and
 * does nothing when the listener is null.
 */
package com.ixtavio.mobad.core.util;

import com.ixtavio.mobad.api.callback.CallbackListener;
import com.ixtavio.mobad.core.entity.data.ResultData;
import com.ixtavio.mobad.core.entity.ext.OnLoadExt;

public class CallbackDispatcher {
    public static void dispatchLoadResult(final CallbackListener callbackListener, final ResultData resultData, final OnLoadExt onLoadExt) {
        if (callbackListener == null) {
            return;
        }
        callbackListener.onLoadResult(resultData, onLoadExt);
    }
}
