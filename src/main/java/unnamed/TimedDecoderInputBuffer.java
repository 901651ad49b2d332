/*
 * Decoder input buffer with an extra timeUs field, built by passing 1 to its superclass.
 */
package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

public class TimedDecoderInputBuffer extends DecoderInputBuffer {
   public long timeUs;

   public TimedDecoderInputBuffer() {
      super(1);
   }
}
