/*
 * A Guava Function that hands back each Track unchanged. The extractor is only checked for null,
 * so the result never depends on it.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.oplus.tbl.exoplayer2.extractor.mp4.Track;

import java.util.Objects;

public final class TrackMapper implements com.google.common.base.Function {
    public final FragmentedMp4Extractor extractor;

    public TrackMapper(FragmentedMp4Extractor fragmentedMp4Extractor) {
        this.extractor = fragmentedMp4Extractor;
    }

    @Override  // com.google.common.base.Function
    public final Object apply(Object obj) {
        FragmentedMp4Extractor extractor = this.extractor;
        // Input that is not a Track throws ClassCastException; a null extractor throws
        // NullPointerException on the next line.
        Track track = (Track) obj;
        Objects.requireNonNull(extractor);
        return track;
    }
}
