package unnamed;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;
import com.oplus.tbl.exoplayer2.ExoPlaybackException;
import com.oplus.tbl.exoplayer2.g0;
import com.oplus.tbl.exoplayer2.metadata.Metadata;
import com.oplus.tbl.exoplayer2.source.TrackGroupArray;
import com.oplus.tbl.exoplayer2.source.q;

import java.util.List;

/**
 * Stores the information required to control playback.
 */
public final class PlaybackInfo {
    /**
     * Every field is final except the three volatile positions. Those can be updated in place and
     * are seen by other threads without making a new copy.
     */
    public final g0 timeline;

    /**
     * The current media period identifier.
     */
    public final q.a_2 periodId;

    /**
     * The requested start position for the current period, in microseconds.
     */
    public final long startPositionUs;

    /**
     * The buffered position in microseconds.
     */
    public volatile long bufferedPositionUs;

    /**
     * The total buffered duration in microseconds.
     */
    public volatile long totalBufferedDurationUs;

    /**
     * The current playback position in microseconds.
     */
    public volatile long positionUs;

    public final int playbackState;

    /**
     * Null when there is no error; the dummy passes null.
     */
    public final @Nullable
    ExoPlaybackException playbackError;
    public final boolean isReady;
    public final boolean isLoading;

    // The id of the period for which the loading state is specified.
    public final q.a_2 loadingPeriodId;

    public final boolean playWhenReady;

    /**
     * This is filled from playWhenReadyChangeReason, and only copyWithPlayWhenReady changes it.
     */
    public final int suppressionReason;

    public final PlaybackSpeedParameters playbackParameters;
    public final boolean shuffleModeEnabled;

    public final TrackGroupArray trackGroups;
    public final TrackSelectionResult trackSelector;

    public final SelectorResult trackSelectorResult;

    public final List<Metadata> staticMetadata;
    /**
     * A single shared placeholder id. The dummy uses it for both the playing and the loading
     * period, so both refer to the same object.
     */
    public static final q.a_2 DUMMY_PERIOD_ID = new q.a_2(new Object());

    public final ClockState clockState;

    /**
     * Creates a dummy playback info.
     *
     * @return The dummy playback info.
     */
    public static PlaybackInfo createDummy(TrackSelectionResult emptyTrackSelectorResult) {
        // The start position -9223372036854775807L is Long.MIN_VALUE + 1. The timeline, track
        // groups and metadata are empty, there is no error, playback is off and both positions are
        // 0. The short constructor leaves trackSelectorResult and clockState null.
        return new PlaybackInfo(
                g0.a,
                DUMMY_PERIOD_ID,
                -9223372036854775807L,
                1,
                null,
                TrackGroupArray.f,
                emptyTrackSelectorResult,
                ImmutableList.of(),
                DUMMY_PERIOD_ID,
                false,
                0,
                PlaybackSpeedParameters.DEFAULT,
                0L,
                0L,
                false);
    }

    public PlaybackInfo(
            g0 timeline,
            q.a_2 periodId,
            long startPositionUs,
            int playbackState,
            @Nullable ExoPlaybackException playbackError,
            TrackGroupArray trackGroups,
            TrackSelectionResult trackSelector,
            List staticMetadata,
            q.a_2 loadingPeriodId,
            boolean playWhenReady,
            int suppressionReason,
            PlaybackSpeedParameters playbackParameters,
            long bufferedPositionUs,
            long positionUs,
            boolean shuffleModeEnabled) {
        // The short form fixes isLoading and isReady to false, totalBufferedDurationUs to 0, and
        // trackSelectorResult and clockState to null.
        this(timeline, periodId, startPositionUs, playbackState, playbackError, false, trackGroups, trackSelector,
                staticMetadata, loadingPeriodId, playWhenReady, suppressionReason, playbackParameters,
                bufferedPositionUs, 0L, positionUs, shuffleModeEnabled, false, null, null);
    }

