/*
 * Every get() call returns a new, unstarted HandlerThread whose name is built from the id and a
 * fixed prefix.
 */
package unnamed;

import android.os.HandlerThread;

public final class HandlerThreadSupplier implements com.google.common.base.r {
    public final int id;

    public HandlerThreadSupplier(int id) {
        this.id = id;
    }

    @Override
    public final Object get() {
        return new HandlerThread(com.google.android.exoplayer2.mediacodec.a_2.o(this.id, "ExoPlayer:MediaCodecAsyncAdapter:"));
    }
}
