/*
 * Calls refresh on its OverlayView each time it runs, so a refresh can be posted as a task.
 */
package unnamed;

public final class HolderRunnable implements Runnable {
    public final OverlayView overlayView;

    public HolderRunnable(OverlayView overlayView) {
        this.overlayView = overlayView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.overlayView.refresh();
    }
}
