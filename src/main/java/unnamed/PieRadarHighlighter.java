/*
 * Turns a touch point on a pie or radar chart into a Highlight, leaving its construction to
 * subclasses through createHighlight.
 */
package unnamed;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.PieRadarChartBase;

import java.util.ArrayList;
import java.util.Objects;

public abstract class PieRadarHighlighter<T extends PieRadarChartBase> implements Highlighter {
    public ArrayList highlights = new ArrayList<>();
    public T chart;

    public PieRadarHighlighter(T chart) {
        this.chart = chart;
    }

    public abstract Highlight createHighlight(int index, float x, float y);

    @Override
    public final Highlight getHighlight(float f, float f2) {
        // Rejects points where chart.q exceeds the chart radius.
        if (this.chart.q(f, f2) > this.chart.getRadius()) {
            return null;
        }
        float r = this.chart.r(f, f2);
        Chart piechart = this.chart;
        if (piechart instanceof PieChart) {
            // Throws if the chart's animator is null.
            Objects.requireNonNull(piechart.getAnimator());
            r /= 1.0f;
        }
        int s = this.chart.s(r);
        // An index from chart.s outside 0 to H0() - 1 of the data's f() yields no highlight.
        if (s < 0 || s >= this.chart.getData().f().H0()) {
            return null;
        }
        return createHighlight(s, f, f2);
    }
}
