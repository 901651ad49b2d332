/*
 * Runnable that, when executed, calls dispatch on the VideoEventTarget given to its constructor,
 * so that call can be queued on an executor or handler.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
    public final VideoEventTarget target;
    public final com.oplus.tbl.exoplayer2.video.a_2.d listener;

    public CallbackRunnable(VideoEventTarget obj, com.oplus.tbl.exoplayer2.video.a_2.d videoListener) {
        target = obj;
        listener = videoListener;
    }

    @Override
    public final void run() {
        target.dispatch();
    }
}
