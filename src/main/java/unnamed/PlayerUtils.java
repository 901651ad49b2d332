/*
 * An empty, stateless class whose only constructor is marked as requiring API level 11.
 */
package unnamed;

import androidx.annotation.RequiresApi;

public final class PlayerUtils {

	@RequiresApi(11)
	public PlayerUtils() {
	}
}
