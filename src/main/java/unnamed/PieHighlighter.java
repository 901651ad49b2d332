/*
 * Builds a highlight for a pie chart from the chart data's i() data set, using the given index and
 * x/y, the entry value from getEntry, 0, and the set's axis dependency.
 */
package unnamed;

import com.github.mikephil.charting.charts.PieChart;

public final class PieHighlighter extends PieRadarHighlighter<PieChart> {

    public PieHighlighter(PieChart chart) {
        super(chart);
    }

    @Override
    public final Highlight createHighlight(int index, float x, float y) {
        PieDataSetBase pieDataSet = chart.getData().i();
        ValueHolder valueHolder = pieDataSet.getEntry();
        return new Highlight(index, valueHolder.getValue(), x, y, 0, pieDataSet.getAxisDependency());
    }
}
