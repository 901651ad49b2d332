/*
 * Supplies the player's B field, reading it afresh on every get call rather than once at
 * construction.
 */
package unnamed;

import com.google.common.base.Supplier;

public final class PlayerSupplier implements Supplier {
	public final com.google.android.exoplayer2.k player;

	public PlayerSupplier(com.google.android.exoplayer2.k player) {
		this.player = player;
	}

	@Override
	public final Object get() {
		return this.player.B;
	}
}
