package unnamed;

import com.hihonor.mcs.media.player.AVPlayer;

import java.util.Map;

// Listens for changes to the current playback state.
public final class PlaybackStateCallback implements AVPlayer.OnPlaybackStateChangedListener {
    /**
     * The map passed to the constructor is held by reference, not copied.
     */
    public final Map values;

    public PlaybackStateCallback(Map map) {
        values = map;
    }
}
