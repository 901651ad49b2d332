/*
 * Moves an image view by a target offset over 300 ms with a cubic ease-out, reposting itself until
 * the time runs out and then applying a final correction taken from d(e).
 */
package unnamed;

import android.graphics.RectF;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public final class ZoomAnimation implements Runnable {
    public final long startTime;
    public final double targetX;
    public final double targetY;

    public final ImageViewTouchBase imageView;
    public final double durationMs;

    public double lastX;
    public double lastY;

    public ZoomAnimation(ImageViewTouchBase imageView, long startTime, double targetX,
                         double targetY) {
        this.imageView = imageView;
        this.durationMs = 300d;

        this.startTime = startTime;
        this.targetX = targetX;
        this.targetY = targetY;
        this.lastX = 0;
        this.lastY = 0;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // Elapsed time is capped at the duration and measured with currentTimeMillis, so startTime
        // must come from the same clock.
        double currentMs = Math.min(durationMs, now - startTime);
        // cubic ease-out from 0 to the target offset
        double progressX = currentMs / durationMs - 1.0;
        double x = (progressX * progressX * progressX + 1.0) * targetX + 0.0;
        double progressY = currentMs / durationMs - 1.0;
        double y = (progressY * progressY * progressY + 1.0) * targetY + 0.0;

        // Only the change since the previous frame is passed, so the calls add up to exactly the
        // target. At 150 ms the eased factor is 1 + (-0.5)^3 = 0.875, so the view has moved 87.5%
        // of the target.
        imageView.i(x - lastX, y - lastY);
        lastX = x;
        lastY = y;

        if (currentMs < durationMs) {
            imageView.g.post(this);
        } else {
            RectF centerRect = imageView.d(imageView.e);
            if (centerRect.left != 0 || centerRect.top != 0) {
                imageView.i(centerRect.left, centerRect.top);
            }
        }
    }
}
