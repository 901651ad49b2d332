/*
 * Thread named load_view that runs the given Runnable once when started.
 */
package unnamed;

public final class LoadViewThread extends Thread {

    public final Runnable runnable;

    public LoadViewThread(Runnable runnable) {
        super("load_view");
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }
}
