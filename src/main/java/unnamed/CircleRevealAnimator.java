/*
 * Plays a circular reveal over an activity's window, then shows the reveal overlay through
 * RevealStartRunnable once the reveal ends. showReveal builds the overlay and the end action. In
 * mode 1 it hands the reveal to an AnimationContainer's end callback; in other modes it moves the
 * given view onto the decor view and reveals it at once. startCircularReveal turns a
 * comma-separated spec into scaled coordinates, radii and a duration, and attaches
 * RevealEndAdapter so the target is hidden and the end action runs. Every step catches Throwable
 * and only prints it, so callers never see a failure.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class CircleRevealAnimator {
    public static CircleRevealAnimator instance;

    public final void showReveal(OverlayView view, Context context, Activity activity, RevealConfig config) {
        try {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            RevealOverlay overlay = new RevealOverlay(context, decorView, config.targetView);
            Runnable onRevealEnd = new RevealStartRunnable(overlay, config, view);
            // Mode 1 reveals an AnimationContainer after that container's own animation ends; any
            // other mode reveals the passed view directly.
            if (config.mode == 1) {
                AnimationContainer animationContainer = new AnimationContainer(context, decorView, config.targetView);
                animationContainer.setAnimEndRunable(() -> {
                    try {
                        startCircularReveal(animationContainer, config.revealSpec, config.alpha, onRevealEnd);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                });
                // The renderer is read and paused while holding the container's lock; a null
                // renderer is skipped.
                synchronized (animationContainer) {
                    EffectRenderer renderer = animationContainer.animator;
                    if (renderer != null) {
                        renderer.pause();
                    }
                }
            } else {
                // A view that already has a parent cannot be added to another ViewGroup, so it is
                // detached first; this also lets the same view be revealed again.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                decorView.addView(view);
                try {
                    startCircularReveal(view, config.revealSpec, config.alpha, onRevealEnd);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void startCircularReveal(View target, String str, float alpha, Runnable targetRunnable) {
        try {
            // These defaults apply when the spec is empty or does not have exactly five parts:
            // origin (0,0), radius 2500 shrinking to 0, over 1000 ms.
            int initX = 0;
            int initY = 0;
            int startRadius = 2500;
            int endRadius = 0;
            int duration = 1000;
            if (!TextUtils.isEmpty(str)) {
                // Expected form: "x,y,startRadius,endRadius,duration"; values parsed before a failure are kept.
                String[] scaleOffsets = str.split(",");
                if (scaleOffsets != null && scaleOffsets.length == 5) {
                    try {
                        // Coordinates and radii are scaled by alpha and, for non-negative values,
                        // rounded to the nearest whole number; the duration is not scaled. For
                        // example, spec "100,200,800,0,600" with alpha 1.5 gives x=150, y=300,
                        // start radius 1200, end radius 0 and 600 ms.
                        initX = (int) ((((float) Integer.parseInt(scaleOffsets[0])) * alpha) + 0.5f);
                        initY = (int) ((((float) Integer.parseInt(scaleOffsets[1])) * alpha) + 0.5f);
                        startRadius = (int) ((((float) Integer.parseInt(scaleOffsets[2])) * alpha) + 0.5f);
                        endRadius = (int) ((((float) Integer.parseInt(scaleOffsets[3])) * alpha) + 0.5f);
                        duration = Integer.parseInt(scaleOffsets[4]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            Animator animator = ViewAnimationUtils.createCircularReveal(target, initX, initY, (float) startRadius, (float) endRadius);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration((long) duration);
            animator.setStartDelay(0);
            // The target is made visible before the animator starts so the reveal is drawn;
            // RevealEndAdapter hides it again when the animation ends.
            target.setVisibility(View.VISIBLE);
            animator.start();
            animator.addListener(new RevealEndAdapter(target, targetRunnable));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Holds the settings that showReveal reads. targetView goes to the overlay and the container,
     * mode picks the path, and revealSpec feeds startCircularReveal with alpha as its scale
     * factor.
     */
    public static final class RevealConfig {
        public String targetView;
        public int mode;
        public String revealSpec;
        public float alpha = 1.0f;
        public boolean hideOnEnd = false;
        public boolean hideOnStart = false;
        public boolean blockInput = false;
        public boolean autoClose = false;
    }
}
