package unnamed;

import com.oplus.tbl.exoplayer2.text.Cue;

import java.util.List;

/**
 * Contains a list of subtitles.
 *
 */
public interface Subtitle {

    /**
     * Gets the event index for the given time.
     *
     * @param timeUs The time to get the index for.
     * @return The event index.
     */
    int getIndexForTime(long timeUs);

    /**
     * Gets the time of the event specified by {@code index}.
     *
     * @param index The index of the event.
     * @return The time of the event.
     */
    long getTimeForIndex(int index);

    /**
     * Gets the number of events.
     *
     * @return The number of events.
     */
    int getEventCount();

    /**
     * Gets subtitle cues corresponding to the specified time.
     *
     * @param timeUs The time to get the cues for.
     * @return A list of subtitle cues.
     */
    List<Cue> getCuesAt(long timeUs);

}
