package unnamed;

/**
 * Provides a chart's bubble data.
 */
public interface BubbleDataHost extends ChartDataSource {

    /**
     * Supplies the bubble data for the chart.
     */
    BubbleData getBubbleData();
}
