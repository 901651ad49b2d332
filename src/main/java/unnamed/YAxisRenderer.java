/*
 * Draws a chart's y axis onto a Canvas: labels, the axis line, horizontal grid lines and limit
 * lines, each gated by a YAxis field. Labels and grid lines share computeTransformedPositions,
 * which fills a reused array with values from yAxis.j in its odd slots and passes it through the
 * transformer. Each y used for drawing is then read at index 2k + 1. Paths, rectangles and point
 * arrays are fields that are reused and overwritten on every call, so calls on one renderer share
 * that state.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.Objects;

public class YAxisRenderer extends BaseRenderer {
    public Path clipPath;
    public RectF clipRect;
    public Paint linePaint;
    /**
     * Two-slot point reused by renderLimitLines; only slot 1 is read after the transform.
     */
    public float[] limitPositions;
    public Path limitLinePath = new Path();
    public Path gridPath = new Path();
    public RectF gridClipRect = new RectF();
    /**
     * Interleaved pairs reused from call to call, and reallocated in computeTransformedPositions
     * only when the required length changes.
     */
    public float[] gridPositions = new float[2];
    /**
     * Clip rectangle reset to the content area for each limit line.
     */
    public RectF limitClipRect = new RectF();
    public YAxis yAxis;

    public YAxisRenderer(MatrixViewport viewPortHandler, YAxis yAxis, MatrixTransformer trans) {
        super(viewPortHandler, trans, yAxis);
        this.clipPath = new Path();
        this.clipRect = new RectF();
        this.limitPositions = new float[2];
        this.yAxis = yAxis;
        // Default paints are set up only when a viewport is given; with a null viewport, linePaint
        // stays null.
        if (this.viewPortHandler != null) {
            this.labelPaint.setColor(-16777216);
            // Label text is 10 dp converted to pixels for the device density.
            this.labelPaint.setTextSize(Utils.convertDpToPixel(10.0f));
            // Flag 1 is Paint.ANTI_ALIAS_FLAG.
            Paint paint = new Paint(1);
            this.linePaint = paint;
            paint.setColor(-7829368);
            this.linePaint.setStrokeWidth(1.0f);
            this.linePaint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * Draws each label at fixedPosition, taking its y from the odd slot of positions and shifting
     * it by offset. Its text comes from yAxis.b for that index. A false yAxis.y skips index 0, and
     * a false yAxis.z stops one short of yAxis.k. For example, with k = 5 and both flags false,
     * indices 1 to 3 are drawn.
     */
    public void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        YAxis yAxis = this.yAxis;
        int i = !yAxis.y ? 1 : 0;
        int i2 = yAxis.z ? yAxis.k : yAxis.k - 1;
        for (int i3 = i; i3 < i2; i3++) {
            c.drawText(this.yAxis.b(i3), fixedPosition, positions[(i3 * 2) + 1] + offset, this.labelPaint);
        }
    }

    /**
     * Returns the content rectangle grown by axis.g above and below, because a negative inset
     * enlarges it. The same RectF is overwritten on each call, so a caller must not hold it across
     * calls.
     */
    public RectF getGridClipRect() {
        this.gridClipRect.set(this.viewPortHandler.contentRect);
        this.gridClipRect.inset(0.0f, -this.axis.g);
        return this.gridClipRect;
    }

    /**
     * Returns gridPositions with yAxis.j[k] placed in slot 2k + 1 before the transform. For
     * example, with k = 3 and j = {0, 50, 100}, slots 1, 3 and 5 get 0, 50 and 100. The same array
     * is returned again next time unless 2 * yAxis.k changes.
     */
    public float[] computeTransformedPositions() {
        float[] fArr = this.gridPositions;
        int length = fArr.length;
        int i = this.yAxis.k;
        if (length != i * 2) {
            this.gridPositions = new float[i * 2];
        }
        float[] fArr2 = this.gridPositions;
        // Only odd slots are written. Even slots keep whatever the last call left, or zero in a
        // new array, and callers read only the odd slots.
        for (int i2 = 0; i2 < fArr2.length; i2 += 2) {
            fArr2[i2 + 1] = this.yAxis.j[i2 / 2];
        }
        this.transformer.transformArray(fArr2);
        return fArr2;
    }

    /**
     * Appends a horizontal segment across the content rectangle at the y in positions[index + 1],
     * where index is the even slot of a pair. The path is not reset here, so callers must reset it
     * between lines.
     */
    public Path buildLinePath(Path line, int index, float[] positions) {
        line.moveTo(this.viewPortHandler.contentRect.left, positions[index + 1]);
        line.lineTo(this.viewPortHandler.contentRect.right, positions[index + 1]);
        return line;
    }

    /**
     * Draws nothing unless yAxis.q is set. Text size and color come from yAxis.c and yAxis.d, and
     * the typeface is reset to the default on each call.
     */
    public void renderYLabels(Canvas c) {
        YAxis yAxis = this.yAxis;
        Objects.requireNonNull(yAxis);
        if (yAxis.q) {
            float[] positions = computeTransformedPositions();
            Objects.requireNonNull(this.yAxis);
            this.labelPaint.setTypeface(null);
            this.labelPaint.setTextSize(this.yAxis.c);
            this.labelPaint.setColor(this.yAxis.d);
            float xoffset = this.yAxis.a;
            // Shifts each label by the text height of "A" divided by 2.5, plus yAxis.b. For
            // example, a 25 px tall "A" with b = 0 moves each label down 10 px.
            float yoffset = (Utils.calcTextHeight(this.labelPaint, "A") / 2.5f) + this.yAxis.b;
            YAxis.AxisDependency dependency = this.yAxis.F;
            YAxis.YAxisLabelPosition labelPosition = this.yAxis.E;
            float f2;
            // For a left axis, outside labels are right-aligned xoffset left of the content area
            // and inside labels are left-aligned xoffset right of it; any other dependency mirrors
            // this on the right edge. For example, a content left of 40 and an xoffset of 5 place
            // left outside labels at x = 35.
            if (dependency == YAxis.AxisDependency.LEFT) {
                if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                    this.labelPaint.setTextAlign(Paint.Align.RIGHT);
                    MatrixViewport matrixViewport = this.viewPortHandler;
                    f2 = matrixViewport.contentRect.left - xoffset;
                } else {
                    this.labelPaint.setTextAlign(Paint.Align.LEFT);
                    MatrixViewport matrixViewport2 = this.viewPortHandler;
                    f2 = matrixViewport2.contentRect.left + xoffset;
                }
            } else if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                this.labelPaint.setTextAlign(Paint.Align.LEFT);
                MatrixViewport matrixViewport3 = this.viewPortHandler;
                f2 = matrixViewport3.contentRect.right + xoffset;
            } else {
                this.labelPaint.setTextAlign(Paint.Align.RIGHT);
                MatrixViewport matrixViewport4 = this.viewPortHandler;
                f2 = matrixViewport4.contentRect.right - xoffset;
            }
            drawYLabels(c, f2, positions, yoffset);
        }
    }

    /**
     * When yAxis.p is set, draws one vertical line on the content area's left or right edge. It
     * uses yAxis.h as the color and yAxis.i as the stroke width.
     */
    public void renderAxisLine(Canvas c) {
        YAxis yAxis = this.yAxis;
        Objects.requireNonNull(yAxis);
        if (yAxis.p) {
            this.axisLinePaint.setColor(this.yAxis.h);
            this.axisLinePaint.setStrokeWidth(this.yAxis.i);
            if (this.yAxis.F == YAxis.AxisDependency.LEFT) {
                RectF rectF = this.viewPortHandler.contentRect;
                c.drawLine(rectF.left, rectF.top, rectF.left, rectF.bottom, this.axisLinePaint);
            } else {
                // Every dependency other than LEFT draws on the right edge.
                RectF rectF2 = this.viewPortHandler.contentRect;
                c.drawLine(rectF2.right, rectF2.top, rectF2.right, rectF2.bottom, this.axisLinePaint);
            }
        }
    }

    /**
     * When yAxis.o is set, draws one horizontal line per transformed position inside the widened
     * grid clip. Stroke width comes from yAxis.g, the same amount the clip is widened by when
     * axis.g holds that value.
     */
    public final void renderGridLines(Canvas c) {
        YAxis yAxis = this.yAxis;
        Objects.requireNonNull(yAxis);
        if (yAxis.o) {
            // The save count is kept so that restoreToCount below removes the clip before any
            // later drawing on the canvas.
            int clipRestoreCount = c.save();
            c.clipRect(getGridClipRect());
            float[] positions = computeTransformedPositions();
            this.gridPaint.setColor(this.yAxis.f);
            this.gridPaint.setStrokeWidth(this.yAxis.g);
            Paint paint = this.gridPaint;
            Objects.requireNonNull(this.yAxis);
            paint.setPathEffect(null);
            Path gridLinePath = this.gridPath;
            gridLinePath.reset();
            // Steps by 2 because positions holds pairs, and buildLinePath reads the y at i + 1.
            for (int i = 0; i < positions.length; i += 2) {
                c.drawPath(buildLinePath(gridLinePath, i, positions), this.gridPaint);
                // Resetting after each draw makes every drawPath call stroke exactly one segment,
                // not the whole run so far.
                gridLinePath.reset();
            }
            c.restoreToCount(clipRestoreCount);
        }
        Objects.requireNonNull(this.yAxis);
    }

    /**
     * Returns when yAxis.r is null or empty. Otherwise, for each LimitLine, it clips to the
     * content area and sets up the limit paint. It then transforms a point whose y is 0 and
     * strokes a horizontal line across the content area at the resulting y.
     */
    public void renderLimitLines(Canvas c) {
        YAxis yAxis = this.yAxis;
        ArrayList<LimitLine> limitLines = yAxis.r;
        if (limitLines != null) {
            if (limitLines.size() <= 0) {
                return;
            }
            float[] pts = this.limitPositions;
            // The point starts at (0, 0), and its y is set back to 0 before each transform because
            // the previous pass ran the same array through transformArray.
            pts[0] = 0.0f;
            pts[1] = 0.0f;
            Path limitLinePath = this.limitLinePath;
            limitLinePath.reset();
            for (int i = 0; i < limitLines.size(); i++) {
                LimitLine l = limitLines.get(i);
                Objects.requireNonNull(l);
                // Each line gets its own save and restore, so the clip for one line does not carry
                // into the next or into later drawing.
                int clipRestoreCount = c.save();
                this.limitClipRect.set(this.viewPortHandler.contentRect);
                this.limitClipRect.inset(0.0f, -0.0f);
                c.clipRect(this.limitClipRect);
                this.limitPaint.setStyle(Paint.Style.STROKE);
                this.limitPaint.setColor(0);
                this.limitPaint.setStrokeWidth(0.0f);
                this.limitPaint.setPathEffect(null);
                pts[1] = 0.0f;
                this.transformer.transformArray(pts);
                limitLinePath.moveTo(this.viewPortHandler.contentRect.left, pts[1]);
                limitLinePath.lineTo(this.viewPortHandler.contentRect.right, pts[1]);
                c.drawPath(limitLinePath, this.limitPaint);
                // Reset after drawing so the next limit line starts from an empty path.
                limitLinePath.reset();
                c.restoreToCount(clipRestoreCount);
            }
        }
    }
}
