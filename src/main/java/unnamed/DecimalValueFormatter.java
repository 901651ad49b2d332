/*
 * Formats chart values with grouping separators and a fixed number of decimal places, rebuilding
 * its DecimalFormat pattern whenever the decimal count is set.
 */
package unnamed;

import java.text.DecimalFormat;

public final class DecimalValueFormatter extends ChartValueFormatter {
    public DecimalFormat format;

    public DecimalValueFormatter(int paramInt) {
        setDecimalPlaces(paramInt);
    }

    @Override
    public final String getFormattedValue(float paramFloat) {
        return this.format.format(paramFloat);
    }

    public final void setDecimalPlaces(int decimalPlaces) {
        StringBuffer decimalFormat = new StringBuffer();
        // For 2 places the suffix becomes ".00", giving the pattern ###,###,###,##0.00; zero or
        // negative places add no decimal point at all.
        for (int i = 0; i < decimalPlaces; i++) {
            if (i == 0) {
                decimalFormat.append(".");
            }
            decimalFormat.append("0");
        }
        this.format = new DecimalFormat("###,###,###,##0" + decimalFormat.toString());
    }
}
