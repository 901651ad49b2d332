package unnamed;

/**
 * Interface that provides everything there is to know about the ScatterDataSet.
 */
public interface ScatterDataProvider extends ChartDataSource {

    /**
     * Gives the ScatterData of this source.
     */
    ScatterData getScatterData();
}
