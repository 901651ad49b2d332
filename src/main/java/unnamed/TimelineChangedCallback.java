/*
 * Callback holding a reason code and one data object, serving two roles: apply passes the reason
 * and a Pair to w2.f, while invoke reports the stored PlaybackState's timeline and the reason to a
 * Player.c listener through onTimelineChanged.
 */
package unnamed;

import android.util.Pair;

import com.google.android.exoplayer2.Player;
import com.hihonor.hianalytics.threads.Function1;

public final class TimelineChangedCallback implements EventListenerFactoryHolder.EventListenerFactory, Function1 {
    public final int reason;
    public final Object data;

    public TimelineChangedCallback(int reason, Pair data) {
        this.reason = reason;
        this.data = data;
    }

    public TimelineChangedCallback(PlaybackState data, int reason) {
        this.data = data;
        this.reason = reason;
    }

    @Override
    public final Object apply() {
        // apply casts data to Pair, so it needs an instance built with the Pair constructor;
        // invoke casts to PlaybackState and needs the other one.
        Pair pair = (Pair) this.data;
        int reason = this.reason;
        return com.hihonor.hianalytics.hnha.w2.f(reason, pair);
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackState playbackState = (PlaybackState) this.data;
        int reason = this.reason;
        // The argument must be a Player.c; anything else fails the cast.
        Player.c listener = (Player.c) obj;
        listener.onTimelineChanged(playbackState.timeline, reason);
    }
}
