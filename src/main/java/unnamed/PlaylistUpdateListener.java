/*
 * Whenever a is called with a media source and timeline, ignores both and calls
 * onPlaylistUpdateRequested on the held player's d field.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.g0;
import com.oplus.tbl.exoplayer2.source.q;

public final class PlaylistUpdateListener implements q.b {
    public final com.oplus.tbl.exoplayer2.d0 player;

    public PlaylistUpdateListener(com.oplus.tbl.exoplayer2.d0 player) {
        this.player = player;
    }

    @Override
    public final void a(q mediaSource, g0 timeline) {
        player.d.onPlaylistUpdateRequested();
    }
}
