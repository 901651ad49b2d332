/*
 * Supplies ADTS parsing: every createExtractors call returns a new one-element array holding a
 * fresh AdtsExtractor, and INSTANCE serves as a shared factory.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.extractor.Extractor;
import com.oplus.tbl.exoplayer2.extractor.ts.AdtsExtractor;

public final class AdtsExtractorFactory implements ExtractorsFactory {
   public static final AdtsExtractorFactory INSTANCE = new AdtsExtractorFactory();

   @Override
   public final Extractor[] createExtractors() {
      return new Extractor[]{new AdtsExtractor()};
   }
}
