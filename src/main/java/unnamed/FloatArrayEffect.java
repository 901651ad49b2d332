/*
 * Extends the effect interface with a single method that receives a float vertex array.
 */
package unnamed;

import android.annotation.SuppressLint;

@SuppressLint("UnsafeOptInUsageError")
public interface FloatArrayEffect extends com.oplus.tbl.exoplayer2.effect.l {

  void mapPoints(float[] vertexArray);
}
