/*
 * Mutable holder for one drawing's geometry: start and end coordinates, inner size, a paint,
 * bounds and four corner points.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public final class CanvasLayoutInfo {
  public float startX;
  public float startY;
  public float endX;
  public float endY;
  public float innerWidth;
  public float innerHeight;
  public Paint paint;
  public Rect bounds;
  public Point topLeft;
  public Point topRight;
  public Point bottomRight;
  public Point bottomLeft;
}
