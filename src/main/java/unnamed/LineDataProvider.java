/*
 * Chart data source that also exposes its line data list.
 */
package unnamed;

public interface LineDataProvider extends ChartDataSource {

    WnList getLineData();
}
