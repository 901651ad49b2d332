/*
 * Clears the effect's flag f while holding its lock d, then counts down the latch. A thread
 * waiting on the latch therefore resumes only after the flag is cleared.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class EffectReleaseTask implements com.oplus.tbl.exoplayer2.effect.e.b {

    public final CountDownLatch latch;

    public final com.oplus.tbl.exoplayer2.effect.e effect;

    public EffectReleaseTask(com.oplus.tbl.exoplayer2.effect.e eVar, CountDownLatch countDownLatch) {
        this.effect = eVar;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
        com.oplus.tbl.exoplayer2.effect.e eVar = this.effect;
        CountDownLatch countDownLatch = this.latch;
        synchronized (eVar.d) {
            eVar.f = false;
        }
        countDownLatch.countDown();
    }
}
