/*
 * Singleton factory that returns a fresh one-element array holding a new FlvExtractor, built with
 * argument 0, on each call.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.extractor.Extractor;
import com.oplus.tbl.exoplayer2.extractor.flv.FlvExtractor;

public final class FlvExtractorFactory implements ExtractorsFactory {
    public static final FlvExtractorFactory INSTANCE = new FlvExtractorFactory();

    @Override
    public final Extractor[] createExtractors() {
        return new Extractor[]{new FlvExtractor(0)};
    }
}
