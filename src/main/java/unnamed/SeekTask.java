/*
 * Runnable that captures a dispatcher and a position, so that running it passes the position to a
 * on the dispatcher's b listener.
 */
package unnamed;

public final class SeekTask implements Runnable {
    public final com.oplus.tbl.exoplayer2.audio.a_2.a_3 dispatcher;
    public final long position;

    public SeekTask(com.oplus.tbl.exoplayer2.audio.a_2.a_3 dispatcher, long position) {
        this.dispatcher = dispatcher;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        com.oplus.tbl.exoplayer2.audio.a_2.a_3 dispatcher = this.dispatcher;
        long position = this.position;
        com.oplus.tbl.exoplayer2.audio.a_2 listener = dispatcher.b;
        int sdkInt = MediaUtil.SDK_INT;
        listener.a(position);
    }
}
