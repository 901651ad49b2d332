/*
 * Base for background work: subclasses put their body in execute, and run calls it so that an
 * exception cannot escape and end the calling thread.
 */
package unnamed;

import java.io.IOException;
import java.text.SimpleDateFormat;

public abstract class SafeTask implements Runnable {
    public static final String TAG = SafeTask.class.getSimpleName();

    public abstract void execute() throws InterruptedException, IOException;

    @Override // java.lang.Runnable
    public final void run() {
        // Any Exception, checked or not, is caught and logged at priority 6 with its message and
        // this task's toString; Errors still propagate.
        try {
            execute();
        } catch (Exception th) {
            String str = TAG;
            String message = "SafeRunnable catch exception:" + th.getMessage() + ", runnable:%s" + toString();
            SimpleDateFormat dateFormat = LogFormat.dateFormat;
            Logger2.log(6, str, message, null);
        }
    }
}
