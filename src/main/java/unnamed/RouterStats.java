/*
 * Global holder with a provider slot that starts null and a ready RouterStatisticsProvider
 * instance.
 */
package unnamed;

import com.oplus.instant.router.Instant;

public final class RouterStats {
    public static RouterStats INSTANCE = new RouterStats();

    public Instant.IStatisticsProvider statisticsProvider = null;
    public RouterStatisticsProvider statsCallback = new RouterStatisticsProvider();
}
