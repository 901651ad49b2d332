package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * Transforms between value coordinates and screen pixels.
 */
public class MatrixTransformer {

    /** Maps values into the content area's scale. */
    public Matrix offsetMatrix = new Matrix();

    /** Moves the scaled values into place on screen. */
    public Matrix viewMatrix = new Matrix();

    public float[] tmpFloat1 = new float[1];
    public float[] tmpFloat2 = new float[1];
    public float[] tmpFloat3 = new float[1];
    public float[] tmpFloat4 = new float[1];

    /** Reused for the inverted matrices. */
    public Matrix inverseMatrix = new Matrix();

    /** Reused buffer for a single point. */
    public float[] pointBuffer = new float[2];

    public Matrix combinedMatrix = new Matrix();

    public MatrixViewport chart;

    public MatrixTransformer(MatrixViewport chart) {
        new Matrix();
        this.chart = chart;
    }

    /**
     * Returns the offset, chart and view matrices combined.
     */
    public final Matrix getCombinedMatrix() {
        // postConcat applies each matrix after the previous one. That gives offset, then chart,
        // then view, the same order as transformArray and transformPath.
        combinedMatrix.set(offsetMatrix);
        combinedMatrix.postConcat(chart.workMatrix);
        combinedMatrix.postConcat(this.viewMatrix);
        return combinedMatrix;
    }

    /**
     * Screen pixels to values.
     */
    public final PointD inverseTransformPoint(float x, float y) {
        // The result is written through the shared pointBuffer, so calls must not overlap across
        // threads.
        PointD result = PointD.obtain(0,0);
        inverseTransformPoint(x,y,result);
        return result;
    }

    /**
     * Screen pixels to values, written into {@code inout}.
     */
    public final void inverseTransformPoint(float x, float y, PointD inout) {
        pointBuffer[0] = x;
        pointBuffer[1] = y;

        inverseTransformArray(pointBuffer);
        inout.x = pointBuffer[0];
        inout.y = pointBuffer[1];
    }

    /**
     * Values to screen pixels, in place.
     */
    public final void transformArray(float[] s) {
        // Must keep the same order as getCombinedMatrix, and the reverse of inverseTransformArray.
        offsetMatrix.mapPoints(s);
        chart.workMatrix.mapPoints(s);
        viewMatrix.mapPoints(s);
    }

    /**
     * Values to screen pixels.
     */
    public final void transformPath(Path path) {
        path.transform( offsetMatrix );
        path.transform( chart.workMatrix);
        path.transform( viewMatrix);
    }

    /**
     * Values to screen pixels.
     */
    public final PointD transformPoint(float x, float y) {
        // Reuses pointBuffer, so concurrent calls would overwrite each other's coordinates.
        float[] arr = pointBuffer;
        arr[0]=x;
        arr[1]=y;

        transformArray(arr);

        PointD res = PointD.obtain(arr[0], arr[1]);
        return res;
    }

    public final void updateOffset(float offsetLeft, float baseWidth, float baseHeight, float baseOffsetY
    ){
        // Maps the base range onto the content area. A zero base gives an infinite scale, which is
        // replaced by 0 to keep the matrix finite.
        float scaleX = chart.getContentWidth() / baseWidth;
        float scaleY = chart.contentRect.height() / baseHeight;

        if (Float.isInfinite(scaleX)) {
            scaleX = 0.0f;
        }
        if (Float.isInfinite(scaleY)) {
            scaleY = 0.0f;
        }

        offsetMatrix.reset();
        offsetMatrix.postTranslate(-offsetLeft, -baseOffsetY);
        // The negative y scale makes larger values move up, because screen y grows downward.
        // updateViewMatrix then moves the origin down to the content's bottom edge.
        offsetMatrix.postScale(scaleX, -scaleY);
    }

    /**
     * Screen pixels to values, in place; the buffer holds x, y pairs.
     */
    public final void inverseTransformArray(float[] buffer) {
        Matrix invMat = inverseMatrix;
        invMat.reset();
        // Inverts the steps in reverse order (view, then chart, then offset), each one mapping the
        // buffer in place.
        viewMatrix.invert(invMat);
        invMat.mapPoints(buffer);

        chart.workMatrix.invert(invMat);
        invMat.mapPoints(buffer);


        offsetMatrix.invert(invMat);
        invMat.mapPoints(buffer);
    }


    /**
     * Moves the origin to the bottom left of the content area.
     */
    public void updateViewMatrix() {
        this.viewMatrix.reset();
        Matrix matrix = this.viewMatrix;
        MatrixViewport chart = this.chart;
        // The origin is placed at the content's left edge and at viewHeight minus the bottom
        // offset. For example, 800 - 50 puts it at y 750.
        matrix.postTranslate(chart.contentRect.left,chart.viewHeight - chart.getBottomOffset());
    }
}
