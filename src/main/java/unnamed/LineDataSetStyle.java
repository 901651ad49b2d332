/*
 * Read-only accessors describing how a line series of Entry points is styled, covering its line,
 * circle markers, area fill and visibility, on top of LineRadarDataSetStyle.
 */
package unnamed;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet$Mode;

public interface LineDataSetStyle extends LineRadarDataSetStyle<Entry> {
    LineDataSet$Mode getMode();

    DashPathEffect getDashPathEffect();

    boolean isDrawCircles();

    int getCircleColor();

    int getCircleHoleColor();

    float getCircleRadius();

    boolean isDrawFilled();

    float getFillAlpha();

    int getColor();

    float getLineWidth();

    FloatSupplier getFillFormatter();

    boolean isVisible();

}
