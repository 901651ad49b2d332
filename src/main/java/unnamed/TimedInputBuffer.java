/*
 * Decoder input buffer with an extra timeUs field; super(1) selects its replacement mode.
 */
package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

public final class TimedInputBuffer extends DecoderInputBuffer {
   public long timeUs;

   public TimedInputBuffer() {
      super(1);
   }
}
