/*
 * String list that also carries a Config and a Path, each created fresh for every instance.
 */
package unnamed;

import android.graphics.Path;

public final class PathHolder extends BaseList<String> implements PathCarrier {

  public Config config = new Config();

  public Path path = new Path();
}
