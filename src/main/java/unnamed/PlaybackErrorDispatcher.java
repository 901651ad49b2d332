/*
 * Serves two callbacks from one held object. As a listener event, it reports a PlaybackState's
 * playback error to a player listener. As a Function1, it passes a JSONException on. The held
 * object must match the callback in use.
 */
package unnamed;

import com.google.android.exoplayer2.Player;
import com.hihonor.hianalytics.threads.Function1;

import org.json.JSONException;

public final class PlaybackErrorDispatcher implements ListenerDispatch.Event, Function1 {
    public final Object errorHolder;

    public PlaybackErrorDispatcher(Object obj) {
        this.errorHolder = obj;
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackState state = (PlaybackState) this.errorHolder;
        ((Player.c) obj).onPlayerError(state.playbackError);
    }

    @Override
    public final Object apply() {
        return com.hihonor.hianalytics.hnha.f3.b((JSONException) this.errorHolder);
    }
}
