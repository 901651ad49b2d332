package unnamed;

import com.oplus.tbl.exoplayer2.extractor.TrackOutput;

/**
 * An {@link ExtractorOutputSink2} wrapper that adds an offset to seek points.
 */
public final class OffsetExtractor implements ExtractorOutputSink2 {

    public final ExtractorOutputSink2 delegate;

    public final long timeOffsetUs;

    /**
     * Creates an instance that wraps another {@link ExtractorOutputSink2} and adds the given offset to
     * the second value of any seek points.
     *
     * @param timeOffsetUs The offset to add.
     * @param output The output to wrap.
     */
    public OffsetExtractor(long timeOffsetUs, ExtractorOutputSink2 output) {
        this.timeOffsetUs = timeOffsetUs;
        this.delegate = output;
    }

    /**
     * Track creation and endTracks go to the wrapped output unchanged.
     */
    @Override
    public TrackOutput createTrack(int id, int type) {
        return delegate.createTrack(id, type);
    }

    @Override
    public void endTracks() {
        delegate.endTracks();
    }

    @Override
    public void seekMap(SeekMap seekMap) {
        // The wrapper passes seekability and duration straight through, so only the seek points
        // differ from the original map.
        delegate.seekMap(
                new SeekMap() {
                    @Override
                    public boolean isSeekable() {
                        return seekMap.isSeekable();
                    }

                    @Override
                    public long getDurationUs() {
                        return seekMap.getDurationUs();
                    }

                    @Override
                    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
                        SeekMap.SeekPoints seekPoints = seekMap.getSeekPoints(timeUs);
                        // Both points are shifted, and they are looked up on the wrapped map at
                        // each call.
                        return new SeekMap.SeekPoints(offset(seekPoints.first), offset(seekPoints.second));
                    }
                });
    }

    private SeekPoint offset(SeekPoint seekPoint) {
        // Only the position is shifted by timeOffsetUs; the seek point's time is kept as is.
        long offsetPosition = seekPoint.position + timeOffsetUs;
        return new SeekPoint(seekPoint.timeUs, offsetPosition);
    }

}
