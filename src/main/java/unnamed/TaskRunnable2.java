/*
 * One Runnable that carries two objects and picks its work by type. Type 0 applies a player
 * update, type 1 passes an exception to an audio listener, type 2 passes decoder counters to
 * another audio listener, and any other value calls w on the second object with the first object's
 * fields a and b. Each case casts the two objects to its own types, so a wrong pairing throws
 * ClassCastException.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class TaskRunnable2 implements Runnable {

    public final int type;

    public final Object first;

    public final Object second;

    public TaskRunnable2(Object obj, Object obj2, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                com.google.android.exoplayer2.i player = (com.google.android.exoplayer2.i) this.first;
                com.google.android.exoplayer2.k.d update = (com.google.android.exoplayer2.k.d) this.second;
                // Pending operation count on the player drops by update.c; the rest of the state
                // is applied only when it reaches zero.
                int i = player.H - update.c;
                player.H = i;
                boolean z = true;
                // Flags from each update are stored even while the count is above zero, so the
                // final update can use them.
                if (update.d) {
                    player.I = update.e;
                    player.J = true;
                }
                if (update.f) {
                    player.K = update.g;
                }
                long j = -9223372036854775807L;
                if (i == 0) {
                    com.google.android.exoplayer2.y timeline = update.b.timeline;
                    // When r() turns from false on the current timeline to true on the new one, x0
                    // resets to -1 and y0 to 0.
                    if (!player.w0.timeline.r() && timeline.r()) {
                        player.x0 = -1;
                        player.y0 = 0L;
                    }
                    if (!timeline.r()) {
                        List list = Arrays.asList(((MediaListTimeline) timeline).timelines);
                        // The new timeline's parts are copied into player.o by index, so both
                        // lists must have the same size or checkState throws.
                        DebugUtils.checkState(list.size() == player.o.size());
                        for (int i2 = 0; i2 < list.size(); i2++) {
                            ((com.google.android.exoplayer2.i.d) player.o.get(i2)).b = (com.google.android.exoplayer2.y) list.get(i2);
                        }
                    }
                    if (player.J) {
                        // Same period and same position means the update carries no real
                        // discontinuity, so z becomes false.
                        if (update.b.periodId.equals(player.w0.periodId) && update.b.discontinuityStartPositionUs == player.w0.positionUs) {
                            z = false;
                        }
                        if (z) {
                            // The start position is used as is when r() or periodId.a() is true;
                            // otherwise q converts it for the new timeline. If no position is
                            // computed, j keeps its initial value.
                            if (timeline.r() || update.b.periodId.a()) {
                                j = update.b.discontinuityStartPositionUs;
                            } else {
                                PlaybackState state = update.b;
                                j = player.q(timeline, state.periodId, state.discontinuityStartPositionUs);
                            }
                        }
                    } else {
                        z = false;
                    }
                    // Cleared before B so the next batch starts without a pending discontinuity.
                    player.J = false;
                    player.B(update.b, 1, player.K, false, z, player.I, j, -1);
                    return;
                }
                return;
            case 1:
                com.google.android.exoplayer2.audio.b.a_2 dispatcher = (com.google.android.exoplayer2.audio.b.a_2) this.first;
                Exception exception = (Exception) this.second;
                com.google.android.exoplayer2.audio.b listener = dispatcher.b;
                int sdkInt = ConstantsHolder.SDK_INT;
                listener.l(exception);
                return;
            case 2:
                com.oplus.tbl.exoplayer2.audio.a_2.a_3 eventDispatcher = (com.oplus.tbl.exoplayer2.audio.a_2.a_3) this.first;
                DecoderStats counters = (DecoderStats) this.second;
                Objects.requireNonNull(eventDispatcher);
                // The empty block only waits for any thread that holds the counters' lock, and
                // makes that thread's writes visible here, before the counters are passed on.
                synchronized (counters) {
                }
                com.oplus.tbl.exoplayer2.audio.a_2 audioListener = eventDispatcher.b;
                int apiLevel = MediaUtil.SDK_INT;
                audioListener.k(counters);
                return;
            default:
                com.oplus.tbl.exoplayer2.drm.d.a_2 drmEvent = (com.oplus.tbl.exoplayer2.drm.d.a_2) this.first;
                ((com.oplus.tbl.exoplayer2.drm.d) this.second).w(drmEvent.a, drmEvent.b);
                return;
        }
    }
}
