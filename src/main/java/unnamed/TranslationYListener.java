/*
 * Mapper that moves the view to the given Y translation and returns null.
 */
package unnamed;

public final class TranslationYListener implements Mapper {
    public final DraweeView view;

    @Override
    public final Object apply(Object obj) {
        float floatValue = (Float) obj;
        DraweeView view = this.view;
        view.setTranslationY(floatValue);
        // With a property prefix set, stores the translation divided by store.scale under the
        // prefix plus ".actual_y"; for example, Y 30 at scale 2 is stored as "15.0".
        if (view.propertyPrefix != null) {
            view.store.putValue(UrlBuilder.concat(new StringBuilder(), view.propertyPrefix, ".actual_y"), StringBuilderFactory.create("").append(view.getTranslationY() / view.store.scale).toString());
            return null;
        }
        return null;
    }

    public TranslationYListener(DraweeView draweeView) {
        this.view = draweeView;
    }
}
