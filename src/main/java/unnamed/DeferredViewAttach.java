/*
 * Registers an overlay view with its host cache when run. If both the view and the host's
 * container exist, it applies the offset and stores the view in the host's map under its id. It
 * then plays the view's animation when asked to, and prints any failure instead of rethrowing it.
 */
package unnamed;

public final class DeferredViewAttach implements Runnable {
    public final OverlayView view;
    public final int offsetY;
    public final boolean animate;
    public final ViewCache host;
    public final int offsetX;

    public DeferredViewAttach(ViewCache host, OverlayView view, boolean animate) {
        this.host = host;
        this.view = view;
        // The only constructor fixes both offsets at zero, so setOffset always receives (0, 0).
        this.offsetX = 0;
        this.offsetY = 0;
        this.animate = animate;
    }

    @Override
    public final void run() {
        try {
            if (this.view != null && this.host.container != null) {
                this.view.setOffset(this.offsetX, this.offsetY);
                if (this.host.viewMap != null) {
                    this.host.viewMap.put(this.view.getViewId(), this.view);
                }
                if (this.animate) {
                    this.view.playAnimation();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
