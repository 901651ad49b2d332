package unnamed;

/**
 * Marker interface parameterized by a tag type.
 *
 * @param <C> The type of tag
 */
public interface Tag2<C> {}
