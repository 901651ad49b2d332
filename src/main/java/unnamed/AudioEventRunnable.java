/*
 * Captures a buffer size and two microsecond timestamps, and on run forwards them to the listener
 * inside the given holder.
 */
package unnamed;

public final class AudioEventRunnable implements Runnable {
    public final com.google.android.exoplayer2.audio.b.a_2 listenerHolder;
    public final int bufferSize;
    public final long positionUs;
    public final long timeUs;

    public AudioEventRunnable(com.google.android.exoplayer2.audio.b.a_2 listenerHolder, int bufferSize, long positionUs, long timeUs) {
        this.listenerHolder = listenerHolder;
        this.bufferSize = bufferSize;
        this.positionUs = positionUs;
        this.timeUs = timeUs;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The listener is read from the holder when run executes, not at construction, so the
        // listener present at that moment is the one called.
        com.google.android.exoplayer2.audio.b listener = this.listenerHolder.b;
        int sdkInt = ConstantsHolder.sdkInt;
        listener.m(this.bufferSize, this.positionUs, this.timeUs);
    }
}
