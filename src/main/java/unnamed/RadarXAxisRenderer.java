/*
 * Draws x-axis labels around a radar chart, one for each entry in the chart's data. Each label
 * sits on a spoke at the chart's rotation plus index times the slice angle, just beyond the scaled
 * y range. drawLimitLines is left empty, so limit lines are not drawn.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;

public final class RadarXAxisRenderer extends XAxisRendererBase {
   public RadarChart chart;

   public RadarXAxisRenderer(MatrixViewport viewport, XAxis axis, RadarChart chart) {
      super(viewport, axis, null);
      this.chart = chart;
   }

   @Override
   public final void drawLabels(Canvas canvas) {
      // Labels are drawn only when xAxis.q is true.
      if (this.xAxis.q) {
         // The anchor (0.5, 0.25) is passed to drawLabel for every label. This point and the
         // others obtained here are recycled after the loop.
         ChartPoint anchor = ChartPoint.obtain(0.5F, 0.25F);
         Paint labelPaint = this.axisLabelPaint;
         labelPaint.setTypeface(null);
         this.axisLabelPaint.setTextSize(this.xAxis.c);
         this.axisLabelPaint.setColor(this.xAxis.d);
         float sliceAngle = this.chart.getSliceAngle();
         float factor = this.chart.getFactor();
         ChartPoint centerOffsets = this.chart.getCenterOffsets();
         ChartPoint labelPosition = ChartPoint.obtain(0.0F, 0.0F);

         for(int index = 0; index < this.chart.getData().f().H0(); ++index) {
            AxisValueFormatter formatter = this.xAxis.d();
            float position = (float)index;
            String label = formatter.getAxisLabel(position, this.xAxis);
            // The angle wraps into [0, 360). E.g. rotation 270 with a slice of 72 puts index 2 at
            // (270+144)%360 = 54.
            float angle = (this.chart.getRotationAngle() + position * sliceAngle) % 360.0F;
            float radius = this.chart.getYRange() * factor;
            // The label's distance from the center is the scaled y range plus half of xAxis.y.
            ChartUtils.getPosition(centerOffsets, this.xAxis.y / 2.0F + radius, angle, labelPosition);
            // The y coordinate is shifted up by half of xAxis.z.
            this.drawLabel(canvas, label, labelPosition.x, labelPosition.y - this.xAxis.z / 2.0F, anchor);
         }

         ChartPoint.recycle(centerOffsets);
         ChartPoint.recycle(labelPosition);
         ChartPoint.recycle(anchor);
      }

   }

   @Override
   public final void drawLimitLines(Canvas canvas) {
   }
}
