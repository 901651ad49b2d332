/*
 * Sends web display requests to WebExportActivity over the bridge. Each of the five public methods
 * hands the inherited call the caller's activity, the target class name, the matching method id
 * and the arguments. Bridge exceptions propagate to the caller.
 */
package com.ixtavio.mobad.core.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ixtavio.mobad.core.callback.IWebShowCallback;
import com.ixtavio.mobad.core.callback.WebVideoShowCallback;
import com.ixtavio.mobad.core.entity.AdDataContext;
import com.ixtavio.mobad.core.entity.ShowConfig;
import com.ixtavio.process.bridge.client.BaseActivityClient;
import com.ixtavio.process.bridge.provider.BridgeDispatchException;
import com.ixtavio.process.bridge.provider.BridgeExecuteException;

public final class WebExportActivityClient extends BaseActivityClient {
    @Override
    public String getTargetClass() {
        // Fully qualified name of WebExportActivity, kept by hand; it must be edited if that class
        // moves.
        return "com.ixtavio.mobad.core.act.WebExportActivity";
    }

    public WebExportActivityClient(Context context, Bundle extraDefaultBinderOptions) {
        super(context, extraDefaultBinderOptions);

        // Replaces the inherited action list with the web action, which differs from the one
        // AdShowActivityClient sets.
        this.defaultActions = new String[]{"com.ixtavio.ads.mob.core.web"};

    }

    public final void showAdWeb(Activity activity, AdDataContext adData, ShowConfig config,
        IWebShowCallback webShowCallback) throws BridgeExecuteException, BridgeDispatchException {
        call(activity, getTargetClass(), 1, adData, config, webShowCallback);
    }

    public final void showWebWithVideo(Activity activity, AdDataContext adData,
        ShowConfig config, WebVideoShowCallback webVideoShowCallback) throws BridgeExecuteException, BridgeDispatchException {
        // Id 2 routes to showWebWithVideo, the only target whose callback type differs from the
        // other four.
        call(activity, getTargetClass(), 2, adData, config, webVideoShowCallback);
    }

    public final void showAppDesc(Activity activity, AdDataContext adData, ShowConfig config,
        IWebShowCallback webShowCallback) throws BridgeExecuteException, BridgeDispatchException {
        // Ids do not follow file order: showAppDesc is 5, showPermission 4 and showPrivacy 3,
        // matching the annotations on WebExportActivity.
        call(activity, getTargetClass(), 5, adData, config, webShowCallback);
    }

    public final void showPermission(Activity activity, AdDataContext adData, ShowConfig config,
        IWebShowCallback webShowCallback) throws BridgeExecuteException, BridgeDispatchException {
        call(activity, getTargetClass(), 4, adData, config, webShowCallback);
    }

    public final void showPrivacy(Activity activity, AdDataContext adData, ShowConfig config,
        IWebShowCallback webShowCallback) throws BridgeExecuteException, BridgeDispatchException {
        call(activity, getTargetClass(), 3, adData, config, webShowCallback);
    }
}
