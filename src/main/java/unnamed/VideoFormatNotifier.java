/*
 * Reads the current Format from the renderer field held in sink and hands the listener a
 * VideoSink$b built from the dispatcher and that format.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.Format;
import com.oplus.tbl.exoplayer2.video.VideoSink$b;

public final class VideoFormatNotifier implements Runnable {
    public final com.oplus.tbl.exoplayer2.video.a_2 videoRenderer;
    public final VideoEventListener listener;
    public final com.oplus.tbl.exoplayer2.at eventDispatcher;
    public VideoFormatNotifier(com.oplus.tbl.exoplayer2.video.a_2 renderer,VideoEventListener listener, com.oplus.tbl.exoplayer2.at dispatcher) {
        this.videoRenderer = renderer;
        this.listener = listener;
        this.eventDispatcher = dispatcher;
    }

    @Override
    public final void run(){
        com.oplus.tbl.exoplayer2.video.a_2 renderer = videoRenderer;
        VideoEventListener eventListener = listener;
        com.oplus.tbl.exoplayer2.at eventDispatcher = this.eventDispatcher;
        com.oplus.tbl.exoplayer2.video.a_2.d sink = renderer.j;
        // Both the sink and its format go through Checks.checkNotNull before the event is built.
        Checks.checkNotNull(sink);
        Format format = sink.g;
        Checks.checkNotNull(format);
        eventListener.onVideoSinkEvent(new VideoSink$b(eventDispatcher, format));
    }
}
