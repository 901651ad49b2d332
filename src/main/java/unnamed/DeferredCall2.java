/*
 * Runnable that carries a frame-processing offset and a frame count, so the
 * onFrameProcessingOffset call can be run later by whatever executes it.
 */
package unnamed;

public final class DeferredCall2 implements Runnable {
    public final VideoEventListener.Listener dispatcher;
    public final long offsetUs;
    public final int frameCount;

    public DeferredCall2(VideoEventListener.Listener listener, long offsetUs, int frameCount) {
        this.dispatcher = listener;
        this.offsetUs = offsetUs;
        this.frameCount = frameCount;
    }

    @Override
    public final void run() {
        // The listener is read from the dispatcher when run executes, not when the task is built.
        VideoEventListener eventListener = this.dispatcher.listener;
        int sdkVersion = DeviceInfo.SDK_VERSION;
        eventListener.onFrameProcessingOffset(this.offsetUs, this.frameCount);
    }
}
