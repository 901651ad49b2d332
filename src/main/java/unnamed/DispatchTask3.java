/*
 * Runs one of three deferred actions on a pair of objects, selected by type: pushing the monitor's
 * current network type to a listener, reading a processor's listener and pending id, or forwarding
 * a frame size to an executor. Each branch casts first and second to fixed classes, so the
 * constructor arguments must match the type or run() throws ClassCastException.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.VideoFrameProcessor;
import com.oplus.tbl.exoplayer2.effect.DefaultVideoFrameProcessor;

import java.util.Objects;

public final class DispatchTask3 implements Runnable {

    public final int type;

    public final Object first;

    public final Object second;

    public DispatchTask3(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    public final void run() {

        switch (this.type) {
            case 0 -> {
                NetworkTypeMonitor monitor = (NetworkTypeMonitor) this.first;
                NetworkTypeMonitor.NetworkTypeListener networkListener = (NetworkTypeMonitor.NetworkTypeListener) this.second;
                // The network type is read when the task runs, not when it is created.
                networkListener.onNetworkTypeChanged(monitor.getNetworkType());
                return;
            }

            case 1 -> {
                DefaultVideoFrameProcessor processor = (DefaultVideoFrameProcessor) this.first;
                DefaultVideoFrameProcessor.b pending = (DefaultVideoFrameProcessor.b) this.second;

                VideoFrameProcessor.b processorListener = processor.g;
                int id = pending.a;
                Objects.requireNonNull(processorListener);
                return;
            }

            default -> {
                com.oplus.tbl.exoplayer2.effect.j effect = (com.oplus.tbl.exoplayer2.effect.j) this.first;
                FrameSize size = (FrameSize) this.second;
                VideoFrameProcessor.b videoListener = effect.i;
                int width = size.width;
                int height = size.height;
                // Assumes the effect's listener is a VideoErrorListener; width and height are
                // handed on as a new task on its owner's executor instead of being handled on this
                // thread.
                VideoErrorListener listener = (VideoErrorListener) videoListener;
                listener.owner.executor.execute(new OutputSizeTask(listener, width, height));
            }
        }

    }
}
