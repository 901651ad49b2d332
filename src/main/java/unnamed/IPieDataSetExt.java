/*
 * Declares the read-only properties a pie-chart data set exposes over PieEntry values: slice
 * spacing, selection shift, value text and lines, label positions and icons.
 */
package unnamed;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSetExt extends PieDataSetBase<PieEntry> {
   float getSliceSpace();

   float getValueLineLength();

   float getValueLinePart2Length();

   float getSelectionShift();

   int getValueTextColorPie();

   PieDataSet.ValuePosition getXValuePosition();

   PieDataSet.ValuePosition getYValuePosition();

   boolean isDrawingValues();

   float getValueLineWidth();

   float getIconOffset();

   boolean isDrawIcons();

   boolean isValueLineVariableLength();
}
