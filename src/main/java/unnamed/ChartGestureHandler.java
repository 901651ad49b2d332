/*
 * Turns touch gestures on a chart into a pan offset and a zoom scale that the chart reads when it
 * redraws. The constructor builds a ScaleGestureDetector that reports pinches to this class and a
 * GestureDetector that feeds the inner GestureListener, which handles scrolls, double taps, flings
 * and taps. Both paths write the shared offsetX, offsetY and scale fields, keep scale between 1
 * and 5, and multiply the offsets by the ratio of new to old scale whenever scale changes. A
 * single tap invalidates the chart and then passes its coordinates to every registered
 * TapListener.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.daivd.chart.core.base.BaseChart;

public final class ChartGestureHandler extends ListenerGroup<TapListener> implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Horizontal pan offset in pixels: each scroll adds its distance to it, and each zoom change
     * multiplies it by the scale ratio.
     */
    public int offsetX;
    public int offsetY;
    /**
     * Gates only double-tap zoom; onScale does not check it.
     */
    public boolean zoomEnabled;
    /**
     * Direction of the next double-tap step: it turns true when zooming in reaches the cap of 5,
     * and false when zooming out reaches 1.
     */
    public boolean zoomingOut;
    public Rect contentRect;
    public Rect visibleRect;
    public float lastTouchX;
    public float lastTouchY;
    public int mode;
    public boolean flinging;
    public ChartHost chart;
    public int flingStartX;
    public int flingStartY;
    public float scale = 1.0f;
    public float baseScale = 1.0f;
    /**
     * Fraction of the scroller's computed fling distance that is animated; it also scales the
     * animation duration.
     */
    public float flingFactor = 0.8f;
    /**
     * Scale saved in onScaleBegin. Each onScale works from it, so pinch factors are not multiplied
     * into each other from one event to the next.
     */
    public float startScale = 1.0f;
    public Point flingFrom = new Point(0, 0);
    public Point flingTo = new Point();
    public DecelerateInterpolator interpolator = new DecelerateInterpolator();
    public PointEvaluator evaluator = new PointEvaluator();
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    /**
     * Speed in pixels per second that a fling must exceed on at least one axis before it animates.
     */
    public int minFlingVelocity;
    public Scroller scroller;

    public ChartGestureHandler(Context context) {
        this.scaleDetector = new ScaleGestureDetector(context, this);
        this.gestureDetector = new GestureDetector(context, new GestureListener());
        this.minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        this.scroller = new Scroller(context);
    }

    public final void refresh() {
        ChartHost chartHost = this.chart;
        if (chartHost != null) {
            ((BaseChart) chartHost).invalidate();
        }
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float oldScale = this.scale;
        // Squaring makes the pinch change the scale more strongly. Example: startScale 2 and a
        // factor of 1.2 give 2 * 1.44 = 2.88.
        float newScale = (float) (Math.pow(scaleGestureDetector.getScaleFactor(), 2.0d) * this.startScale);
        this.scale = newScale;
        // The offsets are multiplied by new over old scale: going from 2 to 2.88, an offset of 100
        // becomes 144. This happens before the clamp below, so it uses the ratio before clamping.
        float factor = newScale / oldScale;
        this.offsetX = (int) (this.offsetX * factor);
        this.offsetY = (int) (this.offsetY * factor);
        if (newScale > 5.0f) {
            this.scale = 5.0f;
            return false;
        }
        if (newScale < 1.0f) {
            this.scale = 1.0f;
            return false;
        }
        // Returning false on every path means the detector does not consume the event, so
        // getScaleFactor stays measured from the start of the gesture. That is why the new scale
        // is built on startScale.
        return false;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Returning true lets the detector go on to deliver onScale calls for this gesture.
        this.startScale = this.scale;
        return true;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }

    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
        public final boolean onDoubleTap(MotionEvent motionEvent) {
            ChartGestureHandler handler = ChartGestureHandler.this;
            if (handler.zoomEnabled) {
                float oldScale = handler.scale;
                // Each double tap changes scale by a factor of 1.5 in the current direction.
                // Example: zooming in from 4 gives 6, which is clamped to 5 and flips the
                // direction, so the next tap gives 5 / 1.5 ≈ 3.33.
                if (handler.zoomingOut) {
                    handler.scale = oldScale / 1.5f;
                    if (handler.scale < 1.0f) {
                        handler.scale = 1.0f;
                        handler.zoomingOut = false;
                    }
                } else {
                    handler.scale = 1.5f * oldScale;
                    if (handler.scale > 5.0f) {
                        handler.scale = 5.0f;
                        handler.zoomingOut = true;
                    }
                }
                // The offsets use the ratio after clamping here: 4 to 5 scales them by 1.25.
                float factor = handler.scale / oldScale;
                handler.offsetX = (int) (handler.offsetX * factor);
                handler.offsetY = (int) (handler.offsetY * factor);
            }
            return true;
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public final boolean onDown(MotionEvent motionEvent) {
            // GestureDetector delivers the scroll, fling and tap callbacks for a gesture only if
            // onDown returns true.
            return true;
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
            ChartGestureHandler handler = ChartGestureHandler.this;
            if (Math.abs(velocityX) > handler.minFlingVelocity || Math.abs(velocityY) > handler.minFlingVelocity) {
                handler.scroller.setFinalX(0);
                handler.scroller.setFinalY(0);
                // The offsets at the start of the fling are saved next to the animated point,
                // which runs from flingFrom (0,0) to flingTo.
                handler.flingStartX = handler.offsetX;
                handler.flingStartY = handler.offsetY;
                // The scroller starts at 0,0, bounded to ±50000 on each axis; only its final
                // position is read, as the travel distance for this velocity.
                handler.scroller.fling(0, 0, (int) velocityX, (int) velocityY, -50000, 50000, -50000, 50000);
                handler.flinging = true;
                int abs = Math.abs(handler.scroller.getFinalX());
                int abs2 = Math.abs(handler.scroller.getFinalY());
                // The fling is locked to its stronger axis. With final X 1000, final Y 400 and
                // flingFactor 0.8, the target is (800, 0).
                if (abs > abs2) {
                    handler.flingTo.set((int) (handler.scroller.getFinalX() * handler.flingFactor), 0);
                } else {
                    handler.flingTo.set(0, (int) (handler.scroller.getFinalY() * handler.flingFactor));
                }
                ValueAnimator ofObject = ValueAnimator.ofObject(handler.evaluator, handler.flingFrom, handler.flingTo);
                ofObject.setInterpolator(handler.interpolator);
                ofObject.addUpdateListener(new FlingUpdateListener(handler));
                // Duration is the larger distance times flingFactor, halved and capped at 300 ms:
                // 1000 * 0.8 / 2 = 400, which becomes 300.
                int duration = (int) (Math.max(abs, abs2) * handler.flingFactor) / 2;
                ofObject.setDuration(duration > 300 ? 300 : (long) duration);
                ofObject.start();
            }
            return true;
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener
        public final void onLongPress(MotionEvent motionEvent) {
            super.onLongPress(motionEvent);
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
            ChartGestureHandler handler = ChartGestureHandler.this;
            // GestureDetector gives distance as previous position minus current, so dragging left
            // increases offsetX. The sum is cut to an int on each event.
            handler.offsetX = (int) (handler.offsetX + distanceX);
            handler.offsetY = (int) (handler.offsetY + distanceY);
            handler.refresh();
            return true;
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public final boolean onSingleTapUp(MotionEvent motionEvent) {
            // The chart is invalidated first, then each listener gets the tap's x and y from the
            // MotionEvent.
            ChartGestureHandler.this.refresh();
            for (TapListener tapListener : ChartGestureHandler.this.listeners) {
                tapListener.onTap(motionEvent.getX(), motionEvent.getY());
            }
            return true;
        }
    }
}
