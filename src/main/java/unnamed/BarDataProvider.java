/*
 * A chart data source that also exposes bar data and two bar-mode flags.
 */
package unnamed;

public interface BarDataProvider extends ChartDataSource {
    BarData getBarData();

    boolean isBarMode();

    boolean isFullBarHighlight();
}
