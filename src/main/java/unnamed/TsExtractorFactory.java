/*
 * Provides a shared factory instance; each createExtractors call builds a new one-element array
 * holding a fresh a_2 extractor, so callers never share extractors.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.extractor.Extractor;

/** Factory returning a single {@link com.oplus.tbl.exoplayer2.extractor.ts.a_2} extractor. */
public final class TsExtractorFactory implements ExtractorsFactory {

  public static final TsExtractorFactory INSTANCE = new TsExtractorFactory();

  @Override
  public final Extractor[] createExtractors() {
    return new Extractor[] {new com.oplus.tbl.exoplayer2.extractor.ts.a_2()};
  }
}
