/*
 * Reads WAV format data by peeking at the input. It checks the first chunk id and the form type,
 * skips chunks until it finds the format chunk, then parses that chunk's fixed 16 bytes and any
 * extra bytes into a WavFormat. Each peek continues from the previous one, so the steps must run
 * in this order. A mismatch in the first two checks returns null.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.Nullable;

import com.oplus.tbl.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;
import java.util.Objects;

/**
 * Reads the format from WAV headers.
 */
public final class WavHeaderReader {
	/**
	 * Holds one chunk's id and declared size, taken from eight peeked bytes.
	 */
	public static final class ChunkHeader {
				public static ChunkHeader readHeader(ExtractorInput input, ParsableByteArray scratch) throws IOException {

					input.peekFully(scratch.data, 0, 8);
					scratch.setPosition(0);
					// Reads the id as a big-endian int and the size as a little-endian unsigned
					// int.
					return new ChunkHeader(scratch.readInt(), scratch.readLittleEndianUnsignedInt());
				}

				public ChunkHeader(int id, long chunkSize) {
					this.chunkId = id;
					this.chunkSize = chunkSize;
				}

				public final long chunkSize;
				public final int chunkId;
			}
			
	@Nullable
	public static WavFormat parseWavHeader(ExtractorInput input) throws IOException {
		Objects.requireNonNull(input);
		ParsableByteArray scratch = new ParsableByteArray(16);
		ChunkHeader chunkHeader = ChunkHeader.readHeader(input, scratch);
		// A first chunk with a different id means the input is not RIFF, so the method returns
		// null without logging.
		if (chunkHeader.chunkId != 1380533830) { // "RIFF"
			return null;
		}

		// Peeks the four bytes after the first chunk header as the form type.
		input.peekFully(scratch.data, 0, 4);
		scratch.setPosition(0);
		int formatType = scratch.readInt();
		if (formatType != 1463899717) { // "WAVE"
			Log.e(TAG, "Unsupported RIFF format: " + formatType);
			return null;
		}

		chunkHeader = ChunkHeader.readHeader(input, scratch);
		// Skips the body of each chunk that is not the format chunk, by its declared size, then
		// peeks the next header.
		while (chunkHeader.chunkId != 1718449184) { // "fmt "
			input.advancePeekPosition((int) chunkHeader.chunkSize);
			chunkHeader = ChunkHeader.readHeader(input, scratch);
		}
		// The format chunk must hold at least the 16 fixed bytes read below.
		Preconditions.checkState(chunkHeader.chunkSize >= 16);
		input.peekFully(scratch.data, 0, 16);
		scratch.setPosition(0);
		int type = scratch.readLittleEndianUnsignedShort();
		int numChannels = scratch.readLittleEndianUnsignedShort();
		int sampleRateHz = scratch.readLittleEndianUnsignedIntToInt();
		// A four-byte field between the sample rate and the block alignment is read and discarded.
		scratch.readLittleEndianUnsignedIntToInt();
		int blockAlignment = scratch.readLittleEndianUnsignedShort();
		int bitsPerSample = scratch.readLittleEndianUnsignedShort();

		// Bytes beyond the fixed 16 are kept as extra data. For example, a chunk size of 18 gives
		// 2 extra bytes, and 16 gives the shared empty array.
		int bytesLeft = (int) chunkHeader.chunkSize - 16;
		byte[] extraData;
		if (bytesLeft > 0) {
			extraData = new byte[bytesLeft];
			input.peekFully(extraData, 0, bytesLeft);
		} else {
			extraData = Util.EMPTY_BYTE_ARRAY;
		}
		return new WavFormat(type, numChannels, sampleRateHz, blockAlignment, bitsPerSample, extraData);
	}

	private static final String TAG = "WavHeaderReader";
}
