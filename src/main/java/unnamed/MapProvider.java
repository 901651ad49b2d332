/*
 * Supplies named parameters as a String-to-Object map through getParams.
 */
package unnamed;

import java.util.Map;

public interface MapProvider {
    Map<String, Object> getParams();
}
