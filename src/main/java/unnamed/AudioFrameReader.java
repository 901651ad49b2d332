/*
 * Abstract base holding the shared read state for a frame-based audio reader: stream position,
 * timestamps, seek target, the setup parsed from the stream and the outputs that samples go to.
 * Subclasses supply readSetup and readTimestamp. resetState chooses between a full restart, which
 * discards the setup, and a partial one that keeps it.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.TrackOutput;

import java.io.IOException;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

public abstract class AudioFrameReader {
    public SetupData setup;
    public long position;
    public long startTime;
    public long seekTimeUs;
    public SeekMap2 seeker;
    public TrackOutput trackOutput;
    public ExtractorOutputSink extractorOutput;
    public boolean hasOutputFormat;
    public long firstFrameOffset;
    public int sampleRate;
    public int state;
    public final ParsableByteArray2 scratch;
    public boolean seeking;

    /**
     * Per the nullness annotation, a false result guarantees that setupData.format is non-null.
     */
    @EnsuresNonNullIf(expression = "#3.format", result = false)
    public abstract boolean readSetup(ExtractorInput3 input, long position, SetupData setupData) throws IOException;

    public abstract long readTimestamp(ExtractorInput3 input);

    public AudioFrameReader() {
        scratch = new ParsableByteArray2();
        setup = new SetupData();
    }

    /**
     * true gives a fresh SetupData, startTime 0 and state 0; false keeps the setup and sets state
     * 1. Both clear seekTimeUs to -1 and position to 0.
     */
    public void resetState(boolean z) {
        if (z) {
            this.setup = new SetupData();
            this.startTime = 0L;
            this.state = 0;
        } else {
            this.state = 1;
        }
        this.seekTimeUs = -1L;
        this.position = 0L;
    }

    /**
     * Converts microseconds to a sample count: 500000 us at 44100 gives 22050.
     */
    public final long scaleTime(long j) {
        return (j * this.sampleRate) / 1000000;
    }

    public void setPosition(long j) {
        this.position = j;
    }

    public static final class UnseekableSeeker implements SeekMap2 {
        public UnseekableSeeker() {
        }

        @Override
        public final long read(ExtractorInput2 extractorInput) {
            return -1L;
        }

        @Override
        public final PositionMap createPositionMap() {
            return new PositionMap.Unseekable(-9223372036854775807L);
        }

        @Override
        public final void startSeek(long j) {
        }
    }

    public static final class SetupData {
        public com.google.android.exoplayer2.l format;
        public VorbisReader.VorbisSeeker mapping;

        public SetupData() {
        }
    }
}
