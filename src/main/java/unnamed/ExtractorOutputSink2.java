/*
 * The interface through which extractor code creates tracks, ends track creation and hands over a
 * seek map. UNSUPPORTED is a shared instance whose three methods all throw
 * UnsupportedOperationException, so any use of it fails at once.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.extractor.TrackOutput;

public interface ExtractorOutputSink2 {
    public static final ExtractorOutputSink2 UNSUPPORTED = new ExtractorOutputSink2() {
        @Override // unnamed.ExtractorOutputSink2
        public final TrackOutput createTrack(int i, int i2) {
            throw new UnsupportedOperationException();
        }

        @Override // unnamed.ExtractorOutputSink2
        public final void endTracks() {
            throw new UnsupportedOperationException();
        }

        @Override // unnamed.ExtractorOutputSink2
        public final void seekMap(SeekMap seekMap) {
            throw new UnsupportedOperationException();
        }
    };

    TrackOutput createTrack(int i, int i2);

    void endTracks();

    void seekMap(SeekMap seekMap);
}
