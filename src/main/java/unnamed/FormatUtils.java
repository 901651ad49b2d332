/*
 * Static helpers that test a Format's d string for marker substrings; the strip helper returns a
 * rebuilt copy without the last list entry, or the input unchanged.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.Format;

import java.util.ArrayList;
import java.util.List;

public final class FormatUtils {

  /** Drops the last initialization data entry of an FFmpeg-extracted format. */
  public static Format stripLastInitData(Format format) {
    if (isFfmpegFormat(format) && !format.p.isEmpty()) {
      List<byte[]> initData = new ArrayList<>(format.p);
      initData.remove(format.p.size() - 1);
      Format.b builder = format.d();
      builder.m = initData;
      return builder.b();
    }

    return format;
  }

  public static boolean isFfmpegFormat(Format format) {
    return format != null && format.d != null && format.d.contains("FfmpegExtractor");
  }

  public static int getSpatialType(Format format) {
    if (format != null && format.d != null) {
      if (format.d.contains("binaural")) {
        // binaural wins when both markers appear; bcap2 alone gives 2, and none or null gives 0.
        return 1;
      } else if (format.d.contains("bcap2")) {
        return 2;
      }
    }

    return 0;
  }
}
