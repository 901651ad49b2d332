/*
 * Wraps a message handler: builds Message2 objects from a what code and arguments, posts
 * runnables, schedules or front-queues messages, checks for pending codes, flushes and clears the
 * queue.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface HandlerWrapper {

    interface Message2 {
    }

    Message2 obtainMessage(int i);

    Message2 obtainMessageArgs(int i, int i2, int i3, @Nullable Object obj);

    Message2 obtainMessageIS(int i, int i2, int i3);

    Message2 obtainMessageO(int i, @Nullable Object obj);

    boolean hasMessages(int i);

    boolean isReady();

    boolean post(Runnable runnable);

    boolean sendEmptyMessageAtTime(long j);

    boolean sendMessageAtFront(Message2 message);

    void flush();

    void removeCallbacksAndMessages();
}
