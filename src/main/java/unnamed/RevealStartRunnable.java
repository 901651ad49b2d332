/*
 * Shows the reveal overlay and pauses its sensor while holding the overlay's own lock, then shows
 * the view only in mode 0.
 */
package unnamed;

public final class RevealStartRunnable implements Runnable {
    public final RevealOverlay overlay;
    public final OverlayView view;
    public final CircleRevealAnimator.RevealConfig config;

    public RevealStartRunnable(RevealOverlay overlay, CircleRevealAnimator.RevealConfig config, OverlayView view) {
        this.overlay = overlay;
        this.config = config;
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.overlay != null) {
            this.overlay.setVisibility(0);
            synchronized (this.overlay) {
                if (this.overlay.sensor != null) {
                    this.overlay.sensor.pause();
                }
            }
        }
        // In showReveal's mode-1 path the given view is never attached, and this check keeps it
        // from being shown.
        if (this.config.mode == 0 && this.view != null) {
            this.view.show();
        }
    }
}
