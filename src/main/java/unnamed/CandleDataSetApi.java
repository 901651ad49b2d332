/*
 * Read-only styling settings for a candlestick data set: rising, falling and shadow colors, shadow
 * width, bar spacing, paint style, and which parts are drawn.
 */
package unnamed;

import com.github.mikephil.charting.data.CandleEntry;

public interface CandleDataSetApi extends LineScatterCandleDataSetApi<CandleEntry> {
    int getIncreasingColor();

    int getDecreasingColor();

    float getShadowWidth();

    boolean isShowCandleBar();

    int getIncreasingPaintStyle();

    float getBarSpace();

    int getShadowColor();

    boolean isShadowEnabled();
}
