/*
 * Keeps job state for an Executor: a map of keyed jobs and a queue of pending jobs. @GuardedBy
 * marks both as accessed only while holding this object's lock.
 */
package unnamed;

import androidx.annotation.GuardedBy;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class JobScheduler implements JobSource, JobFuture {
    @GuardedBy("this")
    public final HashMap keyedJobs;
    @GuardedBy("this")
    public ArrayDeque pendingJobs;
    public final Executor executor;

    public JobScheduler(Executor executor) {
        this.keyedJobs = new HashMap<>();
        this.pendingJobs = new ArrayDeque<>();
        this.executor = executor;
    }
}
