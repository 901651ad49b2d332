/*
 * Carries one audio session id and, when invoked with a player event listener, passes that id to
 * the listener's audio session change callback.
 */
package unnamed;

import com.google.android.exoplayer2.Player;

public final class AudioSessionIdDispatcher implements EventListenerFactoryHolder.EventListenerFactory {
    public final int audioSessionId;

    public AudioSessionIdDispatcher(int audioSessionId) {
        this.audioSessionId = audioSessionId;
    }

    @Override
    public final void invoke(Object eventListener) {
        ((Player.c) eventListener).onAudioSessionIdChanged(audioSessionId);
    }
}
