/*
 * Packages a video size change for later delivery: run passes the stored VideoSize to the
 * listener's onVideoSizeChanged on whichever thread runs it.
 */
package unnamed;

public final class FrameCallbackRunnable implements Runnable {

    public final com.oplus.tbl.exoplayer2.video.a_2.d frameInfo;

    public final VideoSize videoSize;

    public final VideoEventListener listener;

    public FrameCallbackRunnable(VideoEventListener videoEventListener, com.oplus.tbl.exoplayer2.video.a_2.d dVar,
            VideoSize videoSize) {
        this.listener = videoEventListener;
        this.frameInfo = dVar;
        this.videoSize = videoSize;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.listener.onVideoSizeChanged(this.videoSize);
    }
}
