/*
 * Supplies a single-entry parameter map holding a fixed lite_version value.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/** {@link MapProvider} that returns the lite version. */
public final class LiteVersionInfo implements MapProvider {
  public final VersionSource source;

  public LiteVersionInfo(VersionSource source) {
    this.source = source;
  }

  @Override
  public final Map<String, String> getParams() {
    // The source is not otherwise read; a null source makes getParams throw NullPointerException.
    Objects.requireNonNull(this.source);
    Map<String, String> map = new HashMap<>();
    map.put("lite_version", "1.5.3");
    return map;
  }
}
