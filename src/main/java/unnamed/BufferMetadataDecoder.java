/*
 * Checks the input buffer's shape, then hands decoding to the subclass's decodeBuffer, or returns
 * null when the input says it should be skipped.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

import java.nio.ByteBuffer;
import java.util.Objects;

public abstract class BufferMetadataDecoder implements MetadataParser {
   @Override
   @Nullable
   public final Metadata decode(TimedInputBuffer input) {
      ByteBuffer buffer = input.data;
      Objects.requireNonNull(buffer);
      // Subclasses may read the backing array from index 0, so the buffer must start at position
      // 0, be array-backed and have a zero array offset.
      DebugUtils.checkArgument(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0);
      Metadata result;
      if(input.shouldSkip()) {
         return null;
      } else {
         result = this.decodeBuffer(input, buffer);
         return result;
      }
   }

   @Nullable
   public abstract Metadata decodeBuffer(TimedInputBuffer input, ByteBuffer buffer);
}
