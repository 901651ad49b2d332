/*
 * Declares three callbacks: track returns a TrackOutput for an id and type, endTracks takes no
 * arguments, and seekMap accepts a StreamSeekMap. Because every DUMMY method throws, DUMMY fits
 * only where an instance is required but none of its methods may run.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.TrackOutput;

public interface ExtractorOutputSink {

  // Placeholder whose methods all throw UnsupportedOperationException.
  public static final ExtractorOutputSink DUMMY =
      new ExtractorOutputSink() {
        @Override
        public TrackOutput track(int id, int type) {
          throw new UnsupportedOperationException();
        }

        @Override
        public void endTracks() {
          throw new UnsupportedOperationException();
        }

        @Override
        public void seekMap(StreamSeekMap seekMap) {
          throw new UnsupportedOperationException();
        }
      };

  public TrackOutput track(int id, int type);

  public void endTracks();

  public void seekMap(StreamSeekMap seekMap);
}
