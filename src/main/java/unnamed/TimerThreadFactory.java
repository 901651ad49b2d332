/*
 * Gives every thread it creates the same name, "ExtTexMgr:Timer", with all other settings left as
 * new Thread sets them.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class TimerThreadFactory implements ThreadFactory {
    public final String threadName = "ExtTexMgr:Timer";

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, this.threadName);
    }
}
