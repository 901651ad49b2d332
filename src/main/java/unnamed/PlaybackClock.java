package unnamed;

/** A clock that provides the current playback position. */
public interface PlaybackClock {

  /**
   * Returns the current position, in microseconds.
   */
  long getPositionUs();

  /** Returns the pending data offset, in microseconds. Defaults to zero. */
  default long getPendingDataOffsetUs() {
    // Returns zero unless an implementation overrides it, so callers can always add it.
    return 0L;
  }

  /**
   * Sets the active {@link PlaybackSpeedParameters}.
   *
   * @param playbackParameters The new playback parameters.
   */
  void setPlaybackParameters(PlaybackSpeedParameters playbackParameters);

  /** Returns the active {@link PlaybackSpeedParameters}. */
  PlaybackSpeedParameters getPlaybackParameters();
}
