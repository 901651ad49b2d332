/*
 * Exposes a format value and a data object through two getters.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.g0;

public interface DataHolder {
	g0 getFormat();
	Object getData();
}
