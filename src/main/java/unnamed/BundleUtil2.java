/*
 * Converts lists of Bundleable objects to and from lists of Bundle, one element at a time in list
 * order. A list turned into bundles and read back with a matching creator therefore keeps its
 * order.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/** A util class for converting {@link Bundleable} instances to and from {@link Bundle bundles}. */
public final class BundleUtil2 {

  /**
   * Rebuilds each element by passing its bundle to the creator, in list order, and returns the
   * results as an immutable list. A null entry throws NullPointerException from requireNonNull
   * before the creator sees it, so nothing is returned.
   */
  public static <T extends Bundleable> ImmutableList<T> fromBundles(
      Bundleable.Creator<T> creator, List<Bundle> bundles) {
    ImmutableList.Builder<T> list = ImmutableList.builder();
    for (int i = 0; i < bundles.size(); i++) {
      Bundle bundle = Objects.requireNonNull(bundles.get(i));
      list.add(creator.fromBundle(bundle));
    }
    return list.build();
  }

  /**
   * Sizes the output to the collection up front and fills it in the collection's iteration order.
   */
  public static <T extends Bundleable> ArrayList<Bundle> toBundles(
      Collection<T> toConvert) {
    ArrayList<Bundle> output = new ArrayList<>(toConvert.size());
    for (T value : toConvert) {
      output.add(value.toBundle());
    }
    return output;
  }
}
