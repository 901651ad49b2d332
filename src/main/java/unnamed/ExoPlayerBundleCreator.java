/*
 * Shared instances act as several callback types, with kind choosing what c does: kind 0
 * constructs an m from a Bundle, and any other kind delegates to DefaultTrackSelector parameters.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.m;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerBundleCreator implements com.google.android.exoplayer2.f.a_2, ConsumerCallback, AcceptCallback {
    public static final ExoPlayerBundleCreator FACTORY_ZERO = new ExoPlayerBundleCreator(0);
    public static final ExoPlayerBundleCreator FACTORY_ONE = new ExoPlayerBundleCreator(1);
    public static final ExoPlayerBundleCreator FACTORY_TWO = new ExoPlayerBundleCreator(2);
    public static final ExoPlayerBundleCreator FACTORY_THREE = new ExoPlayerBundleCreator(3);
    public final int kind;

    public ExoPlayerBundleCreator(int i) {
        kind = i;
    }

    @Override
    public final void accept(Object param) {
        ((com.google.android.exoplayer2.source.p.b) param).b.release();
    }

    @Override
    public final com.google.android.exoplayer2.f c(Bundle bundle) {
        switch (kind) {
            case 0:
                // Kind 0 requires the int stored under key m.a(0) to be 0, then uses the
                // one-argument constructor only when the boolean under m.a(1) is true.
                DebugUtils.checkArgument(bundle.getInt(m.a(0), -1) == 0);
                return bundle.getBoolean(m.a(1), false) ? new m(bundle.getBoolean(m.a(2), false)) : new m();
            // Kinds 1, 2 and 3 all take this branch.
            default:
                return DefaultTrackSelector.Parameters.a(bundle);
        }
    }
}
