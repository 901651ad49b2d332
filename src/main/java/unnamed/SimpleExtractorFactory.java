/*
 * A shared, stateless factory that returns, on each call, a new one-element array holding a fresh
 * BitstreamExtractor.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.extractor.Extractor;

public final class SimpleExtractorFactory implements ExtractorsFactory {

    public static final SimpleExtractorFactory instance = new SimpleExtractorFactory();

    @Override
    public final Extractor[] createExtractors() {
        return new Extractor[] {new BitstreamExtractor()};
    }
}
