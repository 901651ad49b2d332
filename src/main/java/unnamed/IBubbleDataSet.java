/*
 * Contract for a bubble-chart data set: bubble size scale, maximum size, and whether sizes are
 * normalized.
 */
package unnamed;

import com.github.mikephil.charting.data.BubbleEntry;

public interface IBubbleDataSet extends IBarLineScatterCandleBubbleDataSet<BubbleEntry> {
    float getBubbleSizeScale();

    float getMaxSize();

    boolean isNormalizedSize();
}
