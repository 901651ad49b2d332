package unnamed;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

/** Holds a byte buffer and hands itself back to its owner on reset. */
public final class ByteBufferHolder extends TimedSampleBuffer {

  public final Listener<ByteBufferHolder> recycler;

  @Nullable public ByteBuffer buffer;

  public ByteBufferHolder(Listener<ByteBufferHolder> recycler) {
    this.recycler = recycler;
  }

  /**
   * Hands the holder back to the recycler instead of clearing it. Clearing is done separately by
   * clear.
   */
  @Override
  public void reset() {
    recycler.onEvent(this);
  }

  @Override
  public void clear() {
    // ByteBuffer.clear resets position and limit but keeps the capacity, so the buffer can be
    // reused.
    size = 0;
    if (buffer != null) {
      buffer.clear();
    }
  }
}
