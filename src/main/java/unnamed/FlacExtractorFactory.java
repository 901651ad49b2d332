/*
 * Shared ExtractorsFactory that returns a new one-element array holding a fresh FlacExtractor on
 * every createExtractors call, so no extractor is reused.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.extractor.Extractor;
import com.oplus.tbl.exoplayer2.extractor.flac.FlacExtractor;

public final class FlacExtractorFactory implements ExtractorsFactory {
    public static final FlacExtractorFactory INSTANCE = new FlacExtractorFactory();

    @Override
    public final Extractor[] createExtractors() {
        return new Extractor[]{new FlacExtractor()};
    }
}
