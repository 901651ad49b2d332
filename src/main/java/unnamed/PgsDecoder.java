/*
 * Decodes PGS subtitle samples into bitmap cues. decodeSubtitle points the buffer at the sample,
 * inflates it when it looks compressed, then walks segments, each a type byte plus a two-byte
 * length. Palette, bitmap and presentation composition segments fill the shared PgsState, and an
 * end-of-display-set segment turns that state into a Cue and clears it. The state, buffers and
 * inflater are fields reused on every call, so one instance decodes one sample at a time.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.oplus.tbl.exoplayer2.text.Cue;
import com.oplus.tbl.exoplayer2.text.SubtitleDecoderException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class PgsDecoder extends AbstractSubtitleDecoder {
    /**
     * Segment type codes, matched against the first byte of each segment header.
     */
    private static final int SEGMENT_TYPE_PALETTE = 0x14;
    private static final int SEGMENT_TYPE_BITMAP = 0x15;
    private static final int SEGMENT_TYPE_PRESENTATION_COMPOSITION = 0x16;
    private static final int SEGMENT_TYPE_END_OF_DISPLAY_SET = 0x80;

    /**
     * Wraps the raw sample, and is re-pointed at inflatedBuffer's array after a successful
     * inflation.
     */
    public final ParsableByteArray buffer;
    /**
     * Holds the inflated sample; its array grows as needed and is reused across samples.
     */
    public final ParsableByteArray inflatedBuffer;
    /**
     * Gathers palette, bitmap and composition data across the segments of one display set.
     */
    public final PgsState pgsState = new PgsState();

    public PgsDecoder() {
        super("PgsDecoder");
        this.buffer = new ParsableByteArray();
        this.inflatedBuffer = new ParsableByteArray();
    }

    /**
     * Created on the first compressed sample and then reused; inflateData resets it after every
     * use.
     */
    @Nullable
    public Inflater inflater;

    @Override
    public final Subtitle decodeSubtitle(byte[] data, int size, boolean reset) throws SubtitleDecoderException {
        buffer.reset(data, size);
        // A first byte of 0x78 selects the inflate path. If inflation fails, buffer is left
        // untouched and the original bytes are parsed as they are.
        if (buffer.limit - buffer.position > 0 && buffer.peekUnsignedByte() == 0x78) {
            if (inflater == null) {
                inflater = new Inflater();
            }
            if (inflateData(buffer, inflatedBuffer, inflater)) {
                buffer.reset(inflatedBuffer.data, inflatedBuffer.limit);
            }
        }

        // Clearing the state per sample keeps a display set left open by an earlier sample from
        // being completed here.
        pgsState.reset();
        List<Cue> cues = new ArrayList<>();
        // Three bytes is the smallest segment header; fewer trailing bytes are ignored.
        while (buffer.limit - buffer.position >= 3) {
            @Nullable Cue cue = decodeNextSegment(buffer, pgsState);
            if (cue != null) {
                cues.add(cue);
            }
        }

        return new PgsSubtitle(Collections.unmodifiableList(cues));
    }

    /**
     * Inflates the remaining data of {@code buffer} into {@code inflatedBuffer}.
     */
    private static boolean inflateData(ParsableByteArray buffer, ParsableByteArray inflatedBuffer, Inflater inflater) {
        // With nothing to inflate it returns false, and the caller keeps its buffer.
        if (buffer.limit - buffer.position <= 0) {
            return false;
        }
        // Requests room for twice the compressed size up front. For example, 100 remaining bytes
        // and a 50-byte array ask for 200.
        if (inflatedBuffer.data.length < buffer.limit - buffer.position) {
            inflatedBuffer.ensureCapacity(2 * (buffer.limit - buffer.position));
        }
        inflater.setInput(buffer.data, buffer.position, buffer.limit - buffer.position);
        int outputSize = 0;
        try {
            // Each pass fills the free tail of the output array. The loop ends when the stream
            // finishes, needs a dictionary or more input, or throws.
            while (true) {
                outputSize += inflater.inflate(inflatedBuffer.data, outputSize,
                        inflatedBuffer.data.length - outputSize);
                if (inflater.finished()) {
                    inflatedBuffer.setLimit(outputSize);
                    return true;
                }
                // All input was supplied at once, so needing more means the stream is incomplete;
                // the sample is then parsed uncompressed.
                if (inflater.needsDictionary() || inflater.needsInput()) {
                    return false;
                }
                // A full output array is doubled so the next pass has room, for example from 200
                // to 400 bytes.
                if (outputSize == inflatedBuffer.data.length) {
                    inflatedBuffer.ensureCapacity(inflatedBuffer.data.length * 2);
                }
            }
        } catch (DataFormatException e) {
            return false;
        } finally {
            // Runs on every exit so the next sample starts a fresh stream.
            inflater.reset();
        }
    }

    @Nullable
    private static Cue decodeNextSegment(ParsableByteArray buffer, PgsState pgsState) {
        int limit = buffer.limit;
        int segmentType = buffer.readUnsignedByte();
        int segmentDataLength = buffer.readUnsignedShort();

        // Where the next header begins, whatever the sub-decoder reads. For example, a header
        // ending at position 3 with length 20 gives 23.
        int nextSegmentStartPosition = buffer.position + segmentDataLength;
        Cue cue = null;
        // A length running past the limit ends parsing: moving to the limit makes the loop in
        // decodeSubtitle stop.
        if (nextSegmentStartPosition > limit) {
            buffer.setPosition(limit);
            return null;
        }

        switch (segmentType) {
            case SEGMENT_TYPE_PALETTE:
                decodePaletteSegment(buffer, segmentDataLength, pgsState);
                break;
            case SEGMENT_TYPE_BITMAP:
                decodeBitmapSegment(buffer, segmentDataLength, pgsState);
                break;
            case SEGMENT_TYPE_PRESENTATION_COMPOSITION:
                decodePresentationCompositionSegment(buffer, segmentDataLength, pgsState);
                break;
            case SEGMENT_TYPE_END_OF_DISPLAY_SET:
                cue = decodeEndOfDisplaySetSegment(pgsState);
                // Clears the state so the next display set starts empty.
                pgsState.reset();
                break;
            // Unknown segment types are skipped by their declared length.
            default:
                // Do nothing.
                break;
        }

        // Jumping to the declared end keeps the buffer aligned on the next header, even when a
        // sub-decoder returned early or read less.
        buffer.setPosition(nextSegmentStartPosition);
        return cue;
    }

    private static void decodePaletteSegment(ParsableByteArray buffer, int segmentLength, PgsState pgsState) {
        // The payload is two header bytes plus five bytes per entry, so the length mod 5 must be
        // 2; for example, 12 = 2 + 2×5. Any other length is skipped, and the previous palette is
        // kept.
        if (segmentLength % 5 != 2) {
            return;
        }

        buffer.skipBytes(2); // Skip the two header bytes.

        // Entries this segment does not list become 0, which is fully transparent black.
        Arrays.fill(pgsState.palette, 0);
        // Integer division drops the two header bytes: 12 / 5 = 2 entries.
        int entryCount = segmentLength / 5; // 5 bytes per entry.
        for (int i = 0; i < entryCount; i++) {
            // An unsigned byte index, 0 to 255, always fits the 256-entry palette.
            int index = buffer.readUnsignedByte();
            int y = buffer.readUnsignedByte();
            int cr = buffer.readUnsignedByte();
            int cb = buffer.readUnsignedByte();
            int a = buffer.readUnsignedByte();

            // Converts YCrCb to RGB around the 128 midpoint. For example, y=128 with cr=cb=128
            // gives r=g=b=128, while y=255 with cr=255 gives r≈433, which constrainValue then
            // bounds to 255.
            double r = y + (1.402 * (cr - 128));
            double g = y - (0.34414 * (cb - 128)) - (0.71414 * (cr - 128));
            double b = y + (1.772 * (cb - 128));
            // Packs ARGB, with alpha in the top byte and each colour bounded to 0..255 so the
            // shifts cannot overlap.
            pgsState.palette[index] =
                    (a << 24)
                            | (Util.constrainValue((int) r, 0, 255) << 16)
                            | (Util.constrainValue((int) g, 0, 255) << 8)
                            | Util.constrainValue((int) b, 0, 255);
        }
        // Marks the palette as ready; decodeEndOfDisplaySetSegment requires this before it builds
        // a cue.
        pgsState.paletteLoaded = true;
    }

    private static void decodeBitmapSegment(ParsableByteArray buffer, int segmentLength, PgsState pgsState) {
        // Needs four header bytes. The high bit of the fourth byte marks the first fragment, which
        // also carries size fields.
        if (segmentLength < 4) {
            return;
        }

        buffer.skipBytes(3); // Skip three header bytes.
        boolean isBaseSegment = (buffer.readUnsignedByte() & 0x80) != 0;
        segmentLength -= 4;
        if (isBaseSegment) {
            // The first fragment needs seven more bytes: a three-byte total length and two-byte
            // width and height.
            if (segmentLength < 7) {
                return;
            }
            int totalLength = buffer.readUnsignedInt24();
            // The buffer is sized to totalLength - 4 bytes. For example, 1004 reserves 1000;
            // values below 4 would give a negative size, so the segment is dropped.
            if (totalLength < 4) {
                return;
            }
            pgsState.bitmapWidth = buffer.readUnsignedShort();
            pgsState.bitmapHeight = buffer.readUnsignedShort();
            pgsState.buffer.reset(totalLength - 4);
            segmentLength -= 7;
        }

        // Copies as much of this fragment as still fits. Later fragments continue from the stored
        // position, so the data is complete once the position reaches the limit. For example,
        // limit 1000, position 600 and 500 new bytes read 400.
        int bufferPos = pgsState.buffer.position;
        int bufferLimit = pgsState.buffer.limit;
        if (bufferPos < bufferLimit && segmentLength > 0) {
            int bytesToRead = Math.min(segmentLength, bufferLimit - bufferPos);
            buffer.readBytes(pgsState.buffer.data, bufferPos, bytesToRead);
            pgsState.buffer.setPosition(bufferPos + bytesToRead);
        }
    }

    private static void decodePresentationCompositionSegment(ParsableByteArray buffer, int length, PgsState pgsState) {
        // 19 bytes covers 2 + 2 + 11 + 2 + 2. Shorter segments are ignored, and the previous plane
        // size and offsets stay.
        if (length < 19) {
            return;
        }
        pgsState.planeWidth = buffer.readUnsignedShort();
        pgsState.planeHeight = buffer.readUnsignedShort();
        buffer.skipBytes(11); // Skip 11 bytes.
        pgsState.xOffset = buffer.readUnsignedShort();
        pgsState.yOffset = buffer.readUnsignedShort();
    }

    @Nullable
    private static Cue decodeEndOfDisplaySetSegment(PgsState pgsState) {
        // A cue needs plane and bitmap sizes, a loaded palette, and a bitmap buffer completely
        // filled by its fragments; if anything is missing, no cue is made.
        if (pgsState.planeWidth == 0
                || pgsState.planeHeight == 0
                || pgsState.bitmapWidth == 0
                || pgsState.bitmapHeight == 0
                || pgsState.buffer.limit == 0
                || pgsState.buffer.position != pgsState.buffer.limit
                || !pgsState.paletteLoaded) {
            return null;
        }

        // Multiplying as long catches overflow. For example, 65535 × 65535 = 4,294,836,225, which
        // exceeds Integer.MAX_VALUE, so no cue is made.
        long pixelCount = (long) pgsState.bitmapWidth * pgsState.bitmapHeight;
        if (pixelCount > Integer.MAX_VALUE) {
            return null;
        }

        // Rewinds so run-length decoding starts at the first data byte.
        pgsState.buffer.setPosition(0);
        int[] pixels = new int[(int) pixelCount];
        int pixelIndex = 0;
        // A non-zero byte is one pixel of that palette colour. A zero byte is followed by a switch
        // byte: bit 0x40 picks a 14-bit run length (low 6 bits plus the next byte) over a 6-bit
        // one, and bit 0x80 takes the colour from the next byte's palette entry instead of 0. A
        // zero switch byte writes nothing. For example, 0, 0xC1, 0x00, 5 gives 256 pixels of
        // palette[5].
        while (pixelIndex < pixels.length) {
            int colorIndex = pgsState.buffer.readUnsignedByte();
            if (colorIndex != 0) {
                pixels[pixelIndex++] = pgsState.palette[colorIndex];
            } else {
                int switchBits = pgsState.buffer.readUnsignedByte();
                if (switchBits != 0) {
                    int runLength =
                            (switchBits & 0x40) == 0
                                    ? (switchBits & 0x3f)
                                    : ((switchBits & 0x3f) << 8) | pgsState.buffer.readUnsignedByte();
                    int color =
                            (switchBits & 0x80) == 0
                                    ? 0
                                    : pgsState.palette[pgsState.buffer.readUnsignedByte()];
                    // Clips runs at the end of the pixel array, so oversized runs cannot overflow
                    // it.
                    int runEnd = Math.min(pixelIndex + runLength, pixels.length);
                    Arrays.fill(pixels, pixelIndex, runEnd, color);
                    pixelIndex = runEnd;
                }
            }
        }
        Bitmap bitmap =
                Bitmap.createBitmap(
                        pixels, pgsState.bitmapWidth, pgsState.bitmapHeight, Bitmap.Config.ARGB_8888);

        // Position and size are fractions of the plane. For example, xOffset 480 on planeWidth
        // 1920 gives 0.25, and bitmapWidth 960 gives a width of 0.5.
        return new Cue(null, null, bitmap,
                (float) pgsState.yOffset / pgsState.planeHeight, 0, 0,
                (float) pgsState.xOffset / pgsState.planeWidth, 0, Integer.MIN_VALUE, -3.4028235E38F,
                (float) pgsState.bitmapWidth / pgsState.planeWidth,
                (float) pgsState.bitmapHeight / pgsState.planeHeight,
                false, -16777216, Integer.MIN_VALUE);
    }

    /**
     * Holds the per-stream state of the PGS decoder.
     */
    public static final class PgsState {

        /**
         * Plane size from the presentation composition segment; it is the divisor for every cue
         * fraction.
         */
        public int planeWidth;
        public int planeHeight;
        /**
         * Bitmap size, set only by a first bitmap fragment.
         */
        public int bitmapWidth;
        public int bitmapHeight;
        /**
         * Top-left position of the bitmap on the plane.
         */
        public int xOffset;
        public int yOffset;
        /**
         * Run-length data of the current bitmap; its limit is the expected size and its position
         * the bytes received so far.
         */
        public final ParsableByteArray buffer;
        /**
         * Indexed by an unsigned byte, so 256 entries cover every index.
         */
        public final int[] palette; // Contains ARGB values.
        /**
         * False until a well-formed palette segment arrives after the last reset.
         */
        public boolean paletteLoaded;

        public PgsState() {
            buffer = new ParsableByteArray();
            palette = new int[256]; // 8-bit color index
        }

        /**
         * Palette entries are not cleared here, but paletteLoaded becomes false, so a new palette
         * segment is needed before the next cue.
         */
        public void reset() {
            planeWidth = 0;
            planeHeight = 0;
            bitmapWidth = 0;
            bitmapHeight = 0;
            xOffset = 0;
            yOffset = 0;
            buffer.reset(0);
            paletteLoaded = false;
        }
    }
}
