/*
 * Shared factory that supplies exactly one extractor.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.extractor.Extractor;

public final class TsExtractorFactory2 implements ExtractorsFactory {
    public static final TsExtractorFactory2 INSTANCE = new TsExtractorFactory2();

    @Override
    public final Extractor[] createExtractors() {
        // Each call creates a new extractor, so no state is shared between streams.
        return new Extractor[]{new com.oplus.tbl.exoplayer2.extractor.ts.e()};
    }
}