    /**
     * Every argument is stored as given, with no checks. loadingMediaPeriodId is stored as
     * loadingPeriodId, and playWhenReadyChangeReason as suppressionReason.
     */
    public PlaybackInfo(
            g0 timeline,
            q.a_2 periodId,
            long startPositionUs,
            int playbackState,
            @Nullable ExoPlaybackException playbackError,
            boolean isLoading,
            TrackGroupArray trackGroups,
            TrackSelectionResult trackSelector,
            List<Metadata> staticMetadata,
            q.a_2 loadingMediaPeriodId,
            boolean playWhenReady,
            int playWhenReadyChangeReason,
            PlaybackSpeedParameters playbackParameters,
            long bufferedPositionUs,
            long totalBufferedDurationUs,
            long positionUs,
            boolean shuffleModeEnabled,
            boolean isReady,
            SelectorResult trackSelectorResult,
            ClockState clockState) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.startPositionUs = startPositionUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelector = trackSelector;
        this.staticMetadata = staticMetadata;
        this.loadingPeriodId = loadingMediaPeriodId;
        this.playWhenReady = playWhenReady;
        this.suppressionReason = playWhenReadyChangeReason;
        this.playbackParameters = playbackParameters;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.positionUs = positionUs;
        this.shuffleModeEnabled = shuffleModeEnabled;
        this.isReady = isReady;
        this.trackSelectorResult = trackSelectorResult;
        this.clockState = clockState;
    }


    /**
     * Copies playback info with new playing position.
     *
     * @param periodId    The new period id.
     * @param positionUs  The new position in microseconds.
     * @param updateDiscontinuityPositionUs The new requested start position in microseconds.
     * @param totalBufferedDurationUs       The new total buffered duration in microseconds.
     * @param trackGroups    The new track groups.
     * @param trackSelector The new trackSelector result.
     * @param staticMetadata The new static metadata.
     * @return Copied playback info with new playing position.
     */
    @CheckResult
    public final PlaybackInfo copyWithNewPosition(
            q.a_2 periodId,
            long positionUs,
            long updateDiscontinuityPositionUs,
            long totalBufferedDurationUs,
            TrackGroupArray trackGroups,
            TrackSelectionResult trackSelector,
            List<Metadata> staticMetadata) {
        // updateDiscontinuityPositionUs becomes startPositionUs. bufferedPositionUs is copied from
        // this instance rather than recomputed, and trackSelector is replaced while
        // trackSelectorResult is carried over.
        return new PlaybackInfo(
                timeline,
                periodId,
                updateDiscontinuityPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelector,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                suppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                shuffleModeEnabled,
                isReady,
                trackSelectorResult,
                clockState);
    }

    /**
     * Copies playback info with the given loading period id.
     *
     * @param loadingMediaPeriodId The new loading media period id.
     * @return Copied playback info with the given loading period id.
     */
    @CheckResult
    public final PlaybackInfo copyWithLoadingMediaPeriodId(q.a_2 loadingMediaPeriodId) {
        // The volatile positions are read once, when the copy is made. Later writes to this
        // instance do not reach the copy.
        return new PlaybackInfo(
                timeline,
                periodId,
                startPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelector,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                suppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                shuffleModeEnabled,
                isReady,
                trackSelectorResult,
                clockState);
    }

    /**
     * Copies playback info with the given playback state.
     *
     * @param playbackState The new playback state.
     * @return Copied playback state with the given playback state.
     */
    @CheckResult
    public final PlaybackInfo copyWithPlaybackState(int playbackState) {
        // Only playbackState changes. playbackError and isReady are kept, so setting a new state
        // does not clear an earlier error.
        return new PlaybackInfo(
                timeline,
                periodId,
                startPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelector,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                suppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                shuffleModeEnabled,
                isReady,
                trackSelectorResult,
                clockState);
    }

    /**
     * Copies playback info with the given playback error.
     *
     * @param playbackError The new error, or null.
     * @return Copied playback state with the given playback error.
     */
    @CheckResult
    public final PlaybackInfo copyWithPlaybackError(@Nullable ExoPlaybackException playbackError) {
        // Passing null clears the error. Every other field, including the positions, is carried
        // over.
        return new PlaybackInfo(
                timeline,
                periodId,
                startPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelector,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                suppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                shuffleModeEnabled,
                isReady,
                trackSelectorResult,
                clockState);
    }

    /**
     * Copies playback info with the given playWhenReady and reason.
     *
     * @param playWhenReady               Whether playback should proceed when ready.
     * @param playWhenReadyChangeReason   The new reason value.
     * @return Copied playback info with the given playWhenReady.
     */
    @CheckResult
    public final PlaybackInfo copyWithPlayWhenReady(
            boolean playWhenReady, int playWhenReadyChangeReason) {
        // playWhenReady and the reason stored as suppressionReason always change together here.
        return new PlaybackInfo(
                timeline,
                periodId,
                startPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelector,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                playWhenReadyChangeReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                shuffleModeEnabled,
                isReady,
                trackSelectorResult,
                clockState);
    }

    /**
     * Copies playback info with the given playback parameters.
     *
     * @param playbackParameters New playback parameters.
     * @return Copied playback info with the given playback parameters.
     */
    @CheckResult
    public final PlaybackInfo copyWithPlaybackParameters(PlaybackSpeedParameters playbackParameters) {
        // Only the parameters change; the positions and period ids are carried over.
        return new PlaybackInfo(
                timeline,
                periodId,
                startPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelector,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                suppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                shuffleModeEnabled,
                isReady,
                trackSelectorResult,
                clockState);
    }

    /**
     * Copies playback info with the given timeline.
     *
     * @param timeline The new timeline.
     * @return Copied playback info with the given timeline.
     */
    @CheckResult
    public final PlaybackInfo copyWithTimeline(g0 timeline) {
        // Only the timeline changes; periodId, loadingPeriodId and the positions are carried over
        // unchanged.
        return new PlaybackInfo(
                timeline,
                periodId,
                startPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelector,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                suppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                shuffleModeEnabled,
                isReady,
                trackSelectorResult,
                clockState);
    }

    /**
     * Copies playback info with the given shuffle mode.
     *
     * @param shuffleModeEnabled Whether the shuffle mode is enabled.
     * @return  Copied playback info with the given shuffle mode.
     */
    @CheckResult
    public final PlaybackInfo copyWithShuffleModeEnabled(boolean shuffleModeEnabled) {
        // Only the shuffle flag changes.
        return new PlaybackInfo(
                timeline,
                periodId,
                startPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelector,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                suppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                shuffleModeEnabled,
                isReady,
                trackSelectorResult,
                clockState);
    }

    /**
     * Copies playback info with the given trackSelectorResult.
     *
     * @param trackSelectorResult The new trackSelector result.
     * @return Copied playback info with the given trackSelector result.
     */
    @CheckResult
    public final PlaybackInfo copyWithTrackSelectorResult(SelectorResult trackSelectorResult) {
        // Only trackSelectorResult changes; trackSelector and trackGroups stay as they are.
        return new PlaybackInfo(
                timeline,
                periodId,
                startPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelector,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                suppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                shuffleModeEnabled,
                isReady,
                trackSelectorResult,
                clockState);
    }
}
