/*
 * Subtitle holding at most one cue, shown from time zero onward, with a single event at index 0
 * and time 0.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.text.Cue;

import java.util.Collections;
import java.util.List;

public final class CueSubtitle implements Subtitle {

  /** The singleton empty instance. */
  public static final CueSubtitle EMPTY = new CueSubtitle();

  /**
   * Immutable list that is either empty or holds exactly one cue.
   */
  public final List<Cue> cues;

  public CueSubtitle() {
    this.cues = Collections.emptyList();
  }

  /** Creates a CueSubtitle containing a single cue. */
  public CueSubtitle(Cue cue) {
    this.cues = Collections.singletonList(cue);
  }

  @Override
  public int getEventCount() {
    // Reports one event even for EMPTY, whose cue list is empty.
    return 1;
  }

  @Override
  public long getTimeForIndex(int index) {
    // Only index 0 is accepted.
    Preconditions.checkArgument(index == 0);
    return 0;
  }

  @Override
  public int getIndexForTime(long timeUs) {
    // For example, -5 returns event 0 and 0 returns -1, because no event lies at or after a
    // non-negative time.
    return timeUs < 0 ? 0 : -1;
  }

  @Override
  public List<Cue> getCuesAt(long timeUs) {
    // For example, time 0 returns the cues, while -1 returns an empty list.
    return timeUs >= 0 ? cues : Collections.emptyList();
  }
}
