/*
 * Subscriber that accepts every range and, once startPoint is set, checks each handled point
 * against a distance limit measured from that start.
 */
package unnamed;

import android.graphics.PointF;

public class BaseAnimation extends Subscriber<Object> {
   public PointF startPoint;
   public TapConfig config;
   public int threshold;

   @Override
   public boolean accept(Range<Object> range) {
      return true;
   }

   @Override
   public final void handlePoint(PointF point) {
      PointF start = this.startPoint;
      if (start != null) {
         int dx = (int)(point.x - start.x);
         int dy = (int)(point.y - start.y);
         double dxSquared = Math.pow((double)Math.abs(dx), 2.0D);
         // CharUtils.distance gets |dy|, the exponent 2 and dx squared; its result, truncated to
         // int, must not exceed threshold + 20, so a threshold of 10 allows results up to 30.
         if ((int)CharUtils.distance((double)Math.abs(dy), 2.0D, dxSquared) <= this.threshold + 20) {
            float y = point.y;
            PointF origin = this.startPoint;
            // The angle and the configured proportion are computed but not used further.
            Math.abs(Math.toDegrees(Math.atan((double)((y - origin.y) / (point.x - origin.x)))));
            double proportion = this.config.proportion;
         }
      }
   }

   public BaseAnimation() {
      int mode = Config.mode;
   }
}
