/*
 * Interface marked UnstableApi whose shared omit constant is an empty implementation.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.util.UnstableApi;

@UnstableApi
public interface UnstableApiMarker {

  UnstableApiMarker omit = new UnstableApiMarker() {};
}
