package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.decoder.DecoderException;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Base class for subtitle decoders.
 */
public abstract class SubtitleDecoder extends SimpleDecoder implements PositionAwareDecoder {

    public SubtitleDecoder() {
        // Two input and two output buffers are allocated.
        super(new TimedDecoderInputBuffer[2], new SubtitleOutputBuffer[2]);
        // Every input buffer must still be free here, so the loop reaches each one.
        DebugUtils.checkState(availableInputBufferCount == availableInputBuffers.length);
        for (DecoderInputBuffer inputBuffer : availableInputBuffers) {
            inputBuffer.k(1024);
        }
    }

    /**
     * Decodes the {@code subtitleData} and returns the result as a {@link Subtitle}.
     *
     * @param data    The subtitle data to decode.
     * @param size    The size of the data.
     * @param reset   Whether the decoder state must be reset before decoding.
     * @return The decoded subtitle.
     * @throws SubtitleDecoderException If a problem occurs decoding the data.
     */
    public abstract Subtitle decodeSubtitle(byte[] data, int size, boolean reset)
            throws SubtitleDecoderException;

    /**
     * The position is ignored.
     */
    @Override
    public final void setPositionUs(long l) {
        // Do nothing.
    }

    /**
     * Errors are returned rather than thrown; null means the output buffer holds a subtitle.
     */
    @Nullable
    @Override
    public final DecoderException decode(
            DecoderInputBuffer dataBuffer, TimedTask tBuffer, boolean hasStarted) {
        TimedDecoderInputBuffer inputBuffer = (TimedDecoderInputBuffer) dataBuffer;
        SubtitleOutputBuffer outputBuffer = (SubtitleOutputBuffer) tBuffer;

        try {
            ByteBuffer inputData = Objects.requireNonNull(inputBuffer.e);
            // The decoder gets the backing array and limit, so the data must sit in a heap buffer
            // starting at index 0.
            Subtitle subtitle = decodeSubtitle(inputData.array(), inputData.limit(), hasStarted);
            // After the content is set, only the top flag bit is cleared: 0x80000001 becomes
            // 0x00000001.
            outputBuffer.setContent(inputBuffer.g, subtitle, inputBuffer.subsampleOffsetUs);
            // Clear the highest flag bit.
            outputBuffer.c &= 0x7fffffff;
        } catch (SubtitleDecoderException e) {
            return e;
        }
        return null;
    }
}
