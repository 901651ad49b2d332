/*
 * Maps an incoming Float to the view's X rotation, adding it to the view's base rotation; the
 * mapping returns null.
 */
package unnamed;

public final class RotationXUpdater implements Mapper {

    public final DraweeView draweeView;

    public RotationXUpdater(DraweeView draweeView) {
        this.draweeView = draweeView;
    }

    @Override
    public final Object apply(Object obj) {
        Float value = (Float) obj;
        this.draweeView.setRotationX(value + this.draweeView.baseRotationX);
        return null;
    }
}
