/*
 * Helpers that read ID3 metadata from an input source and decode a seek-table block into a
 * FlacStreamInfo.SeekTable of parallel sample-number and offset arrays.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

import java.io.IOException;
import java.util.Arrays;

final public class MetadataUtil {
    @Nullable
    public static Metadata readMetadata(InputSource extractorInput, boolean parseData)
            throws IOException {
        Metadata metadata = new Id3Peeker().peekId3Data(extractorInput, parseData ? null : FramePredicates.NONE);
        // A result whose c array is empty is also returned as null, so callers need only one null
        // check.
        if (metadata == null || metadata.c.length == 0) {
            return null;
        }
        return metadata;
    }

    public static FlacStreamInfo.SeekTable parseSeekTable(ByteReader data) {
        // Skips one byte, then reads the block length as a 24-bit unsigned value.
        data.skipBytes(1);
        int length = data.readUnsignedInt24();
        long endPosition = (long) data.position + length;
        // Each seek point takes 18 bytes: an 8-byte sample number, an 8-byte offset and 2 skipped
        // bytes; for example, length 54 gives 3 points.
        int pointCount = length / 18;
        long[] sampleNumbers = new long[pointCount];
        long[] offsets = new long[pointCount];
        for (int i = 0; i < pointCount; i++) {
            long sampleNumber = data.readLong();
            // A sample number of -1 ends the table early, and both arrays are trimmed to the i
            // points read before it.
            if (sampleNumber == -1) {
                sampleNumbers = Arrays.copyOf(sampleNumbers, i);
                offsets = Arrays.copyOf(offsets, i);
                break;
            }
            sampleNumbers[i] = sampleNumber;
            offsets[i] = data.readLong();
            data.skipBytes(2);
        }
        // Skips whatever remains of the block, including points after a -1 marker, so data ends at
        // endPosition.
        data.skipBytes((int) (endPosition - data.position));
        return new FlacStreamInfo.SeekTable(sampleNumbers, offsets);
    }
}
