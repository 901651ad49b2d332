/*
 * Declares the read-only properties of a bar-chart data set over BarEntry values: spacing, border,
 * colours and stack information.
 */
package unnamed;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSetExt extends DataSetBase<BarEntry> {
   float getBarSpace();

   int getBarBorderWidth();

   int getHighlightColor();

   int getValueTextColor();

   int getStackCount();

   boolean isStacked();

   String[] getStackLabels();
}
