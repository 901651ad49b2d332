/*
 * Contract for a radar-chart data set: fill, highlight and web line styling, plus whether the fill
 * is drawn.
 */
package unnamed;

import com.github.mikephil.charting.data.RadarEntry;

public interface IRadarDataSet extends ILineRadarDataSet<RadarEntry> {
    int getFillColor();

    float getFillAlpha();

    int getHighlightColor();

    float getWebAlpha();

    int getWebColor();

    float getWebLineWidth();

    boolean isDrawFilledEnabled();
}
