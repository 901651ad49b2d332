/*
 * Places an animation view from a MediaSensorController inside a full-size FrameLayout and adds
 * itself to a parent view. The constructor derives the close URL and calls attachAnimation.
 * attachAnimation creates the controller once, asks it for a view tied to animListener, adds that
 * view, and then adds this container to the parent. onMeasure and onLayout size the animation view
 * and pin it to the top-left. Of all the listener events, only the text event anim_end does
 * anything: it runs the callback given to setAnimEndRunable.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

public final class AnimationContainer extends FrameLayout {

    public Context context;
    public String closeUrl = null;
    public MediaSensorController animator;

    public View animView = null;
    public Runnable animEndCallback;

    /**
     * The anim_end callback is cleared after it runs, so it fires at most once per
     * setAnimEndRunable call; a null eventType throws NullPointerException.
     */
    public TouchListener animListener = new TouchListener() {

        @Override
        public void onReportA(String arg0, int arg1, int arg2, int arg3, Map arg4) {
        }

        @Override
        public void onReportB(String arg0, int arg1, int arg2, int arg3, Map arg4) {
        }

        @Override
        public void onReportC(String arg0, int arg1, int arg2, int arg3, Map arg4) {
        }

        @Override
        public void onPrepared() {
        }

        @Override
        public void onError(String arg0) {
        }

        @Override
        public void onTouchDown(MotionEvent event, int x, int y) {
        }

        @Override
        public void onTouchUp(MotionEvent event, int x, int y) {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onEvent(String arg0, int arg1, int arg2, Map arg3) {
        }

        @Override
        public void onEventText(String eventType, int arg1, String arg2) {
            if (eventType.equals("anim_end")) {
                if (animEndCallback != null) {
                    animEndCallback.run();
                    animEndCallback = null;
                }
            }
        }

        @Override
        public void onClose() {
        }
    };
    public View parentView;


    public AnimationContainer(Context context, View parentView, String closeUrl) {
        super(context);

        try {
            this.context = context;
            // Adds close/ with exactly one separating slash: both "a/b" and "a/b/" become
            // "a/b/close/". A null closeUrl throws here, and the catch below only prints it, so
            // attachAnimation is skipped.
            this.closeUrl = closeUrl.endsWith("/") ? closeUrl + "close/" : closeUrl + "/close/";
            this.parentView = parentView;
            setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            attachAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void attachAnimation() {
        synchronized (this) {
            try {
                if (animator == null) {
                    animator = new MediaSensorController(context, 0, 0);
                }
                animView = animator.createView(closeUrl, animListener);
                // A view that already has a parent is not added again, since addView would throw
                // for it.
                if (animView != null && animView.getParent() == null) {
                    addView(animView);
                    invalidate();
                }

                // A parentView that is not a ViewGroup makes the cast throw; the exception is
                // printed and the container stays unattached.
                if (parentView != null) {
                    ((ViewGroup) parentView).addView(this);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (animView != null) {
            animView.layout(0, 0, animView.getMeasuredWidth(), animView.getMeasuredHeight());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            if (animView != null) {
                animView.measure(widthMeasureSpec, heightMeasureSpec);

                // Each direct child is measured with the container's own specs; an animView that
                // is not a ViewGroup makes the cast throw, and that exception is only printed.
                for (int i = 0; i < ((ViewGroup) animView).getChildCount(); i++) {
                    View child = ((ViewGroup) animView).getChildAt(i);
                    child.measure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAnimEndRunable(Runnable runnable) {
        this.animEndCallback = runnable;
    }

}
