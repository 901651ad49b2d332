/*
 * Finds byte positions in an Ogg stream by reading page headers between startOffset and endOffset.
 * A seekState machine drives the work, and the caller advances it with repeated read calls. When
 * the sample total is unknown, read jumps near the end and walks the pages, taking the last
 * granule as totalSamples. It then sends the caller back to the first page. startSeek reopens the
 * whole range, and read narrows it by interpolation before finishing with a page-by-page scan.
 * Non-negative results are positions to move to, -1 means nothing to do, and lower values encode a
 * granule.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.EOFException;
import java.io.IOException;

/**
 * Seeks in ogg streams.
 */
public final class OggSeeker implements SeekMap2 {
    public final long endOffset;
    public long firstPagePosition;
    public long highGranule;
    public long highPosition;
    public long lowGranule;
    public long lowPosition;
    public final AudioFrameReader reader;
    public int seekState;
    public final long startOffset;
    public long targetGranule;
    public long totalSamples;
    public final OggPageHeader pageReader = new OggPageHeader();
    public OggSeeker(AudioFrameReader reader, long startOffset, long endOffset, long firstPageSize, long firstPageGranule, boolean firstPageIsLast) {
        boolean samplesKnown = true;
        DebugUtils.checkArgument(startOffset >= 0 && endOffset > startOffset);
        this.reader = reader;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        // If the first page spans the whole range or is flagged last, its granule is already the
        // total, so the seeker starts idle in state 4. Otherwise state 0 schedules the length
        // scan.
        if (firstPageSize == endOffset - startOffset || firstPageIsLast) {
            this.totalSamples = firstPageGranule;
            this.seekState = 4;
        } else {
            samplesKnown = false;
        }
        this.seekState = !samplesKnown ? 0 : this.seekState;
    }

