/*
 * Seeks in FLAC streams by binary search over byte positions. The base BinarySearchSeeker gets the
 * duration, the total sample count, an average bytes-per-frame estimate and a minimum frame size
 * of at least 6. FlacTimestampSearcher answers each probe by finding the next two frame headers
 * after a candidate position and comparing their sample numbers with the target.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;

public final class FlacSeeker extends BinarySearchSeeker {

    public static final class FlacTimestampSearcher implements BinarySearchSeeker.TimestampSeeker {
        public final FlacStreamInfo streamInfo;
        public final FlacFrameReader.FrameHeaderHolder holder;
        /**
         * Expected 16-bit value of a header's first two bytes, compared big-endian.
         */
        public final int syncCode;

        public FlacTimestampSearcher(FlacStreamInfo flacStreamInfo, int i) {
            this.streamInfo = flacStreamInfo;
            this.syncCode = i;
            this.holder = new FlacFrameReader.FrameHeaderHolder();
        }

        @Override // unnamed.BinarySearchSeeker.TimestampSeeker
        public final BinarySearchSeeker.TimestampSearchResult searchForTimestamp(ExtractorInput2 extractorInput2, long j) throws IOException {
            // Example: the first frame found starts at sample 4096 and the next at 8192. Target
            // 5000 lies between them, so the first frame's position is returned. Target 9000 is
            // underestimated at the second frame, and target 3000 is overestimated with the
            // original position.
            long position = extractorInput2.getPosition();
            long readSampleNumber = readSampleNumber(extractorInput2);
            long peekPosition = extractorInput2.getPeekPosition();
            // Skips at least past the first frame's start, so the second search finds a later
            // frame instead of the same one.
            extractorInput2.advancePeekPosition(Math.max(6, this.streamInfo.minFrameSize));
            long readSampleNumber2 = readSampleNumber(extractorInput2);
            long peekPosition2 = extractorInput2.getPeekPosition();
            if (readSampleNumber <= j && readSampleNumber2 > j) {
                return BinarySearchSeeker.TimestampSearchResult.found(peekPosition);
            }
            if (readSampleNumber2 <= j) {
                return BinarySearchSeeker.TimestampSearchResult.underestimated(readSampleNumber2, peekPosition2);
            }
            return BinarySearchSeeker.TimestampSearchResult.overestimated(readSampleNumber, position);
        }

        // Peeks forward byte by byte until a frame header with the sync code is found.
        public final long readSampleNumber(ExtractorInput2 extractorInput2) throws IOException {
            while (extractorInput2.getPeekPosition() < extractorInput2.getLength() - 6) {
                FlacStreamInfo flacStreamInfo = this.streamInfo;
                int i = this.syncCode;
                FlacFrameReader.FrameHeaderHolder frameHeaderHolder = this.holder;
                long peekPosition = extractorInput2.getPeekPosition();
                byte[] bArr = new byte[2];
                extractorInput2.peekFully(bArr, 0, 2);
                boolean matches = false;
                if (((bArr[0] & 255) << 8 | (bArr[1] & 255)) != i) {
                    // peekFully moved the peek position, so it is reset to the read position and
                    // advanced back to the candidate byte.
                    extractorInput2.resetPeekPosition();
                    extractorInput2.advancePeekPosition((int) (peekPosition - extractorInput2.getPosition()));
                } else {
                    ExtractorInput3 extractorInput3 = new ExtractorInput3(16);
                    System.arraycopy(bArr, 0, extractorInput3.data, 0, 2);
                    byte[] bArr2 = extractorInput3.data;
                    int i2 = 0;
                    // Gathers up to 14 more header bytes; peek may return fewer, and -1 at end of
                    // input ends the loop early.
                    while (i2 < 14) {
                        int peek = extractorInput2.peek(bArr2, 2 + i2, 14 - i2);
                        if (peek == -1) {
                            break;
                        }
                        i2 += peek;
                    }
                    extractorInput3.setLimit(i2);
                    extractorInput2.resetPeekPosition();
                    extractorInput2.advancePeekPosition((int) (peekPosition - extractorInput2.getPosition()));
                    // The peek position is back at the candidate, so a match leaves it at the
                    // frame start, which callers read as that frame's position.
                    if (FlacFrameReader.matches(extractorInput3, flacStreamInfo, i, frameHeaderHolder)) {
                        matches = true;
                    }
                }
                if (matches) {
                    break;
                }
                extractorInput2.advancePeekPosition(1);
            }
            // No header was found before the last 6 bytes: the peek position moves to the end and
            // totalSamples is returned, treating the end of input as a frame boundary.
            if (extractorInput2.getPeekPosition() >= extractorInput2.getLength() - 6) {
                extractorInput2.advancePeekPosition((int) (extractorInput2.getLength() - extractorInput2.getPeekPosition()));
                return this.streamInfo.totalSamples;
            }
            return this.holder.sampleNumber;
        }
    }

    public FlacSeeker(FlacStreamInfo flacStreamInfo, int i, long j, long j2) {
        super(new CallbackAdapter3(Objects.requireNonNull(flacStreamInfo), 1), new FlacSeeker.FlacTimestampSearcher(flacStreamInfo, i), flacStreamInfo.getDurationUs(), flacStreamInfo.totalSamples, j, j2, approxBytesPerFrame(flacStreamInfo), Math.max(6, flacStreamInfo.minFrameSize));
    }

    // Average frame size from the stream info, plus a margin.
    private static long approxBytesPerFrame(FlacStreamInfo flacStreamInfo) {
        long size;
        long margin;
        // Example: minimum and maximum frame sizes of 2000 and 4000 give 3000 + 1 = 3001.
        if (flacStreamInfo.maxFrameSize > 0) {
            size = ((long) flacStreamInfo.maxFrameSize + flacStreamInfo.minFrameSize) / 2L;
            margin = 1L;
        } else {
            int minBlockSize = flacStreamInfo.minBlockSize;
            // Example: with no maximum frame size, a fixed 4096-sample block in stereo at 16 bits
            // gives 4096 * 2 * 16 / 8 = 16384, plus 64 = 16448; unequal or zero block sizes also
            // use 4096.
            size = (minBlockSize == flacStreamInfo.maxBlockSize && minBlockSize > 0 ? minBlockSize : 4096L) * flacStreamInfo.channelCount * flacStreamInfo.bitsPerSample / 8L;
            margin = 64L;
        }
        return size + margin;
    }
}
