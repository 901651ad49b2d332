package unnamed;

import com.oplus.tbl.exoplayer2.text.Cue;

/**
 * A {@link Cue} with start and end times.
 */
public final class TimedCue {

  /**
   * The underlying cue.
   */
  public final Cue cue;

  /**
   * The start time of this cue.
   */
  public final long startTime;

  /**
   * The end time of this cue.
   */
  public final long endTime;

  /**
   * Stores the times as given. Nothing checks that endTime is not before startTime.
   */
  public TimedCue(Cue cue, long startTime, long endTime) {
    this.cue = cue;
    this.startTime = startTime;
    this.endTime = endTime;
  }

}
