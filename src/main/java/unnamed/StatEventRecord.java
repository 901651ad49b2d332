/*
 * Pairs an event name with its parameter map in two final fields; the map is kept by reference.
 */
package unnamed;

import java.util.Map;

public class StatEventRecord {
    public final String eventName;
    public final Map<String, ?> params;

    public StatEventRecord(String eventName, Map<String, ?> params) {
        this.eventName = eventName;
        this.params = params;
    }

}
