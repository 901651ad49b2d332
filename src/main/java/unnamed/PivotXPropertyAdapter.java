/*
 * Mapper that sets the wrapped view's pivot X to the given Float and always returns null.
 */
package unnamed;

public final class PivotXPropertyAdapter implements Mapper {
    public final AnimatedView view;

    public PivotXPropertyAdapter(AnimatedView view) {
        this.view = view;
    }

    @Override
    public final Object apply(Object param) {
        view.setPivotX((Float) param);
        return null;
    }
}
