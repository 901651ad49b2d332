/* Stand-in for the Tencent GDT (YLH) ad SDK (not served here): only the members this app calls; loads end in the SDK's onNoAD callback. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

/** A rendered native express ad; only the SDK creates these, after a fill. */
public abstract class NativeExpressADView extends FrameLayout {
    protected NativeExpressADView(Context context) {
        super(context);
    }

    public abstract AdData getBoundData();

    public abstract void setMediaListener(NativeExpressMediaListener listener);

    public abstract void render();
}
