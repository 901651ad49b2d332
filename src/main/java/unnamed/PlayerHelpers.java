/*
 * Gathers unrelated helpers. One field-less class implements several small interfaces (an
 * interpolator, a bundle creator, an extractor factory and two listener callbacks) and exposes
 * five shared instances. Static helpers cover JSON reading, layout creation, string building,
 * synchronized maps and logging. Apart from fromBundle, each interface method forwards to a single
 * call.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;
import com.hihonor.adsdk.common.video.OnVideoStatusChangeListener;
import com.vivo.mobilead.util.VADLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class PlayerHelpers implements Interpolator, Bundleable.Creator, ExtractorsFactory2, com.hihonor.adsdk.common.f.g, ValueConsumer {
   /**
    * Five shared instances. The class has no fields, so they all behave alike.
    */
   public static final PlayerHelpers primary;
   public static final PlayerHelpers secondary;
   public static final PlayerHelpers tertiary;
   public static final PlayerHelpers quaternary;
   public static final PlayerHelpers quinary;

   static {
      quinary = new PlayerHelpers();
      quaternary = new PlayerHelpers();
      tertiary = new PlayerHelpers();
      secondary = new PlayerHelpers();
      primary = new PlayerHelpers();
   }

   @Override
   public Bundleable fromBundle(Bundle bundle) {
      // Rating type 2 marks a star rating
      boolean isStarRating;
      if (bundle.getInt(StarRating.keyForField(0), -1) == 2) {
         isStarRating = true;
      } else {
         isStarRating = false;
      }

      // Requires the star-rating type before any other field is read.
      DebugUtils.checkArgument(isStarRating);
      // A missing max-stars value defaults to 5, and a missing rating (read as -1) gives an
      // unrated StarRating.
      int maxStars = bundle.getInt(StarRating.keyForField(1), 5);
      float starRating = bundle.getFloat(StarRating.keyForField(2), -1.0F);
      return starRating == -1.0F ? new StarRating(maxStars) : new StarRating(maxStars, starRating);
   }

   public static int parseIntOrDefault(String defaultValue, JSONObject json, String key) {
      // defaultValue is parsed with new Integer, so it must be numeric text even when key is
      // present. optInt falls back to it when key is absent or not a number.
      return json.optInt(key, new Integer(defaultValue));
   }

   @Override
   public float getInterpolation(float fraction) {
      return Transition.g(fraction);
   }

   public static RelativeLayout createLayout(Context context, int id) {
      RelativeLayout layout = new RelativeLayout(context);
      layout.setId(id);
      return layout;
   }

   @Override
   public void accept(Object listener) {
      ((com.oplus.tbl.exoplayer2.drm.d.a_2)listener).b();
   }

   @Override
   public Extractor[] createExtractors() {
      // Each call returns a fresh array holding a single FLAC extractor.
      return new Extractor[]{new FlacExtractor()};
   }

   public static com.vivo.mobilead.util.u0 buildChainedRequest(com.vivo.mobilead.util.u0 request, Integer value, boolean flag, int number, String text) {
      // Applies value, flag, number and text in that order through the request's chained calls a,
      // a, b and a.
      return request.a(value).a(flag).b(number).a(text);
   }

   public static String appendChar(String text, char suffix) {
      return text + suffix;
   }

   public static StringBuilder concatToBuilder(String first, int number, String second, boolean flag, String third) {
      // Uses the standard append overloads, so number is written in decimal and flag as true or
      // false.
      return new StringBuilder().append(first).append(number).append(second).append(flag).append(third);
   }

   public static StringBuilder concatLongToBuilder(String prefix, long value, String suffix) {
      return new StringBuilder(prefix).append(value).append(suffix);
   }

   public static Map newSynchronizedMap() {
      // Each call to the returned map goes through one lock, but iterating over it still needs the
      // caller to hold the map's monitor.
      return Collections.synchronizedMap(new HashMap());
   }

   @Override
   public void hnadsa(Object listener) {
      ((OnVideoStatusChangeListener)listener).onVideoPrepare();
   }

   public static void logException(String message, Exception exception, String tag) {
      // Logs message with the exception's toString appended directly, with no separator, under
      // tag.
      VADLog.e(tag, message + exception);
   }
}
