/*
 * Base for subtitle decoders built on a fixed pool of ten input and two output buffers. The caller
 * takes one input buffer with dequeueInputBuffer, fills it and returns it through
 * queueInputBuffer, which stamps a sequence number and places it in a priority queue;
 * dequeueOutputBuffer then decodes the queued buffers whose time setPositionUs has reached and
 * returns an output buffer once the subclass reports new subtitle data. flush returns every queued
 * or outstanding input buffer to the pool.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

public abstract class SimpleDecoder implements SubtitleDecoder {
   public final ArrayDeque<SimpleDecoder.QueuedInputBuffer> availableInputBuffers;
   public final ArrayDeque<SubtitleOutputBuffer> availableOutputBuffers;
   public final PriorityQueue<SimpleDecoder.QueuedInputBuffer> queuedInputBuffers;
   @Nullable
   public SimpleDecoder.QueuedInputBuffer currentInputBuffer;
   public long positionUs;
   /**
    * Grows by one per queued buffer so equal timestamps come out in queueing order; flush resets
    * it to 0.
    */
   public long nextSequence;

   public SimpleDecoder() {
      this.availableInputBuffers = new ArrayDeque<>();

      for(int i = 0; i < 10; ++i) {
         this.availableInputBuffers.add(new SimpleDecoder.QueuedInputBuffer());
      }

      this.availableOutputBuffers = new ArrayDeque<>();

      for(int i = 0; i < 2; ++i) {
         this.availableOutputBuffers.add(new SimpleDecoder.OutputBuffer(new OutputBufferRecycler(this)));
      }

      this.queuedInputBuffers = new PriorityQueue<>();
   }

   public final void recycleInputBuffer(SimpleDecoder.QueuedInputBuffer inputBuffer) {
      inputBuffer.c();
      this.availableInputBuffers.add(inputBuffer);
   }

   public abstract void decode(SubtitleInputBuffer inputBuffer);

   @Override
   public void release() {}

   @Override
   public final void setPositionUs(long positionUs) {
      this.positionUs = positionUs;
   }

   @Override
   @Nullable
   public final Object dequeueInputBuffer() throws com.oplus.tbl.exoplayer2.decoder.e {
      // Fails while an earlier dequeued buffer is still out; returns null when all ten are queued
      // or out.
      Assertions.checkState(this.currentInputBuffer == null);
      if (this.availableInputBuffers.isEmpty()) {
         return null;
      } else {
         SimpleDecoder.QueuedInputBuffer inputBuffer = this.availableInputBuffers.pollFirst();
         this.currentInputBuffer = inputBuffer;
         return inputBuffer;
      }
   }

   @Override
   public final void queueInputBuffer(Object buffer) throws com.oplus.tbl.exoplayer2.decoder.e {
      SubtitleInputBuffer inputBuffer = (SubtitleInputBuffer)buffer;
      boolean isCurrent;
      if (inputBuffer == this.currentInputBuffer) {
         isCurrent = true;
      } else {
         isCurrent = false;
      }

      Assertions.checkArgument(isCurrent);
      SimpleDecoder.QueuedInputBuffer queuedBuffer = (SimpleDecoder.QueuedInputBuffer)inputBuffer;
      if (queuedBuffer.a()) {
         this.recycleInputBuffer(queuedBuffer);
      } else {
         long sequence = this.nextSequence;
         this.nextSequence = 1L + sequence;
         queuedBuffer.sequenceNumber = sequence;
         this.queuedInputBuffers.add(queuedBuffer);
      }

      this.currentInputBuffer = null;
   }

   @Nullable
   public SubtitleOutputBuffer getNextOutputBuffer() throws com.oplus.tbl.exoplayer2.text.e {
      // With both output buffers held by the caller nothing is decoded and input stays queued.
      if (this.availableOutputBuffers.isEmpty()) {
         return null;
      } else {
         while(!this.queuedInputBuffers.isEmpty()) {
            int sdkInt = TblUtil.SDK_INT;
            // The head is the earliest non-end-of-stream buffer if any remain, so once its
            // timestamp g exceeds positionUs nothing else is due; at position 1000, buffers at 500
            // and 900 are handled while one at 1500 waits.
            if (this.queuedInputBuffers.peek().g > this.positionUs) {
               break;
            }

            SimpleDecoder.QueuedInputBuffer inputBuffer = this.queuedInputBuffers.poll();
            // Flag 4 is ExoPlayer's end-of-stream flag; it yields an output buffer marked the same
            // way, without decoding.
            if (inputBuffer.e(4)) {
               SubtitleOutputBuffer endOfStreamBuffer = this.availableOutputBuffers.pollFirst();
               endOfStreamBuffer.d(4);
               this.recycleInputBuffer(inputBuffer);
               return endOfStreamBuffer;
            }

            this.decode(inputBuffer);
            // Without new data the input is recycled and the loop moves to the next due buffer, so
            // several inputs may be consumed before one output is returned.
            if (this.isNewSubtitleDataAvailable()) {
               Subtitle subtitle = this.createSubtitle();
               SubtitleOutputBuffer outputBuffer = this.availableOutputBuffers.pollFirst();
               outputBuffer.setContent(inputBuffer.g, subtitle, Long.MAX_VALUE);
               this.recycleInputBuffer(inputBuffer);
               return outputBuffer;
            }

            this.recycleInputBuffer(inputBuffer);
         }

         return null;
      }
   }

   public abstract boolean isNewSubtitleDataAvailable();

   public abstract Subtitle createSubtitle();

   @Override
   public void flush() {
      this.nextSequence = 0L;
      this.positionUs = 0L;

      while(!this.queuedInputBuffers.isEmpty()) {
         SimpleDecoder.QueuedInputBuffer queuedBuffer = this.queuedInputBuffers.poll();
         int sdkInt = TblUtil.SDK_INT;
         this.recycleInputBuffer(queuedBuffer);
      }

      // A buffer dequeued but never queued is reclaimed too, so the single-outstanding check in
      // dequeueInputBuffer passes again after a flush.
      SimpleDecoder.QueuedInputBuffer current = this.currentInputBuffer;
      if (current != null) {
         this.recycleInputBuffer(current);
         this.currentInputBuffer = null;
      }
   }

   @Override
   @Nullable
   public Object dequeueOutputBuffer() throws com.oplus.tbl.exoplayer2.decoder.e {
      return this.getNextOutputBuffer();
   }

   public static final class QueuedInputBuffer extends SubtitleInputBuffer implements Comparable {
      public long sequenceNumber;

      @Override
      public final int compareTo(Object other) {
         SimpleDecoder.QueuedInputBuffer otherBuffer = (SimpleDecoder.QueuedInputBuffer)other;
         // End-of-stream buffers sort after all others; otherwise the earlier timestamp g comes
         // first, then the lower sequence number, so buffers at time 100 with sequences 3 and 5
         // compare as -1 and only an identical pair gives 0.
         if (this.e(4) != otherBuffer.e(4)) {
            if (this.e(4)) {
               return 1;
            } else {
               return -1;
            }
         } else {
            long delta = this.g - otherBuffer.g;
            if (delta == 0L) {
               delta = this.sequenceNumber - otherBuffer.sequenceNumber;
               if (delta == 0L) {
                  return 0;
               }
            }

            if (delta > 0L) {
               return 1;
            } else {
               return -1;
            }
         }
      }
   }

   public static final class OutputBuffer extends SubtitleOutputBuffer {
      public TimedSampleBuffer.Listener<SimpleDecoder.OutputBuffer> listener;

      public OutputBuffer(TimedSampleBuffer.Listener<SimpleDecoder.OutputBuffer> listener) {
         this.listener = listener;
      }

      @Override
      public final void g() {
         this.listener.onEvent(this);
      }
   }
}
