/*
 * Receives a changed transform, either as a Matrix or as a RectF.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;

public interface TransformListener {
    void onMatrixChanged(Matrix matrix);

    void onRectChanged(RectF rectF);
}
