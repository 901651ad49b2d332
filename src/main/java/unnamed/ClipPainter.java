/*
 * Gives painters two helpers that draw only inside a given Path. Each one saves the canvas, clips,
 * draws and restores to the saved count, so the clip never leaks into later drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * Painter with helpers that draw a color or a drawable inside a clip path.
 */
public abstract class ClipPainter extends Painter {

    public final void fillClipped(Canvas canvas, Path clipPath, int primaryColor, int alpha) {
        DisplayMetrics metrics = DisplayUtil.metrics;
        // Restoring to this count afterwards removes the clip, even if other saves were made in
        // between.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        // Keeps only the RGB bits and puts the alpha argument in the top byte. For example,
        // 0x80FF0000 with alpha 0xFF becomes 0xFFFF0000; alpha is expected to be 0 to 255.
        primaryColor = primaryColor & 0xffffff;
        canvas.drawColor(primaryColor | (alpha << 24));
        canvas.restoreToCount(saveCount);
    }

    public final void drawClipped(Canvas canvas, Path clipPath, Drawable drawable) {
        DisplayMetrics metrics = DisplayUtil.metrics;
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        // The drawable's bounds come from the shared static ClipArea.bounds, not from the clip
        // path, and are truncated to whole pixels.
        RectF bounds = ClipArea.bounds;
        drawable.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
        drawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    public ClipPainter(PlayerUtils manager, MatrixViewport viewport) {
        super(manager, viewport);
    }
}
