/*
 * Mapper that ignores its input and, on each apply call, builds a new AlphaAnimationHandler around
 * the stored DraweeView.
 */
package unnamed;

public final class AlphaAnimationHandlerGenerator implements Mapper {
    public final DraweeView delegate;

    public AlphaAnimationHandlerGenerator(DraweeView draweeView) {
        this.delegate = draweeView;
    }

    @Override
    public final Object apply(Object obj) {
        return new AlphaAnimationHandler(this.delegate);
    }
}
