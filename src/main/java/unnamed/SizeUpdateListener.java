/*
 * Reacts to a new width value: recomputes the element's alignment offset, publishes the width in
 * unscaled units as host variables, and resizes the bounds from the width and height states before
 * invalidating.
 */
package unnamed;

import android.graphics.Rect;

public final class SizeUpdateListener implements Mapper {
    public final ElementView view;

    public SizeUpdateListener(ElementView element) {
        this.view = element;
    }

    @Override
    public final Object apply(Object obj) {
        Float it = (Float) obj;
        ElementView view = this.view;
        if (view.align != null) {
            // center uses half the width, left uses zero and any other value the full width, so a
            // width of 200 gives 100, 0 or 200.
            view.alignOffset = Float.valueOf(view.align.equals("center") ? it.floatValue()/ 2.0f : view.align.equals("left") ? 0.0f : it.floatValue());
            view.setTranslationX(view.offsetX.value);
            AlphaState alpha = view.alignOffsetState;
            // The alignment state is updated only when no expression drives it.
            if (alpha != null && alpha.expression == null) {
                alpha.setValue(view.alignOffset);
            }
        }
        String str = view.name;
        if (str != null) {
            if ((view instanceof BitmapElementView) || (view instanceof NumberImageDrawable)) {
                // The width is divided by the host scale, so 300 at scale 1.5 is published as
                // 150.0.
                view.host.putVariable(str + ".bmp_width", "" + (it.floatValue() / view.host.scale));
            }
            view.host.putVariable(view.name + ".actual_w", "" + (it.floatValue() / view.host.scale));
        }
        if (view.widthState != null && view.heightState != null) {
            Rect rect = view.bounds;
            AlphaState alpha2 = view.widthState;
            float floatValue = alpha2.value;
            AlphaState alpha3 = view.heightState;
            // The bounds come from the width and height states' values truncated to int, not from
            // the incoming width.
            rect.set(0, 0, (int) floatValue, (int) alpha3.value);
            view.updateBounds();
            view.invalidate();
        }
        return null;
    }
}
