/*
 * Decodes subtitle samples for a buffered decoder, keeping two input buffers of 1024 bytes and two
 * output buffers. Each queued input buffer goes through decode, which hands its bytes to the
 * subclass's decodeSubtitle and stores the resulting Subtitle in the paired output buffer. Decode
 * failures are returned as a result rather than thrown.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.oplus.tbl.exoplayer2.decoder.DecoderInputBuffer;

import java.nio.ByteBuffer;
import java.util.Objects;

public abstract class AbstractSubtitleDecoder extends BufferedDecoder implements TextDecoder {
    public final String name;

    public AbstractSubtitleDecoder(String name) {
        // Two input and two output buffers are allocated up front; the base class fills these
        // arrays through the create methods below.
        super(new TextInputBuffer[2], new TextOutputBuffer[2]);
        this.name = name;
        setInputBufferSize(1024);
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final DecoderInputBuffer createInputBuffer() {
        return new TextInputBuffer();
    }

    @Override
    public final TimedSampleBuffer createOutputBuffer() {
        // Each output buffer is given a callback to this decoder's releaseOutputBuffer.
        return new DispatchingTask(this::releaseOutputBuffer);
    }

    /**
     * Intentionally empty: the position is not used by this decoder.
     */
    @Override
    public final void setPosition(long timeUs) {
    }

    /**
     * Receives the whole backing array, but only the first length bytes hold the sample.
     */
    public abstract Subtitle decodeSubtitle(byte[] bytes, int length, boolean freshSubSample)
            throws com.oplus.tbl.exoplayer2.text.e;

    @Override
    @Nullable
    public final com.oplus.tbl.exoplayer2.decoder.e decode(DecoderInputBuffer decoderInputBuffer, TimedSampleBuffer timedSampleBuffer, boolean flag) {
        TextInputBuffer send = (TextInputBuffer) decoderInputBuffer;
        TextOutputBuffer mapped = (TextOutputBuffer) timedSampleBuffer;
        try {
            ByteBuffer byteBuffer = send.data;
            Objects.requireNonNull(byteBuffer);
            Subtitle subtitle = this.decodeSubtitle(byteBuffer.array(), byteBuffer.limit(), flag);
            // The output keeps the input's timestamp and subsample offset, so cue times can be
            // placed relative to the sample.
            mapped.setContent(send.timestamp, subtitle, send.subsampleOffset);
            // clear the highest flag bit
            mapped.flags &= Integer.MAX_VALUE;
        } catch (com.oplus.tbl.exoplayer2.text.e cause) {
            return cause;
        }
        return null;
    }

    @Override
    public final com.oplus.tbl.exoplayer2.decoder.e wrapUnexpectedError(Throwable cause) {
        return new com.oplus.tbl.exoplayer2.text.e("Unexpected decode error", cause);
    }
}
