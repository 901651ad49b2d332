/*
 * Holds the shared state of a chart axis: style settings, the values to label, and the computed
 * minimum, maximum and range. computeAxisValues sets the range from the data bounds plus the
 * padding offsets. Label text comes from a cached formatter that is rebuilt whenever axisDigits
 * changes. getLongestLabel formats every entry to find the widest label.
 */
package unnamed;

import java.util.ArrayList;

public abstract class AxisRenderer extends AxisBase {
    public int axisDigits;
    /**
     * Axis values to label. getFormattedLabel indexes into this array and returns an empty string
     * for any index outside it.
     */
    public float[] entries = new float[0];
    /**
     * Cached formatter. getFormatter replaces it when its digit count no longer matches
     * axisDigits.
     */
    public DefaultLabelFormatter labelFormatter;
    public int gridLineCount = 0;
    public int labelColor = -7829368;
    public float labelTextSize = 1.0f;
    public int lineColor = -7829368;
    public float lineWidth = 1.0f;
    public int labelCount = 6;
    public float labelTextScale = 1.0f;
    public boolean enabled = true;
    public boolean drawLabels = true;
    public boolean drawAxisLine = true;
    public boolean drawGridLines = true;
    public ArrayList limitLines = new ArrayList();
    public float minOffset = 0.0f;
    public float maxOffset = 0.0f;
    public float axisMinimum = 0.0f;
    public float axisMaximum = 0.0f;
    public float axisRange = 0.0f;

    public AxisRenderer() {
        this.offsetLeft = DisplayUtils.convertDpToPixel(10.0f);
        this.offsetTop = DisplayUtils.convertDpToPixel(5.0f);
        this.offsetBottom = DisplayUtils.convertDpToPixel(5.0f);
    }

    /**
     * Sets the bounds from data minimum f and maximum f2, widened by minOffset and maxOffset. With
     * f=2, f2=8 and offsets 1 and 2 the result is min 1, max 10, range 9. With f=f2=5 and no
     * offsets the span would be zero, so it becomes 4 to 6 with range 2.
     */
    public void computeAxisValues(float f, float f2) {
        float min = f - this.minOffset;
        float max = f2 + this.maxOffset;
        float abs = Math.abs(max - min);
        // Widen an empty range so the axis still has a span
        if (abs == 0.0f) {
            max += 1.0f;
            min -= 1.0f;
        }
        this.axisMinimum = min;
        this.axisMaximum = max;
        this.axisRange = Math.abs(max - min);
    }

    public final String getFormattedLabel(int i) {
        return (i < 0 || i >= this.entries.length) ? "" : getFormatter().getAxisLabel(this.entries[i], this);
    }

    /**
     * Returns the label with the most characters. On a tie the earlier label is kept because only
     * a strictly longer one replaces it. With no entries the result is an empty string.
     */
    public final String getLongestLabel() {
        String str = "";
        int i = 0;
        while (true) {
            float[] fArr = this.entries;
            if (i >= fArr.length) {
                return str;
            }
            String formattedLabel = getFormattedLabel(i);
            if (formattedLabel != null && str.length() < formattedLabel.length()) {
                str = formattedLabel;
            }
            i++;
        }
    }

    public final LabelFormatter getFormatter() {
        DefaultLabelFormatter defaultLabelFormatter = this.labelFormatter;
        // Because the formatter is rebuilt on a digit mismatch, a change to axisDigits applies to
        // the next label with no explicit reset.
        if (defaultLabelFormatter == null || defaultLabelFormatter.digits != this.axisDigits) {
            this.labelFormatter = new DefaultLabelFormatter(this.axisDigits);
        }
        return this.labelFormatter;
    }
}
