/*
 * Creates extractors for a media source; the URI-and-headers variant ignores both arguments and
 * returns createExtractors.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.List;
import java.util.Map;

public interface ExtractorsFactory2 {
    /**
     * Evaluated when the interface is initialized, which forces EmptyExtractorsFactory to load;
     * the value is always true.
     */
    boolean INITIALIZED = initialize();

    static boolean initialize() {
        EmptyExtractorsFactory empty = EmptyExtractorsFactory.INSTANCE;
        return true;
    }

    Extractor[] createExtractors();

    default Extractor[] getExtractors(Uri uri, Map<String, List<String>> map) {
        return createExtractors();
    }
}
