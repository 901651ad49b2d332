/* Stand-in for the OPPO (heytap msp mobad) ad SDK (not served here): only the members this app calls; loads end in the SDK's onAdFailed callback. */
package com.heytap.msp.mobad.api;

import android.content.Context;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    private MobAdManager() {
    }

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    /** Releases the SDK when the app leaves; the stand-in holds nothing to release. */
    public void exit(Context context) {
    }
}
