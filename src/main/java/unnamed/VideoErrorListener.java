/*
 * Forwards video frame processor errors to the owning graph's executor, so the error is handled
 * there rather than on the reporting thread.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.VideoFrameProcessor;

public final class VideoErrorListener implements VideoFrameProcessor.b {
    public final BaseVideoGraph owner;

    public VideoErrorListener(BaseVideoGraph owner) {
        this.owner = owner;
    }

    public final void a(com.oplus.tbl.exoplayer2.at at) {
        // The runnable carries this listener, the error and the tag 2.
        this.owner.executor.execute(new IndexedRunnable(this, at, 2));
    }
}
