/*
 * Task that, when run, calls clear() on field e of the effect it was built with; requireNonNull
 * fails fast if that effect is null.
 */
package unnamed;

import java.util.Objects;

final public class EffectClearTask implements com.oplus.tbl.exoplayer2.effect.e.b {
    public final com.oplus.tbl.exoplayer2.effect.f effect;

    public EffectClearTask(com.oplus.tbl.exoplayer2.effect.f effect) {
        this.effect = effect;
    }

    @Override
    public final void run() {
        com.oplus.tbl.exoplayer2.effect.f effect = this.effect;
        Objects.requireNonNull(effect);
        effect.e.clear();
    }
}
