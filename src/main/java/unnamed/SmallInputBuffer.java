/*
 * A DecoderInputBuffer constructed with the fixed argument 2 and no other setup.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.decoder.DecoderInputBuffer;

public final class SmallInputBuffer extends DecoderInputBuffer {

  public SmallInputBuffer() {
    super(2);
  }
}
