/*
 * Handler that ticks once per second: each message refreshes the engine's time, writes the
 * two-digit seconds under the "second" key and schedules the next message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ClockHandler extends Handler {
    public final AnimationFrameSet engine;

    public ClockHandler(AnimationFrameSet animationFrameSet, Looper looper) {
        super(looper);
        this.engine = animationFrameSet;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        this.engine.time.setToNow();
        AnimationFrameSet animationFrameSet = this.engine;
        String formatTwoDigits = animationFrameSet.formatTwoDigits(animationFrameSet.time.second);
        this.engine.updater.setValue("second", formatTwoDigits);
        // Every handled message queues another, so one initial message starts an endless loop, and
        // a second initial message would start a parallel one.
        sendEmptyMessageDelayed(0, 1000L);
    }
}
