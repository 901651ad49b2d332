/*
 * Clamps a transform matrix so that the content scale stays within its min/max limits and the
 * translation stays within the scaled content plus the overscroll margins. applyMatrix copies the
 * matrix, runs constrainMatrix on the copy against contentRect and writes the result back.
 * constrainMatrix leaves the clamped scale in scaleX/scaleY for the at-min checks. contentRect is
 * built from insets against the view size, and the edge checks compare it with a given offset.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class MatrixViewport {
    public final Matrix workMatrix = new Matrix();
    public RectF contentRect = new RectF();
    public float viewWidth = 0f;
    public float viewHeight = 0f;
    public float minScaleY = 1f;
    public float maxScaleY = Float.MAX_VALUE;
    public float minScaleX = 1f;
    public float maxScaleX = Float.MAX_VALUE;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float translateX = 0f;
    public float overscrollX = 0f;
    public float overscrollY = 0f;
    public Matrix savedMatrix = new Matrix();

    public final float[] matrixValues = new float[9];


    // Constrain Matrix to keep content visible
    public final void constrainMatrix(Matrix matrix, RectF previousMatrixValueList) {

        // Retrieve current matrix values
        matrix.getValues(matrixValues);

        float currentMatrixTransX = matrixValues[Matrix.MTRANS_X];
        float currentMatrixScaleX = matrixValues[Matrix.MSCALE_X];
        float currentMatrixTransY = matrixValues[Matrix.MTRANS_Y];
        float currentMatrixScaleY = matrixValues[Matrix.MSCALE_Y];

        // Limit scaling
        scaleX = Math.min(Math.max(minScaleX, currentMatrixScaleX), maxScaleX);
        // Example: with min 1 and max 3, a scale of 0.5 becomes 1 and a scale of 4 becomes 3.
        scaleY = Math.min(Math.max(minScaleY, currentMatrixScaleY), maxScaleY);

        float previousContentWidth = 0f;
        float previousContentHeight = 0f;

        // With no content rectangle the sizes stay 0, so translation is clamped only by the
        // overscroll margins.
        if (previousMatrixValueList != null) {
            previousContentWidth = previousMatrixValueList.width();
            previousContentHeight = previousMatrixValueList.height();
        }

        // Limit horizontal translation
        translateX = Math.min(
                Math.max(currentMatrixTransX, -previousContentWidth * (scaleX - 1f) - overscrollX),
                overscrollX
        );

        // Limit vertical translation

        float translateY = Math.min(currentMatrixTransY, previousContentHeight * (scaleY - 1f) + overscrollY);
        // X stays in [-width*(scaleX-1)-overscroll, overscroll], while Y stays in [-overscroll,
        // height*(scaleY-1)+overscroll]; for example, height 100, scaleY 2 and overscroll 10 give
        // [-10, 110].
        translateY = Math.max(translateY, -overscrollY);


        matrixValues[Matrix.MTRANS_X] = translateX;
        matrixValues[Matrix.MSCALE_X] = scaleX;
        matrixValues[Matrix.MTRANS_Y] = translateY;
        matrixValues[Matrix.MSCALE_Y] = scaleY;

        // Only the translation and scale entries change; the skew and perspective entries keep
        // their values.
        matrix.setValues(matrixValues);
    }

    // Apply matrix to view
    public final Matrix applyMatrix(Matrix matrix, View view, boolean needIngView) {
        workMatrix.set(matrix);
        constrainMatrix(workMatrix, contentRect);
        if (needIngView) {
            view.invalidate();
        }
        matrix.set(workMatrix);
        return matrix;
    }

    public final float getContentWidth() {
        return contentRect.width();
    }

    public final boolean isScaleXAtMin() {
        // True only when the scale has not passed its minimum and that minimum is not above 1.
        return !(scaleX > minScaleX) && !(minScaleX > 1f);
    }

    public final boolean isScaleYAtMin() {
       return !(scaleY > minScaleY) && !(minScaleY > 1f);
    }

    public final boolean isAtBottom(float overscrollY) {
        // The offset is cut to two decimals first, so 12.345 becomes 12.34.
        return contentRect.bottom >= (int) (overscrollY * 100) / 100f ;
    }

    public final boolean isAtLeft(float overscrollX) {
        return contentRect.left <= overscrollX + 1f;
    }

    public final boolean isAtRight(float overscrollX) {
        return contentRect.right >= (int) (overscrollX * 100) / 100f - 1;
    }

    public final boolean isAtTop(float overscrollY) {
        return contentRect.top <= overscrollY;
    }

    public final boolean isHorizontallyInside(float overscrollX) {
        return isAtLeft(overscrollX) && isAtRight(overscrollX);
    }

    public final boolean isVerticallyInside(float overscrollY) {
        return isAtTop(overscrollY) && isAtBottom(overscrollY);
    }

    public final float getBottomOffset () {
        return viewHeight - contentRect.bottom;
    }

    public final float getRightOffset() {
       return viewWidth - contentRect.right;
    }

    public final void updateContentRect(float left, float top, float right,float bottom) {
        // right and bottom are insets from the view edges, so viewWidth and viewHeight must be set
        // first; a width of 500 with a right inset of 20 gives contentRect.right 480.
        contentRect.set(left, top, viewWidth - right, viewHeight - bottom);
    }


}
