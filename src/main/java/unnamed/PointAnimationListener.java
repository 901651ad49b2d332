/*
 * Applies each frame of a Point animation to the chart's offsets, setting each to its start offset
 * minus the animated coordinate and redrawing. Once the chart's isAnimating flag is false, the
 * next frame cancels the animator instead of moving the chart.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Point;

public final class PointAnimationListener implements ValueAnimator.AnimatorUpdateListener {
   public final ChartGestureHandler chart;

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      if (this.chart.isAnimating) {
         Point point = (Point)animator.getAnimatedValue();
         ChartGestureHandler chart = this.chart;
         chart.offsetX = chart.startOffsetX - point.x;
         chart.offsetY = chart.startOffsetY - point.y;
         chart.invalidateChart();
      } else {
         animator.cancel();
      }
   }

   public PointAnimationListener(ChartGestureHandler chart) {
      this.chart = chart;
   }
}
