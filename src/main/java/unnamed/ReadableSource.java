package unnamed;

import java.io.IOException;

/**
 * Provides a source of bytes.
 */
public interface ReadableSource {

  /**
   * Writes into target from offset, at most length bytes.
   */
  int read(byte[] target, int offset, int length) throws IOException;
}
