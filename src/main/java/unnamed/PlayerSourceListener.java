/*
 * Source listener whose callback ignores both arguments and passes the constant 22 to a member
 * reached through the stored player.
 */
package unnamed;

import com.google.android.exoplayer2.q;

public final class PlayerSourceListener implements com.google.android.exoplayer2.source.i.c {
	@Override
	public final void a(final com.google.android.exoplayer2.source.i mediaSource, final com.google.android.exoplayer2.y timeline) {
		((com.google.android.exoplayer2.k) this.player.e).j.k(22);
	}

	public PlayerSourceListener(final q player) {
		this.player = player;
	}

	public final q player;

}
