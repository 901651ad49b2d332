/*
 * Runnable that defers one of two static calls, chosen by the constructor used: kind 0 passes the
 * stored target, context, key and callback to one method, kind 1 passes target, context, callback
 * and key to another. The fields are typed Object so both variants share this one class.
 */
package unnamed;

import android.content.Context;

public final class DeferredInitRunnable implements Runnable {
    public final int kind;
    public final Object callback;
    public final Context context;
    public final String key;
    public final Object target;

    public DeferredInitRunnable(com.heytap.nearx.tangramconfig.kit.b.b bVar, Context context, String str,
            com.heytap.nearx.tangramconfig.kit.a.a_2 aVar) {
        this.kind = 0;
        this.target = bVar;
        this.context = context;
        this.key = str;
        this.callback = aVar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        // Only the two constructors set kind, to 0 or 1; any value other than 0 takes the default
        // branch.
        switch (i) {
            case 0:
                com.heytap.nearx.tangramconfig.kit.b.b.h((com.heytap.nearx.tangramconfig.kit.b.b) obj, this.context,
                        this.key, (com.heytap.nearx.tangramconfig.kit.a.a_2) this.callback);
                return;
            default:
                com.hihonor.adsdk.common.video.n.i.e.d.a((com.hihonor.adsdk.common.video.n.i.e.d) obj, this.context,
                        (com.hihonor.adsdk.common.video.n.i.e.e) this.callback, this.key);
                return;
        }
    }

    public DeferredInitRunnable(com.hihonor.adsdk.common.video.n.i.e.d dVar, Context context,
            com.hihonor.adsdk.common.video.n.i.e.e eVar, String str) {
        this.kind = 1;
        this.target = dVar;
        this.context = context;
        this.callback = eVar;
        this.key = str;
    }
}
