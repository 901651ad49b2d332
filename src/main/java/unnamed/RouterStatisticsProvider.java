/*
 * Formats each stats entry as [key:value], so {a=1} gives "[a:1]", and logs the joined text at
 * error level under the tag router_stat.
 */
package unnamed;

import android.util.Log;

import com.oplus.instant.router.Instant;

import java.util.Map;

public final class RouterStatisticsProvider implements Instant.IStatisticsProvider {
    @Override
    public final void onStat(Map<String, String> stats) {
        StringBuilder builder = new StringBuilder();
        // Entries appear in the map's own key iteration order.
        for (String column : stats.keySet()) {
            builder.append("[").append(column).append(":");
            builder.append(stats.get(column));
            builder.append("]");
        }
        Log.e("router_stat", "fail to stat:" + builder.toString());
    }
}
