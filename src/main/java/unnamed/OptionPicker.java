package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-column option wheel. The caller sets the public fields and calls the methods, then adds
 * the view returned by {@link #getContentView()} (or its other names) to its layout. The fields
 * are read when the view is built; each apply method passes them on to a wheel already built.
 * {@link #wheelListener} hears every change of the middle item, {@link #itemPickListener} the
 * item the wheel comes to rest on.
 *
 * <p>Several fields have more than one name, as the callers use them: the selected item's colour
 * is {@link #selectedTextColor} or {@link #centerColor}; the other items' colour is
 * {@link #normalTextColor}, {@link #textColor} or {@link #itemTextColor}; the text after the
 * selected item is {@link #label} or {@link #unit}. A colour left at 0 is unset.
 */
public class OptionPicker<T> {

    public final Activity activity;
    /**
     * Do not change this list after the wheel is built. Its texts are copied at build time, but
     * the listeners index into this list.
     */
    public final List<T> items;

    /** The wheel turns round past its last item to the first. */
    public boolean cyclic;
    /** Same as {@link #cyclic}; either one set turns it on. */
    public boolean isCyclic;
    /** Item text size in sp. */
    public int textSize = 16;
    public String label;
    public String unit;
    /** The label is drawn only while both are set. */
    public boolean showLabel = true;
    public boolean labelVisible = true;
    /** A translucent band in {@link #curtainColor} lies behind the selected item. */
    public boolean isCurtain;
    /** Lines above and below the selected item, in {@link #dividerColor}. */
    public boolean lineVisible = true;
    /** The row height follows the text size closely instead of leaving wide gaps. */
    public boolean autoSpacing;
    /** Rows away from the selected one are drawn smaller and fainter. */
    public boolean isCurved;
    /** Items that are a single digit are shown with a leading zero. */
    public boolean zeroPadded;
    /** The selected item is drawn bold. */
    public boolean selected;

    public int selectedTextColor;
    public int centerColor;
    public int normalTextColor;
    public int textColor;
    public int itemTextColor;
    public int dividerColor;
    public int curtainColor;

    /**
     * Both listeners are read at each event, so they can be set before or after the wheel is
     * built.
     */
    public WheelListener wheelListener;
    public ItemPickListener<T> itemPickListener;

    private int selectedIndex;
    private WheelView wheelView;

    public OptionPicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    /** Index of the item in the middle of the wheel. */
    public int getSelectedIndex() {
        // Before the wheel is built this returns the stored index; after that, the wheel's own.
        return wheelView != null ? wheelView.getSelectedIndex() : selectedIndex;
    }

    /** Puts the item at index in the middle; an index outside the items is ignored. */
    public void setSelectedIndex(int index) {
        // With no items, every index is ignored and the index stays at 0.
        if (index < 0 || index >= items.size()) {
            return;
        }
        selectedIndex = index;
        if (wheelView != null) {
            wheelView.setSelectedIndex(index);
        }
    }

    /** Same as {@link #setSelectedIndex(int)}: callers pass the item to start on. */
    public void setOffset(int index) {
        setSelectedIndex(index);
    }

    /** Same as {@link #setSelectedIndex(int)}: callers pass the item to start on. */
    public void setVisibleItems(int index) {
        setSelectedIndex(index);
    }

    /** Colour of the selected item and its label. */
    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        // Setters apply at once, but writes to the public fields need one of the apply methods.
        applySettings();
    }

    /** Same as {@link #setSelectedTextColor(int)}. */
    public void applyColor(int color) {
        setSelectedTextColor(color);
    }

    /** Colour of all item text, the selected item's included. */
    public void setTextColor(int color) {
        // Set directly, textColor or itemTextColor still wins over the normal colour set here, and
        // centerColor wins over the selected colour.
        selectedTextColor = color;
        normalTextColor = color;
        applySettings();
    }

    /** Colour of the band behind the selected item, drawn when {@link #isCurtain} is set. */
    public void setBackgroundColor(int color) {
        // This does not turn the band on; isCurtain must be set as well.
        curtainColor = color;
        applySettings();
    }

    /** Passes {@link #cyclic} or {@link #isCyclic} on. */
    public void updateCyclic() {
        applySettings();
    }

    /** Same as {@link #updateCyclic()}. */
    public void initPicker() {
        applySettings();
    }

    /** Same as {@link #updateCyclic()}. */
    public void setup() {
        applySettings();
    }

    /** Same as {@link #updateCyclic()}. */
    public void applyCyclic() {
        applySettings();
    }

    /** Passes {@link #label} or {@link #unit} on. */
    public void updateLabel() {
        applySettings();
    }

    /** Same as {@link #updateLabel()}. */
    public void applyLabel() {
        applySettings();
    }

    /** Same as {@link #updateLabel()}. */
    public void showUnit() {
        applySettings();
    }

    /** Passes {@link #textSize} and the label on. */
    public void applyTextSize() {
        applySettings();
    }

    /** Passes {@link #showLabel} on. */
    public void updateShowLabel() {
        applySettings();
    }

    /** Passes {@link #labelVisible} on. */
    public void showLabels() {
        applySettings();
    }

    /** Passes {@link #isCurtain} on. */
    public void applyCurtain() {
        applySettings();
    }

    /** Passes {@link #lineVisible} and the other plain settings on. */
    public void setDefaults() {
        applySettings();
    }

    /** Builds the wheel once, from the fields as they are now, and returns it. */
    public View getContentView() {
        // Any call after the first returns the same wheel and ignores field changes until an apply
        // method runs.
        if (wheelView == null) {
            wheelView = new WheelView(activity);
            List<String> texts = new ArrayList<>(items.size());
            for (T item : items) {
                // Items are shown through String.valueOf, so a null item reads "null".
                texts.add(String.valueOf(item));
            }
            wheelView.setItems(texts);
            wheelView.setSelectedIndex(selectedIndex);
            wheelView.setOnWheelChangeListener(new WheelView.OnWheelChangeListener() {
                @Override
                public void onWheeled(int index) {
                    // The index is kept in step here so getSelectedIndex and a later applySettings
                    // do not jump the wheel back.
                    selectedIndex = index;
                    if (wheelListener != null) {
                        wheelListener.onWheeled(index, String.valueOf(items.get(index)));
                    }
                }

                @Override
                public void onSettled(int index) {
                    selectedIndex = index;
                    if (itemPickListener != null) {
                        itemPickListener.onItemPicked(index, items.get(index));
                    }
                }
            });
            // This runs after wheelView is assigned, so applySettings does not return early.
            applySettings();
        }
        return wheelView;
    }

    /** Same as {@link #getContentView()}. */
    public View buildView() {
        return getContentView();
    }

    /** Same as {@link #getContentView()}. */
    public View build() {
        return getContentView();
    }

    /** Same as {@link #getContentView()}. */
    public View createView() {
        return getContentView();
    }

    /**
     * The first non-zero colour wins, so the order of the arguments sets the priority.
     */
    private static int firstSet(int fallback, int... colors) {
        for (int color : colors) {
            if (color != 0) {
                return color;
            }
        }
        return fallback;
    }

    private void applySettings() {
        WheelView wheel = wheelView;
        // Before the wheel is built, settings are only stored, and getContentView applies them.
        if (wheel == null) {
            return;
        }
        wheel.cyclic = cyclic || isCyclic;
        // sp is converted to px, so 16 sp at a scaledDensity of 3 is 48 px.
        wheel.textSizePx = textSize * activity.getResources().getDisplayMetrics().scaledDensity;
        wheel.spacing = autoSpacing ? 2f : 2.5f;
        // A label wins over a unit when both are set.
        String text = label != null ? label : unit;
        // Clearing either flag hides the label.
        wheel.label = showLabel && labelVisible ? text : null;
        wheel.curtainVisible = isCurtain;
        wheel.lineVisible = lineVisible;
        wheel.curved = isCurved;
        wheel.zeroPadded = zeroPadded;
        wheel.boldSelected = selected;
        // centerColor wins over selectedTextColor, and with neither set the colour is opaque
        // black.
        wheel.selectedColor = firstSet(0xFF000000, centerColor, selectedTextColor);
        // The priority is textColor, then itemTextColor, then normalTextColor.
        wheel.normalColor = firstSet(0xFF999999, textColor, itemTextColor, normalTextColor);
        wheel.dividerColor = firstSet(0xFFDDDDDD, dividerColor);
        // With no curtain colour, the band takes the resolved divider colour.
        wheel.curtainColor = firstSet(wheel.dividerColor, curtainColor);
        wheel.setSelectedIndex(selectedIndex);
        // Text size and spacing change the row height, so a layout pass is needed as well as a
        // redraw.
        wheel.requestLayout();
        wheel.invalidate();
    }
}
