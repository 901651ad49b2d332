/*
 * Sends show requests to AdShowActivity over the bridge. Each public method hands the inherited
 * call the caller's activity, the target class name, a numeric method id and the arguments.
 * BridgeExecuteException and BridgeDispatchException pass straight through to the caller.
 */
package com.ixtavio.mobad.core.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ixtavio.mobad.core.callback.IAdShowCallback;
import com.ixtavio.mobad.core.callback.IWebShowCallback;
import com.ixtavio.mobad.core.entity.AdDataContext;
import com.ixtavio.mobad.core.entity.ShowConfig;
import com.ixtavio.process.bridge.client.BaseActivityClient;
import com.ixtavio.process.bridge.provider.BridgeDispatchException;
import com.ixtavio.process.bridge.provider.BridgeExecuteException;

public final class AdShowActivityClient extends BaseActivityClient {
    @Override
    public String getTargetClass() {
        // Must equal the fully qualified name of AdShowActivity; this string is kept by hand, so
        // moving or renaming that class means editing it.
        return "com.ixtavio.mobad.core.act.AdShowActivity";
    }

    public AdShowActivityClient(Context context, Bundle extraDefaultBinderOptions) {
        super(context, extraDefaultBinderOptions);

        // Runs after super, replacing the inherited action list with one action that differs from
        // the one the web client sets.
        this.defaultActions = new String[]{"com.ixtavio.ads.mob.core.show"};
    }

    public final void showAd(Activity activity, AdDataContext adData, ShowConfig config, IAdShowCallback showCallback,
        IWebShowCallback webShowCallback) throws BridgeExecuteException, BridgeDispatchException {
        // Id 1 selects showAd on the activity, and the arguments follow its parameter order;
        // showInterstitial below uses id 2 the same way.
        call(activity, getTargetClass(), 1, adData, config, showCallback, webShowCallback);
    }

    public final void showInterstitial(Activity activity, AdDataContext adData, ShowConfig config,
        IAdShowCallback showCallback, IWebShowCallback webShowCallback) throws BridgeExecuteException,
        BridgeDispatchException {
        call(activity, getTargetClass(), 2, adData, config, showCallback, webShowCallback);
    }
}
