/*
 * By default, createExtractorsForUri ignores the URI and headers and returns createExtractors();
 * implementers may override it to pick extractors per source.
 */
package unnamed;

import android.net.Uri;

import com.oplus.tbl.exoplayer2.extractor.Extractor;

import java.util.List;
import java.util.Map;

public interface UriExtractorsFactory {
    default Extractor[] createExtractorsForUri(Uri uri, Map<String, List<String>> map) {
        return createExtractors();
    }

    Extractor[] createExtractors();
}
