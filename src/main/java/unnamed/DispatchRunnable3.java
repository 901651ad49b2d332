/*
 * Packs two arguments and a selector into one Runnable, so that three different deferred calls
 * share a single class. run chooses the call by type, casts both stored arguments to the types
 * that call needs, and invokes it.
 */
package unnamed;

import java.util.List;

public final class DispatchRunnable3 implements Runnable {

    public final int type;

    public final Object first;

    public final Object second;

    public DispatchRunnable3(Object obj, Object obj2, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Types 0 and 1 map to fixed calls; any other value, not only 2, falls through to the
        // video listener branch.
        switch (this.type) {
            case 0:
                com.heytap.httpdns.a.b.b((com.heytap.httpdns.a.b) this.first, (List) this.second);
                return;
            case 1:
                com.heytap.nearx.tangramconfig.g.l.d((com.heytap.nearx.tangramconfig.g.l) this.first,
                        (com.heytap.nearx.tangramconfig.bean.e) this.second);
                return;
            default:
                com.oplus.tbl.exoplayer2.video.a_2 videoComponent = (com.oplus.tbl.exoplayer2.video.a_2) this.first;
                VideoEventListener videoEventListener = (VideoEventListener) this.second;
                Preconditions.checkNotNull(videoComponent.j);
                videoEventListener.onRendererEvent();
                return;
        }
    }
}
