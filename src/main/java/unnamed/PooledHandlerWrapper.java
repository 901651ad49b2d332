/*
 * Wraps an Android Handler and hands out message holders from a static pool shared by all
 * instances, which keeps at most 50 holders. obtainMessage takes a holder from the pool and fills
 * it with a Message from the Handler. The holder goes back to the pool once it is sent through
 * sendToTarget or sendMessageAtFrontOfQueue. Every pool access synchronizes on the pool list
 * itself.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Objects;

public final class PooledHandlerWrapper implements HandlerWrapper {
    /**
     * The capacity of 50 matches the cap that recycle checks before adding a holder.
     */
    @GuardedBy("messagePool")
    public static final ArrayList messagePool = new ArrayList(50);
    public final Handler handler;

    public PooledHandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    /**
     * Takes the most recently returned holder, or creates a new one when the pool is empty, so
     * callers never wait for a holder.
     */
    public static PooledMessage obtainPooledMessage() {
        ArrayList arrayList = messagePool;
        synchronized (arrayList) {
            if (arrayList.isEmpty()) {
                return new PooledMessage();
            }
            return (PooledMessage) arrayList.remove(arrayList.size() - 1);
        }
    }

    @Override
    public final HandlerWrapper.PendingMessage obtainMessage(int what) {
        PooledMessage obtainPooledMessage = obtainPooledMessage();
        // The Message comes from the Handler, so it is targeted at it. The holder only carries the
        // message until it is sent.
        obtainPooledMessage.message = this.handler.obtainMessage(what);
        return obtainPooledMessage;
    }

    @Override
    public final HandlerWrapper.PendingMessage obtainMessage(int what, int arg1, int arg2, @Nullable Object obj) {
        PooledMessage obtainPooledMessage = obtainPooledMessage();
        obtainPooledMessage.message = this.handler.obtainMessage(what, arg1, arg2, obj);
        return obtainPooledMessage;
    }

    @Override
    public final HandlerWrapper.PendingMessage obtainMessage(int what, @Nullable Object obj) {
        PooledMessage obtainPooledMessage = obtainPooledMessage();
        obtainPooledMessage.message = this.handler.obtainMessage(what, obj);
        return obtainPooledMessage;
    }

    @Override
    public final HandlerWrapper.PendingMessage obtainMessage(int what, int arg1, int arg2) {
        PooledMessage obtainPooledMessage = obtainPooledMessage();
        obtainPooledMessage.message = this.handler.obtainMessage(what, arg1, arg2);
        return obtainPooledMessage;
    }

    @Override
    public final boolean sendMessageAtFrontOfQueue(HandlerWrapper.PendingMessage pendingMessage) {
        PooledMessage pooledMessage = (PooledMessage) pendingMessage;
        Handler handler = this.handler;
        Message message = pooledMessage.message;
        // A holder that was already sent or recycled has a null message and fails here.
        Objects.requireNonNull(message);
        // Sends first and then recycles. Recycling clears the message, so the holder must not be
        // used after this call.
        boolean sendMessageAtFrontOfQueue = handler.sendMessageAtFrontOfQueue(message);
        pooledMessage.recycle();
        return sendMessageAtFrontOfQueue;
    }

    @Override
    public final boolean hasMessages() {
        // Checks only for messages whose what is 0.
        return this.handler.hasMessages(0);
    }

    @Override
    public final void removeCallbacksAndMessages() {
        // A null token removes every pending callback and message on this Handler.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void removeMessages() {
        // Removes only messages whose what is 2, the same code that sendEmptyMessageAtTime posts.
        this.handler.removeMessages(2);
    }

    @Override
    public final boolean post(Runnable runnable) {
        return this.handler.post(runnable);
    }

    @Override
    public final boolean sendEmptyMessageAtTime(long uptimeMillis) {
        return this.handler.sendEmptyMessageAtTime(2, uptimeMillis);
    }

    @Override
    public final boolean sendEmptyMessage(int what) {
        return this.handler.sendEmptyMessage(what);
    }

    public static final class PooledMessage implements HandlerWrapper.PendingMessage {
        /**
         * Set by obtainMessage and cleared by recycle. It is null while the holder sits in the
         * pool.
         */
        @Nullable
        public Message message;

        public final void sendToTarget() {
            Message message = this.message;
            Objects.requireNonNull(message);
            message.sendToTarget();
            recycle();
        }

        /**
         * When the pool already holds 50 holders, this one is not added and is left for garbage
         * collection.
         */
        public final void recycle() {
            this.message = null;
            ArrayList arrayList = PooledHandlerWrapper.messagePool;
            synchronized (arrayList) {
                if (arrayList.size() < 50) {
                    arrayList.add(this);
                }
            }
        }
    }
}
