/*
 * Exposes PerfTracker.DEFAULT under the name DEFAULT_FORMAT.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.util.UnstableApi;

@UnstableApi
public interface MediaConstants {
    PerfTracker DEFAULT_FORMAT = PerfTracker.DEFAULT;
}
