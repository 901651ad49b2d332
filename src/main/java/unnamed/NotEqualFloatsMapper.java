package unnamed;

/*
 * A {@link Mapper} that outputs 1.0 if two floats are not equal and 0.0 if they are.
 */
public final class NotEqualFloatsMapper implements Mapper<float[], Float> {

  @Override
  public final Float apply(float[] value) {
    // This needs at least two elements. Two NaNs give 1.0, while 0.0f and -0.0f give 0.0.
    return value[0] != value[1] ? 1.0f : 0.0f;
  }
}
