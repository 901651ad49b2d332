/*
 * Sets the view's horizontal translation from a Float. When the view has a key, it stores
 * "<key>.actual_x" on its host as the translation divided by the host's scale. map always returns
 * null.
 */
package unnamed;

public final class TranslationXUpdater implements Mapper {

    public final DraweeView view;

    public TranslationXUpdater(DraweeView draweeView) {
        this.view = draweeView;
    }

    // Applies the translation and publishes it relative to the host's scale.
    @Override
    public final Object map(Object obj) {
        DraweeView draweeView = this.view;
        draweeView.setTranslationX(((Float) obj).floatValue());
        // For example, a translation of 300 with a host scale of 2 publishes "150.0"; a scale of 0
        // yields Infinity or NaN.
        if (draweeView.key != null) {
            draweeView.host.setVariable(StringConcat.join(new StringBuilder(), draweeView.key, ".actual_x"),
                    StringBuilderHelper.create("").append(draweeView.getTranslationX() / draweeView.host.scale).toString());
            return null;
        }
        return null;
    }
}
