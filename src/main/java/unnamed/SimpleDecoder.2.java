/*
 * Decodes on its own thread, using fixed pools of input and output buffers shared with the caller
 * under one lock. The caller takes an input with dequeueInputBuffer, fills it, and hands it back
 * with queueInputBuffer. The decode thread waits until canDecodeNext holds, calls the subclass
 * decode outside the lock, queues the output for dequeueOutputBuffer, and returns the input to its
 * pool. flush discards queued work. A decode failure is stored and rethrown by the next dequeue or
 * queue call.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.oplus.tbl.exoplayer2.decoder.DecoderInputBuffer;
import com.oplus.tblplayer.ffmpeg.FfmpegVideoDecoder;
import com.oplus.tblplayer.ffmpeg.FrameOutputBuffer;

import java.util.ArrayDeque;

public abstract class SimpleDecoder<I extends DecoderInputBuffer, O extends TimedSampleBuffer, E extends com.oplus.tbl.exoplayer2.decoder.e> implements Decoder {
    /**
     * The input buffer currently lent to the caller, or null. At most one can be out at a time.
     */
    public I inputBuffer;

    /**
     * The decode thread's error. Once set, dequeueInputBuffer, dequeueOutputBuffer and
     * queueInputBuffer throw it, and the decode loop has stopped.
     */
    @Nullable
    public E decodeException;

    /**
     * Set by flush and read by the decode thread, which passes it to decode once and then clears
     * it.
     */
    public boolean flushed;

    public boolean released;

    /**
     * Counts inputs for which a() held since the last output was queued. The count is copied into
     * the next queued output.
     */
    public int skippedOutputBufferCount;
    public final Object lock = new Object();
    public final ArrayDeque<I> queuedInputBuffers = new ArrayDeque<>();
    public final ArrayDeque<O> queuedOutputBuffers = new ArrayDeque<>();
    /**
     * Stack of free input buffers. The first availableInputBufferCount slots are free, and buffers
     * are taken from and pushed back onto the top.
     */
    public final I[] availableInputBuffers;
    public int availableInputBufferCount;
    /**
     * Stack of free output buffers, used the same way as the input stack.
     */
    public final O[] availableOutputBuffers;
    public int availableOutputBufferCount;
    public final Thread decodeThread;

    @Nullable
    public abstract E decode(I i, O o, boolean z);

    /**
     * Fills every slot of both arrays with new buffers, so only their lengths matter. Each output
     * buffer is bound to this decoder, which must be an FfmpegVideoDecoder or the cast throws.
     */
    public SimpleDecoder(I[] inputBuffers, O[] outputBuffers) {
        this.availableInputBuffers = inputBuffers;
        this.availableInputBufferCount = inputBuffers.length;
        for (int i = 0; i < this.availableInputBufferCount; i++) {
            this.availableInputBuffers[i] = (I) new FrameInputBuffer();
        }
        this.availableOutputBuffers = outputBuffers;
        this.availableOutputBufferCount = outputBuffers.length;
        for (int i = 0; i < this.availableOutputBufferCount; i++) {
            FfmpegVideoDecoder decoder = (FfmpegVideoDecoder) this;
            this.availableOutputBuffers[i] = (O) new FrameOutputBuffer(decoder);
        }
        Thread decodeVar = new Thread() {
            @Override
            public final void run() {
                try {
                    // Keep decoding until the decoder is released or fails
                    while (SimpleDecoder.this.decodeNextBuffer()) {
                    }
                } catch (InterruptedException e) {
                    // An interrupt while waiting ends the thread with an unchecked exception.
                    throw new IllegalStateException(e);
                }
            }
        };
        this.decodeThread = decodeVar;
        // The thread starts at once and waits in decodeNextBuffer until canDecodeNext holds.
        decodeVar.start();
    }

    @Override
    public final void queueInput(Object o) throws com.oplus.tbl.exoplayer2.decoder.e {
        queueInputBuffer((I) (DecoderInputBuffer) o);
    }

    @Override
    public final Object dequeueInput() throws com.oplus.tbl.exoplayer2.decoder.e {
        return dequeueInputBuffer();
    }

    @Override
    public final Object dequeueOutput() throws com.oplus.tbl.exoplayer2.decoder.e {
        return dequeueOutputBuffer();
    }

    /**
     * Under the lock, returns the lent and queued inputs to the free stack and resets queued
     * outputs in place. The flushed flag also makes the decode thread drop the output it is
     * working on.
     */
    @Override
    public final void flush() {
        synchronized (this.lock) {
            this.flushed = true;
            this.skippedOutputBufferCount = 0;
            I i = this.inputBuffer;
            if (i != null) {
                releaseInputBuffer(i);
                this.inputBuffer = null;
            }
            while (!this.queuedInputBuffers.isEmpty()) {
                releaseInputBuffer(this.queuedInputBuffers.removeFirst());
            }
            while (!this.queuedOutputBuffers.isEmpty()) {
                this.queuedOutputBuffers.removeFirst().reset();
            }
        }
    }

    /**
     * Returns null when every input buffer is in use. The state check fails if the caller still
     * holds a buffer it has not queued.
     */
    public final I dequeueInputBuffer() throws E {
        I i;
        synchronized (this.lock) {
            maybeThrowDecodeError();
            Assertions.checkState(this.inputBuffer == null);
            int count = this.availableInputBufferCount;
            if (count == 0) {
                i = null;
            } else {
                I[] buffers = this.availableInputBuffers;
                int index = count - 1;
                this.availableInputBufferCount = index;
                i = buffers[index];
            }
            this.inputBuffer = i;
        }
        return i;
    }

    /**
     * Returns outputs in decode order, or null when none is ready.
     */
    public final O dequeueOutputBuffer() throws E {
        O o;
        synchronized (this.lock) {
            maybeThrowDecodeError();
            if (this.queuedOutputBuffers.isEmpty()) {
                o = null;
            } else {
                o = this.queuedOutputBuffers.removeFirst();
            }
        }
        return o;
    }

    public final void queueInputBuffer(I i) throws E {
        synchronized (this.lock) {
            maybeThrowDecodeError();
            // Only the buffer most recently handed out by dequeueInputBuffer may be queued.
            Assertions.checkArgument(i == this.inputBuffer);
            this.queuedInputBuffers.addLast(i);
            // Wakes the decode thread only when it could proceed. The decode loop is the one
            // waiter on this lock.
            if (canDecodeNext()) {
                this.lock.notify();
            }
            this.inputBuffer = null;
        }
    }

    public final void maybeThrowDecodeError() throws E {
        E exception = this.decodeException;
        if (exception != null) {
            throw exception;
        }
    }

    /**
     * Runs with the lock already held by every caller here. It calls c() on the buffer and pushes
     * it back onto the free stack.
     */
    public final void releaseInputBuffer(I i) {
        i.c();
        I[] buffers = this.availableInputBuffers;
        int count = this.availableInputBufferCount;
        this.availableInputBufferCount = count + 1;
        buffers[count] = i;
    }

    public final boolean decodeNextBuffer() throws InterruptedException {
        I input;
        O output;
        boolean wasFlushed;
        synchronized (this.lock) {
            // Waits in a loop so that a spurious wakeup or a release is rechecked before going on.
            while (!this.released && !canDecodeNext()) {
                this.lock.wait();
            }
            if (this.released) {
                return false;
            }
            // input may be null when canDecodeNext allowed decoding with no queued input.
            input = this.queuedInputBuffers.isEmpty() ? null : this.queuedInputBuffers.removeFirst();
            O[] buffers = this.availableOutputBuffers;
            int index = this.availableOutputBufferCount - 1;
            this.availableOutputBufferCount = index;
            // A free output buffer is always available here because canDecodeNext required one.
            output = buffers[index];
            if (input != null && input.a()) {
                this.skippedOutputBufferCount++;
            }
            // Reading and clearing flushed under the same lock passes a given flush to decode
            // once.
            wasFlushed = this.flushed;
            this.flushed = false;
        }
        com.oplus.tbl.exoplayer2.decoder.e exception;
        try {
            // decode runs without the lock, so the caller can queue input and take output in the
            // meantime.
            exception = decode(input, output, wasFlushed);
        } catch (RuntimeException e2) {
            // Runtime errors and out-of-memory errors become a decoder exception, handled the same
            // way as one that decode returns.
            exception = new com.oplus.tblplayer.ffmpeg.b("video decode failed", e2);
        } catch (OutOfMemoryError e3) {
            exception = new com.oplus.tblplayer.ffmpeg.b("video decode failed", e3);
        }
        synchronized (this.lock) {
            if (exception != null) {
                // Storing the error and returning false ends the decode loop. The input and output
                // of this round are not returned to their pools.
                this.decodeException = (E) exception;
                return false;
            }
            // A flush during decode or an abandoned output makes this result stale, so the output
            // is reset instead of queued.
            if (this.flushed || output.isAbandoned()) {
                output.reset();
            } else {
                // Counts from outputs that were reset carry over here. One marked input whose
                // output was abandoned, followed by a normal input, gives this output a count of
                // 1.
                output.skippedOutputBufferCount = this.skippedOutputBufferCount;
                this.skippedOutputBufferCount = 0;
                this.queuedOutputBuffers.addLast(output);
            }
            if (input != null) {
                releaseInputBuffer(input);
            }
            return true;
        }
    }

    public final boolean canDecodeNext() {
        // True when there is queued input, or when p is set and no flush is pending. In both cases
        // a free output buffer must also exist.
        return (!this.queuedInputBuffers.isEmpty() || ((FfmpegVideoDecoder) this).p && !this.flushed) && this.availableOutputBufferCount > 0;
    }
}
