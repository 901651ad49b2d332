/*
 * Final StubBase subclass whose three overridden result methods each throw a NullPointerException
 * through throw null.
 */
package unnamed;

public final class AbstractStub extends StubBase {

  @Override
  public final void awaitResult() {
    throw null;
  }

  @Override
  public final void checkResult() {
    throw null;
  }

  @Override
  public final void checkFailure() {
    throw null;
  }
}
