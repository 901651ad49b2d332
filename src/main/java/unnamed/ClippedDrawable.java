/*
 * Draws a nine-patch drawable and clips it to the rounded path only when a circle, nonzero corner
 * radii or a positive border width is set. Otherwise it draws straight through.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.NinePatchDrawable;

public final class ClippedDrawable extends RoundedDrawable
{
    @Override
    public final void draw(Canvas canvas)
    {
        Systrace.isTracing();
        boolean flag;
        if (!isCircle)
        {
            if (!radiiNonZero)
            {
                // flag becomes true only when there is no circle, no nonzero radii and a border
                // width of zero or less.
                flag = !(borderWidth > 0F);
            } else
            {
                flag = false;
            }
        } else
        {
            flag = false;
        }
        // Nothing to round: draw without clipping
        if (flag)
        {
            super.draw(canvas);
            Systrace.isTracing();
            return;
        }
        // The transform and path are brought up to date before clipPath reads the path field.
        updateTransform();
        updatePath();
        canvas.clipPath(path);
        super.draw(canvas);
        Systrace.isTracing();
    }

    public ClippedDrawable(NinePatchDrawable ninepatchdrawable)
    {
        super(ninepatchdrawable);
    }
}
