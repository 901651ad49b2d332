/*
 * Supplier that returns the same SuppliedObject, given at construction, on every get call.
 */
package unnamed;

public final class ConstantSupplier implements com.google.common.base.r {
    public final SuppliedObject value;

    public ConstantSupplier(SuppliedObject value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        return value;
    }
}
