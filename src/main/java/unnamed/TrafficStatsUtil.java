/*
 * Returns 0 when TrafficStats reports -1 for the UID; otherwise it returns the device-wide
 * received byte total.
 */
package unnamed;

import android.net.TrafficStats;

public final class TrafficStatsUtil {
    public static long getRxBytes(int i) {
        return TrafficStats.getUidRxBytes(i) == -1 ? 0L : TrafficStats.getTotalRxBytes();
    }
}
