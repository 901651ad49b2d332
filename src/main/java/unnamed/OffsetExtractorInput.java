/*
 * Presents a wrapped ExtractorInput as if it began at offset. Position, peek position and length
 * are reported shifted down by offset, and a retry position is shifted up before it is passed on.
 * Reads, peeks and skips go to the wrapped input unchanged because they act relative to its
 * current position. Anything they throw is rethrown unchanged through sneakyThrow, so checked
 * exceptions reach callers although these methods don't declare them.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.extractor.ExtractorInput;

public final class OffsetExtractorInput implements ExtractorInput {
   public final ExtractorInput input;
   public final long offset;

   public OffsetExtractorInput(ExtractorInput input, long offset) {
      this.input = input;
      // The wrapped input must already be at or past offset, so getPosition never starts negative.
      Preconditions.checkArgument(input.getPosition() >= offset);
      this.offset = offset;
   }

   public void advancePeekPosition(int length) {
      try {
         this.input.advancePeekPosition(length);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public boolean advancePeekPosition(int length, boolean allowEndOfInput) {
      try {
         return this.input.advancePeekPosition(length, allowEndOfInput);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public long getLength() {
      // For example, a wrapped length of 1000 with offset 200 reports 800.
      return this.input.getLength() - this.offset;
   }

   public long getPeekPosition() {
      return this.input.getPeekPosition() - this.offset;
   }

   public long getPosition() {
      return this.input.getPosition() - this.offset;
   }

   public void peekFully(byte[] target, int offset, int length) {
      try {
         this.input.peekFully(target, offset, length);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
      try {
         return this.input.peekFully(target, offset, length, allowEndOfInput);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public int read(byte[] target, int offset, int length) {
      try {
         return this.input.read(target, offset, length);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public void readFully(byte[] target, int offset, int length) {
      try {
         this.input.readFully(target, offset, length);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
      try {
         return this.input.readFully(target, offset, length, allowEndOfInput);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public void resetPeekPosition() {
      this.input.resetPeekPosition();
   }

   public <E extends Throwable> void setRetryPosition(long position, E e) throws E {
      // Inverse of getPosition: with offset 200, position 50 here becomes 250 in the wrapped
      // input.
      this.input.setRetryPosition(position + this.offset, e);
   }

   public void skipFully(int length) {
      try {
         this.input.skipFully(length);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public boolean skipFully(int length, boolean allowEndOfInput) {
      try {
         return this.input.skipFully(length, allowEndOfInput);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public int peek(byte[] target, int offset, int length) {
      try {
         return this.input.peek(target, offset, length);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public int skip(int length) {
      try {
         return this.input.skip(length);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable, checked or not, without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // At call sites T is inferred as RuntimeException, so the compiler accepts checked
      // throwables here. The return type lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
