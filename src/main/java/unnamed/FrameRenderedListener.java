/*
 * Adapts MediaCodec's frame-rendered callback to a stored listener. On each callback the owner is
 * only null-checked, and the listener is cast to one concrete video callback type and given the
 * first timestamp argument j. A listener of any other type makes that cast throw
 * ClassCastException.
 */
package unnamed;

import android.media.MediaCodec;

import java.util.Objects;

public final class FrameRenderedListener implements MediaCodec.OnFrameRenderedListener {

    public final com.oplus.tbl.exoplayer2.c.d owner;

    public final com.oplus.tbl.exoplayer2.c.a_2.b listener;

    public FrameRenderedListener(com.oplus.tbl.exoplayer2.c.d owner, com.oplus.tbl.exoplayer2.c.a_2.b listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override // android.media.MediaCodec.OnFrameRenderedListener
    public final void onFrameRendered(MediaCodec mediaCodec, long j, long j2) {
        com.oplus.tbl.exoplayer2.c.d renderer = this.owner;
        com.oplus.tbl.exoplayer2.c.a_2.b frameListener = this.listener;
        Objects.requireNonNull(renderer);
        ((com.oplus.tbl.exoplayer2.video.b.c) frameListener).a(j);
    }
}
