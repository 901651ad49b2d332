/*
 * Decodes an event message from a metadata buffer. It reads two strings and two unsigned ints,
 * then takes the remaining bytes as the payload and wraps the result in a one-entry Metadata.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.metadata.Metadata;
import com.oplus.tbl.exoplayer2.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

public final class EventMessageDecoder extends BufferMetadataDecoder {
    @Override
    public final Metadata decode(MetadataBuffer inputData, ByteBuffer inputBuffer) {
        byte[] array = inputBuffer.array();
        int limit = inputBuffer.limit();
        // Parsing is bounded by the buffer's limit rather than its capacity, so bytes past the
        // limit are ignored.
        ParsableByteArray parsableByteArray = new ParsableByteArray(array, limit);
        String firstString = parsableByteArray.readString();
        Objects.requireNonNull(firstString);
        String secondString = parsableByteArray.readString();
        Objects.requireNonNull(secondString);
        long firstNumber = parsableByteArray.readUnsignedInt();
        long secondNumber = parsableByteArray.readUnsignedInt();
        // The payload runs from the current read position to the limit and is copied out of the
        // buffer's array.
        byte[] bytes = Arrays.copyOfRange(
                parsableByteArray.data,
                parsableByteArray.position,
                parsableByteArray.limit);
        EventMessage eventMessage = new EventMessage(firstString, secondString, firstNumber, secondNumber, bytes);
        return new Metadata(new Metadata.Entry[] {eventMessage});
    }
}
