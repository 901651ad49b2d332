/*
 * Moves a frame release for the stored timestamp onto the effect listener's processor executor by
 * submitting a new FrameReleaseTask there.
 */
package unnamed;

public final class EffectPostTask implements Runnable {
    public final long timestamp;
    public final com.oplus.tbl.exoplayer2.effect.j effect;

    public EffectPostTask(com.oplus.tbl.exoplayer2.effect.j effect, long timestamp) {
        this.effect = effect;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        EffectListener listener = (EffectListener) this.effect.i;
        EffectProcessor processor = listener.processor;
        processor.executor.execute(new FrameReleaseTask(listener, this.timestamp));
    }
}
