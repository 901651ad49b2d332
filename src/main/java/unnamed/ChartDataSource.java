/*
 * Extends ChartInfo with a transformer per Y axis, the typed data list and the lowest and highest
 * visible X values.
 */
package unnamed;

import com.github.mikephil.charting.components.YAxis;

public interface ChartDataSource extends ChartInfo {

    MatrixTransformer getTransformer(YAxis.AxisDependency axis);

    void setAxisDependency(YAxis.AxisDependency dependency);

    TypedList getData();


    float getLowestVisibleX();

    float getHighestVisibleX();
}
