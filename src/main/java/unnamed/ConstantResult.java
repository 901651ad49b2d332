/*
 * ResultProvider that ignores the context and always resolves to the value fixed at construction.
 */
package unnamed;

public final class ConstantResult implements ResultProvider {

  public final Object value;

  public ConstantResult(Object value) {
    this.value = value;
  }

  @Override
  public final Object resolve(ResultContext context) {
    return this.value;
  }
}
