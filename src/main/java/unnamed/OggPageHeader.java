package unnamed;

import com.oplus.tbl.exoplayer2.extractor.ExtractorInput;

import java.io.EOFException;
import java.io.IOException;

/**
 * 解析页头部
 * Ogg page header.
 */
public final class OggPageHeader {

    /**
     * The header type byte.
     */
    public int type;

    /**
     * The granule position for the page.
     */
    public long granulePosition;

    /**
     * The number of segments in the page.
     */
    public int segmentCount;

    /**
     * The total number of bytes in the header.
     */
    public int headerSize;

    /**
     * The total number of bytes in the page body.
     */
    public int payloadSize;

    /**
     * Ogg stores the segment count in one byte, so a page has at most 255 lace values.
     */
    public final int[] laceValues = new int[255];

    /**
     * A scratch {@link ParsableByteArray} used by {@link #populate(ExtractorInput, boolean)} and {@link
     * #skipToNextPage(ExtractorInput, long)}.
     */
    public final ParsableByteArray scratch = new ParsableByteArray(255);

    /**
     * Peeks from the given {@link ExtractorInput} until the start of the next OggS page header. The
     * peek position will be moved to the first byte of that page.
     *
     * <p>If the page cannot be found, the input is skipped up to {@code absolute} or its end and
     * {@code false} is returned.
     *
     * @param input    The {@link ExtractorInput} to read from.
     * @param absolute 指定位置, the limit to search up to, or -1 for no limit.
     * @return Whether the next page header was found.
     * @throws IOException If reading from the input fails.
     */
    public boolean skipToNextPage(ExtractorInput input, long absolute) throws IOException {
        // Requires no pending peek, because the search peeks forward from the read position.
        Preconditions.checkArgument(input.getPosition() == input.getPeekPosition());
        scratch.reset(4);
        // With a limit, the search stops once fewer than 4 bytes remain before it, so the whole
        // capture pattern fits.
        while (absolute == -1 || (input.getPosition() + 4 < absolute)) {
            boolean peekFullyQuietly;
            try {
                // End of input ends the search instead of throwing.
                peekFullyQuietly = input.peekFully(scratch.data, 0, 4, true);
            } catch (EOFException e) {
                peekFullyQuietly = false;
            }
            if (!peekFullyQuietly) {
                break;
            }

            scratch.setPosition(0);
            // 1332176723 is the "OggS" capture pattern.
            if (scratch.readUnsignedInt() == 1332176723L) {
                // Moves the peek position back so the page starts at the read position, which now
                // sits on the pattern.
                input.resetPeekPosition();
                return true;
            }
            // Advances by a single byte so a pattern starting inside the bytes just peeked is not
            // missed.
            input.skipFully(1);
        }
        // When no page is found, input up to the limit or to the end is consumed, so a later
        // search starts past it.
        while ((absolute == -1 || input.getPosition() < absolute) &&
                input.skip(1) != -1) {
            // Do nothing.
        }
        return false;
    }

    /**
     * Peeks an Ogg page header and updates this {@link OggPageHeader}.
     *
     * @param input The {@link ExtractorInput} to read from.
     * @param quiet Whether to return {@code false} rather than throwing an exception if the header
     *              cannot be read or has an unsupported revision.
     * @return Whether the header was successfully populated.
     * @throws IOException          If reading from the input fails.
     * @throws com.oplus.tbl.exoplayer2.af If the bit stream revision is unsupported, and {@code quiet} is
     *                              {@code false}.
     */
    public boolean populate(ExtractorInput input, boolean quiet) throws IOException {
        // Clearing first leaves zeroed fields after a failed read. It also matters because
        // payloadSize is accumulated below.
        reset();

        // An Ogg page header has a fixed 27-byte part before its lace values.
        scratch.reset(27);

        try {
            if (!input.peekFully(scratch.data, 0, 27, quiet) || scratch.readUnsignedInt() != 1332176723L) {
                return false;
            }
        } catch (EOFException e) {
            if (quiet) {
                return false;
            }
            throw e;
        }

        int revision = scratch.readUnsignedByte();
        if (revision != 0) {
            if (quiet) {
                return false;
            }
            throw new com.oplus.tbl.exoplayer2.af("unsupported bit stream revision");
        }

        type = scratch.readUnsignedByte();
        // The granule position is stored as a little-endian 64-bit value.
        long granule = 0L;
        for (int shift = 0; shift < 64; shift += 8) {
            // The granule position is read by hand, byte by byte, in little-endian order.
            granule |= (scratch.data[scratch.position++] & 0xffL) << shift;
        }
        granulePosition = granule;
        // Skips the stream serial number, page sequence number and CRC, 4 bytes each.
        scratch.readLittleEndianUnsignedInt();
        scratch.readLittleEndianUnsignedInt();
        scratch.readLittleEndianUnsignedInt();
        segmentCount = scratch.readUnsignedByte();
        // For example, 3 segments give a 30-byte header.
        headerSize = 27 + segmentCount;

        scratch.reset(segmentCount);
        // This peek is not quiet, so missing lace bytes throw even when quiet is true.
        input.peekFully(scratch.data, 0, segmentCount);
        for (int i = 0; i < segmentCount; i++) {
            laceValues[i] = scratch.readUnsignedByte();
            // Each lace value is 0 to 255. For example, 255, 255 and 10 give a 520-byte payload.
            payloadSize += laceValues[i];
        }

        return true;
    }

    /**
     * Resets the header.
     */
    public void reset() {
        type = 0;
        granulePosition = 0;
        segmentCount = 0;
        headerSize = 0;
        payloadSize = 0;
    }

}
