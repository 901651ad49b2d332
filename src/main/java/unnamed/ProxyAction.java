/*
 * Serves three callback interfaces, and each one casts value to its own expected type, so use
 * through the wrong interface fails with ClassCastException. invoke forwards the PlaybackState's
 * state to the listener. apply calls c3.a when kind is 1 and w2.p for any other kind. get returns
 * the exception's toString.
 */
package unnamed;

import com.google.android.exoplayer2.Player;
import com.hihonor.hianalytics.threads.Function1;

public final class ProxyAction implements ListenerSet.Event, Function1, CodecFilter {

    public final int kind;
    public final Object value;

    public ProxyAction(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // unnamed.ListenerSet.Event
    public final void invoke(Object listener) {
        PlaybackState playbackState = (PlaybackState) this.value;
        ((Player.c) listener).onPlaybackStateChanged(playbackState.playbackState);
    }

    @Override // com.hihonor.hianalytics.threads.Function1
    public final Object apply() {
        switch (this.kind) {
            case 1:
                return com.hihonor.hianalytics.hnha.c3.a((com.hihonor.hianalytics.hnha.c3) this.value);
            default:
                return com.hihonor.hianalytics.hnha.w2.p((Throwable) this.value);
        }
    }

    @Override // unnamed.CodecFilter
    public final Object get() {
        return ((Exception) this.value).toString();
    }
}
