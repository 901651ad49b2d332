/*
 * Buffer whose release call reports this instance to the stored listener's onEvent instead of
 * doing other work.
 */
package unnamed;

public final class DispatchingTask extends ReleasableBuffer {
    public final TimedSampleBuffer.Listener<ReleasableBuffer> callback;

    public DispatchingTask(TimedSampleBuffer.Listener<ReleasableBuffer> callback) {
        this.callback = callback;
    }

    @Override
    public final void release() {
        callback.onEvent(this);
    }
}
