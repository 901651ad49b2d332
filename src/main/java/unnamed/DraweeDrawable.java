/*
 * Wraps a drawable and links it to an optional controller holder. Before drawing, it checks
 * whether the holder's controller is attached and, if not, logs a warning and forces attachment.
 * Visibility changes go to the holder before the base class. With no controller set, both paths
 * pass straight through. Intrinsic width and height are -1, meaning no intrinsic size.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.facebook.drawee.components.DraweeEventTracker;

import javax.annotation.Nullable;

public final class DraweeDrawable extends DelegatingDrawable implements ControllerAware {
    @Nullable
    public DrawController controller;

    public DraweeDrawable(Drawable drawable) {
        super(drawable);
    }

    public final int getIntrinsicWidth() {
        return -1;
    }

    public final int getIntrinsicHeight() {
        return -1;
    }

    @Override
    public final void setController(@Nullable DrawController controller) {
        this.controller = controller;
    }

    @SuppressLint("WrongCall")
    public final void draw(Canvas canvas) {
        // An invisible drawable skips both the attach check and the draw.
        if(!this.isVisible()) {
            return;
        }

        DrawController controller = this.controller;
        if(controller != null) {
            // Assumes every controller set here is a ControllerHolder, or the cast fails on draw.
            ControllerHolder holder = (ControllerHolder)controller;
            if(!holder.controllerAttached) {
                Object[] args = {System.identityHashCode(holder), System.identityHashCode(holder.controller), holder.toString()};
                int minimumLevel = LogSettings.minimumLevel;
                String simpleName = DraweeEventTracker.class.getSimpleName();
                String message = String.format(null, "%x: Draw requested for a non-attached controller %x. %s", args);
                // Priority 5 is Log.WARN. The message carries the identity hashes of the holder
                // and its controller, plus the holder's text.
                Log.println(5, "unknown:" + simpleName, message);
                // Marks the holder attached and visible, then lets it recompute its state, so the
                // controller is attached before this draw goes ahead.
                holder.holderAttached = true;
                holder.visible = true;
                holder.attachOrDetachController();
            }
        }

        super.draw(canvas);
    }

    public final boolean setVisible(boolean visible, boolean restart) {
        DrawController controller = this.controller;
        // The holder learns of the change first, and the base class result is still what gets
        // returned.
        if(controller != null) {
            ((ControllerHolder)controller).onVisibilityChange(visible);
        }

        return super.setVisible(visible, restart);
    }
}
