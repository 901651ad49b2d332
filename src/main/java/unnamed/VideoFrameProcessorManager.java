/*
 * Declares how a video frame processor is exposed, prepared, given a listener (which may be null)
 * and flushed.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.oplus.tbl.exoplayer2.VideoFrameProcessor;
import com.oplus.tbl.exoplayer2.util.UnstableApi;

@UnstableApi
public interface VideoFrameProcessorManager {

    VideoFrameProcessor getVideoFrameProcessor();

    void prepare() throws com.oplus.tbl.exoplayer2.at;


    void setListener(@Nullable SurfaceKey listener);

    void flush();

    @UnstableApi
    interface Marker {
    }
}
