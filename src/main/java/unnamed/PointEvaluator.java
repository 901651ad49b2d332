/*
 * Interpolates Points linearly for animations and writes into one reused result Point, so each
 * evaluate call overwrites the Point returned before.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Point;

public final class PointEvaluator implements TypeEvaluator {
   public Point result;

   public PointEvaluator() {
      this.result = new Point();
   }

   public Object evaluate(float fraction, Object startValue, Object endValue) {
      Point start = (Point)startValue;
      Point end = (Point)endValue;
      int startX = start.x;
      // For example, start x 10, end x 30 and fraction 0.25 give 15. The int cast truncates toward
      // zero.
      int x = (int)((float)(end.x - startX) * fraction + startX);
      int startY = start.y;
      int y = (int)(fraction * (end.y - startY) + startY);
      this.result.set(x, y);
      return this.result;
   }
}
