/*
 * Subclasses implement applyTransform, which receives a Matrix, a Rect, two ints and four floats.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;

public abstract class MatrixRectTransform implements TransformProvider {
    public abstract void applyTransform(Matrix matrix, Rect rect, int i, int i2, float f, float f2, float f3, float f4);
}
