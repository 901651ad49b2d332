/*
 * Static helpers for stream metadata: one reads a seek table block from a buffer into parallel
 * arrays of sample numbers and offsets, the other peeks metadata from an extractor input and drops
 * an empty result.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.oplus.tbl.exoplayer2.extractor.ExtractorInput;
import com.oplus.tbl.exoplayer2.metadata.Metadata;

import java.io.IOException;
import java.util.Arrays;

public final class ExtractorUtil {

    public static FlacStreamInfo.SeekPointTable parseSeekTable(ParsableBuffer buffer) {
        buffer.skip(1);
        int length = buffer.readLength();
        long end = (long) buffer.position + length;
        // Each seek point takes 18 bytes, an 8-byte sample number, an 8-byte offset and 2 skipped
        // bytes, so a 54-byte block holds 3 points and a remainder under 18 is ignored.
        int count = length / 18;
        long[] sampleNumbers = new long[count];
        long[] offsets = new long[count];
        int i = 0;
        while (true) {
            if (i >= count) {
                break;
            }
            long sampleNumber = buffer.readLong();
            // A value of -1 marks a placeholder point; the table ends there
            if (sampleNumber == -1) {
                // The arrays are trimmed to the i points read so far.
                sampleNumbers = Arrays.copyOf(sampleNumbers, i);
                offsets = Arrays.copyOf(offsets, i);
                break;
            }
            sampleNumbers[i] = sampleNumber;
            offsets[i] = buffer.readLong();
            buffer.skip(2);
            i++;
        }
        // Skips whatever is left of the block, including any placeholder points, so the buffer
        // ends at the block's end whether or not the loop stopped early.
        buffer.skip((int) (end - buffer.position));
        return new FlacStreamInfo.SeekPointTable(sampleNumbers, offsets);
    }

    /**
     * When parseData is false the default filter goes to the peeker, when true null does; metadata
     * that is absent or whose c array is empty is returned as null.
     */
    @Nullable
    public static Metadata readMetadata(ExtractorInput extractorInput, boolean parseData) throws IOException {
        LogMessageBuilder filter;
        if (parseData) {
            filter = null;
        } else {
            filter = MetadataFilters.DEFAULT;
        }
        Metadata metadata = new MetadataPeeker().peek(extractorInput, filter);
        if (metadata == null || metadata.c.length == 0) {
            return null;
        }
        return metadata;
    }
}
