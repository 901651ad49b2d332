/*
 * Carries a progress report made of a percentage, a position and a duration, all fixed at
 * construction. run passes those exact values to the entry's listener, which must be non-null by
 * then.
 */
package unnamed;

public final class ProgressRunnable implements Runnable {
    public final PlaybackEvents.Dispatcher.Listeners.Entry holder;
    public final int percentage;
    public final long position;
    public final long duration;

    public ProgressRunnable(PlaybackEvents.Dispatcher.Listeners.Entry holder, int percentage, long position, long duration) {
        this.holder = holder;
        this.percentage = percentage;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public final void run() {
        this.holder.listener.onProgress(this.percentage, this.position, this.duration);
    }
}
