/*
 * Singleton executor that discards every submitted task without running it.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class NoOpExecutor implements Executor {
    public static final NoOpExecutor INSTANCE = new NoOpExecutor();

    @Override
    public final void execute(Runnable command) {
    }
}
