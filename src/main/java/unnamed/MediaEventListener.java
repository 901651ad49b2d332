/*
 * Combines several listener interfaces with further playback callbacks. These cover registration
 * against a player and looper, adding and removing AnalyticsListener instances, and media-queue
 * updates. They also cover decoder setup and release, input format changes, audio, video and sink
 * errors, frame and underrun statistics, and a final release.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

import java.util.List;

public interface MediaEventListener extends Player.c, com.google.android.exoplayer2.source.j, TransferMonitor.ProgressListener,
        com.google.android.exoplayer2.drm.b {

    void notifyPending();

    void registerCallback(Player player, Looper looper);

    void addListener(AnalyticsListener listener);

    void removeListener(AnalyticsListener listener);

    /**
     * The current entry is annotated nullable, so implementations must accept a queue with no
     * current item.
     */
    void updateHolder(List<com.google.android.exoplayer2.source.i.b> queue, @Nullable com.google.android.exoplayer2.source.i.b current);

    void onAudioDecoderReleased(String name);

    void onVideoDecoderReleased(String name);

    void onSinkError(Exception error);

    /**
     * The reuse evaluation may be null, as in onAudioInputFormatChanged, so implementations must
     * handle format changes that arrive without one.
     */
    void onVideoInputFormatChanged(com.google.android.exoplayer2.l format, @Nullable DecoderReuseEvaluation evaluation);

    void onPositionAdvancing(long positionMs);

    void onAudioCodecError(Exception error);

    void initAudio(DecoderStats stats);

    void initVideo(DecoderStats stats);

    void endAudio(DecoderStats stats);

    void onAudioInputFormatChanged(com.google.android.exoplayer2.l format, @Nullable DecoderReuseEvaluation evaluation);

    void onFirstFrameRendered(Object output, long timeMs);

    void onVideoCodecError(Exception error);

    void onUnderrun(int bufferSize, long bufferSizeMs, long elapsedMs);

    void endVideo(DecoderStats stats);

    void onFrameProcessingOffset(long totalOffsetUs, int frameCount);

    void onAudioDecoderInitialized(String name, long initializedTimestampMs, long initializationDurationMs);

    void onDroppedFrames(int count, long elapsedMs);

    void onVideoDecoderInitialized(String name, long initializedTimestampMs, long initializationDurationMs);

    void release();
}
