/*
 * Stateless shared task whose run does nothing.
 */
package unnamed;

public final class NoOpRunnable implements com.oplus.tbl.exoplayer2.effect.e.b {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
    }
}
