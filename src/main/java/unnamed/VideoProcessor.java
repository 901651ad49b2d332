/*
 * Extends the video frame processor manager with a way to set the playback position. Its Factory
 * builds an instance from a context, input and output color info, constants, a listener, an
 * executor for error handling and a list of effects, and may throw during creation.
 */
package unnamed;

import android.content.Context;

import com.oplus.tbl.exoplayer2.ColorInfo;
import com.oplus.tbl.exoplayer2.util.UnstableApi;

import java.util.List;
import java.util.concurrent.Executor;

@UnstableApi
public interface VideoProcessor extends VideoFrameProcessorManager {
    void setPositionUs(long positionUs);

    interface Factory {
        VideoProcessor create(Context context, ColorInfo inputColorInfo,
                              ColorInfo outputColorInfo, MediaConstants constants,
                              Marker listener,
                              Executor errorHandlingExecutor,
                              List effects) throws com.oplus.tbl.exoplayer2.at;
    }
}