    @Override // unnamed.SeekMap2
    public final long read(ExtractorInput2 input) throws IOException {
        long value;
        int state = this.seekState;
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    if (state != 3) {
                        if (state == 4) {
                            return -1L;
                        }
                        throw new IllegalStateException();
                    }
                } else {
                    long pageSizeFactor = 1;
                    // Equal bounds mean the range has collapsed, so bisection ends and state 3
                    // takes over.
                    if (this.lowPosition != this.highPosition) {
                        long currentPosition = input.getPosition();
                        long startPosition = this.lowPosition;
                        // If no page starts before highPosition, the caller is sent back to
                        // lowPosition, unless the input is already there, which throws.
                        if (this.pageReader.skipToNextPage(input, this.highPosition)) {
                            this.pageReader.populate(input, false);
                            input.resetPeekPosition();
                            OggPageHeader pageHeader = this.pageReader;
                            long granuleDistance = this.targetGranule - pageHeader.granulePosition;
                            int pageSize = pageHeader.headerSize + pageHeader.bodySize;
                            // A page fewer than 72000 granules before the target is close enough,
                            // so the code switches to the forward page scan.
                            if (0 <= granuleDistance && granuleDistance < 72000) {
                                value = -1;
                            } else {
                                // A page past the target pulls the upper bound back to where this
                                // step began. Otherwise the lower bound moves to just after this
                                // page.
                                if (granuleDistance < 0) {
                                    this.highPosition = currentPosition;
                                    this.highGranule = this.pageReader.granulePosition;
                                } else {
                                    this.lowPosition = input.getPosition() + pageSize;
                                    this.lowGranule = this.pageReader.granulePosition;
                                }
                                long high = this.highPosition;
                                long low = this.lowPosition;
                                // Under 100000 bytes left, high is set equal to low so that the
                                // next call ends bisection.
                                if (high - low < 100000) {
                                    this.highPosition = low;
                                    value = low;
                                } else {
                                    if (granuleDistance <= 0) {
                                        pageSizeFactor = 2;
                                    }
                                    // Interpolates within the bounds, stepping back one page, or
                                    // two when the target lies behind this page, then clamps to
                                    // [low, high - 1]. Example: a page at 200000 with size 4000
                                    // and granule 96000, target 240000, bounds 204000..1000000 and
                                    // granules 96000..480000 give 196000 + 796000 * 144000 /
                                    // 384000 = 494500.
                                    long estimate = (input.getPosition() - (pageSize * pageSizeFactor)) + (((this.highPosition - low) * granuleDistance) / (this.highGranule - this.lowGranule));
                                    long lowBound = this.lowPosition;
                                    value = ConstantsHolder.constrainValue(estimate, lowBound, this.highPosition - 1L);
                                }
                            }
                        } else {
                            if (startPosition == currentPosition) {
                                throw new IOException("No ogg page can be found.");
                            }
                            value = startPosition;
                        }
                    } else {
                        value = -1;
                    }
                    if (value != -1) {
                        return value;
                    }
                    this.seekState = 3;
                }
                // Skips whole pages, tracking the last one not past the target, until a page
                // passes it.
                while (true) {
                    this.pageReader.skipToNextPage(input, -1L);
                    this.pageReader.populate(input, false);
                    OggPageHeader pageHeader = this.pageReader;
                    if (pageHeader.granulePosition > this.targetGranule) {
                        input.resetPeekPosition();
                        this.seekState = 4;
                        // The passing page was only peeked, so the input still sits at its start.
                        // lowGranule is packed as -(lowGranule + 2); for example, 0 becomes -2,
                        // which stays distinct from -1.
                        return -(this.lowGranule + 2);
                    }
                    input.skipFully(pageHeader.headerSize + pageHeader.bodySize);
                    this.lowPosition = input.getPosition();
                    this.lowGranule = this.pageReader.granulePosition;
                }
            }
        } else {
            long position = input.getPosition();
            this.firstPagePosition = position;
            this.seekState = 1;
            // When the input is more than this fixed distance before endOffset, the caller is sent
            // there first. Otherwise state 1 scans at once.
            long lastPageSearchPosition = this.endOffset - 65307;
            if (lastPageSearchPosition > position) {
                return lastPageSearchPosition;
            }
        }
        this.pageReader.reset();
        if (!this.pageReader.skipToNextPage(input, -1L)) {
            throw new EOFException();
        }
        this.pageReader.populate(input, false);
        OggPageHeader firstHeader = this.pageReader;
        input.skipFully(firstHeader.headerSize + firstHeader.bodySize);
        long lastGranule = this.pageReader.granulePosition;
        while (true) {
            OggPageHeader pageHeader = this.pageReader;
            // The scan stops at a page whose type has bit value 4, when no page follows, at or
            // past endOffset, or when a header can't be read. The kept granule is from the last
            // page fully skipped.
            if ((pageHeader.type & 4) == 4 || !pageHeader.skipToNextPage(input, -1L) || input.getPosition() >= this.endOffset || !this.pageReader.populate(input, true)) {
                break;
            }
            int pageSize = this.pageReader.headerSize + this.pageReader.bodySize;
            boolean skipped = false;
            try {
                input.skipFully(pageSize);
                skipped = true;
            } catch (EOFException e) {
                // End of input reached before the page ended.
            }
            if (!skipped) {
                break;
            }
            lastGranule = this.pageReader.granulePosition;
        }
        this.totalSamples = lastGranule;
        this.seekState = 4;
        return this.firstPagePosition;
    }

    @Override // unnamed.SeekMap2
    public final void startSeek(long granule) {
        // The target is clamped to [0, totalSamples - 1], so seeking relies on the total already
        // being known.
        this.targetGranule = ConstantsHolder.constrainValue(granule, 0L, this.totalSamples - 1);
        this.seekState = 2;
        this.lowPosition = this.startOffset;
        this.highPosition = this.endOffset;
        this.lowGranule = 0;
        this.highGranule = this.totalSamples;
    }

    @Override // unnamed.SeekMap2
    @Nullable public final SeekMap createSeekMap() {
        if (this.totalSamples != 0) {
            return new OggSeekMap();
        }
        return null;
    }

    public final class OggSeekMap implements SeekMap {
        public OggSeekMap() {
        }

        @Override // unnamed.SeekMap
        public final long getDurationUs() {
            AudioFrameReader audioFrameReader = OggSeeker.this.reader;
            long samples = OggSeeker.this.totalSamples;
            // Example: 441000 samples at 44100 Hz give 10000000 us.
            return (samples * 1000000) / audioFrameReader.sampleRate;
        }

        @Override // unnamed.SeekMap
        public final boolean isSeekable() {
            return true;
        }

        @Override // unnamed.SeekMap
        public final SeekMap.SeekPoints getSeekPoints(long timeUs) {
            long granule = OggSeeker.this.reader.convertTimeToGranule(timeUs);
            OggSeeker oggSeeker = OggSeeker.this;
            long end = oggSeeker.endOffset;
            long start = oggSeeker.startOffset;
            // Takes the position proportional to the granule, backs off 30000 bytes, and clamps it
            // to [start, end - 1]. For example, range 1000..1001000 at half the samples gives
            // 471000. Both seek points are this same estimate.
            PositionTimestamp point = new PositionTimestamp(timeUs, ConstantsHolder.constrainValue((((end - start) * granule) / OggSeeker.this.totalSamples) + start - 30000, start, end - 1));
            return new SeekMap.SeekPoints(point, point);
        }
    }
}
