/*
 * Shares one single-thread executor process-wide, so tasks submitted to it run one at a time in
 * submission order.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    public static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    public final ExecutorService executor;

    public BackgroundExecutor() {
        this.executor = Executors.newSingleThreadExecutor();
    }
}
