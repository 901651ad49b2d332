/*
 * Dispatches ThreadTask work by a type name. "Data" and "Net" each run on their own lazily created
 * single-thread pool, and "Main" runs on the main looper. Any other name, as used for daemon work,
 * goes to an external executor, the daemon pool, or whichever of the data and net pools has the
 * shorter queue. Every post method funnels into addTask, and removeDaemon into removeTask. Delayed
 * tasks are posted to the main handler and tracked in delayTasks by task so they can be cancelled;
 * when one fires it is dropped from the map and dispatched again with no delay.
 */
package com.hihonor.hianalytics.hnha;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.hianalytics.threads.TaskRunnable;
import com.hihonor.hianalytics.threads.ThreadTask;
import com.hihonor.hianalytics.util.SystemUtils;
import com.hihonor.hianalytics.util.TimeUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步任务类
 *
 */
public class TaskThreadManager {

    /**
     * Created on first use by getDataExecutor, getNetExecutor and getDaemonExecutor; addTask
     * reaches them only through those getters.
     */
    private ThreadPoolExecutor dataExecutor;

    private ThreadPoolExecutor netExecutor;

    private ThreadPoolExecutor daemonExecutor;

    private Handler mainHandler = null;

    /**
     * Optional executor tried first for daemon work; getExternalExecutor hides it once it is an
     * ExecutorService that has been shut down.
     */
    private Executor externalExecutor = null;

    /**
     * Maps each pending delayed task to the runnable posted on the main handler, one runnable per
     * task. A second delayed post of the same task replaces the entry, so removal then cancels
     * only the latest posting.
     */
    private ConcurrentHashMap<ThreadTask, Runnable> delayTasks;

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private static String addTaskMessage(long delayMillis, String typeName, String source) {
        return "innerAddTask delayMillis=" + delayMillis + ",typeName=" + typeName + ",source=" + source + " with task null";
    }

    private static String addTaskFailureMessage(String typeName, String source, ThreadTask task, Executor executor, Throwable throwable) {
        return "innerAddTask typeName=" + typeName + ",source=" + source + ",task=" + task + ",executor=" + executor + ",exception=" + SystemUtils.getDesensitizedException(throwable);
    }

    private static String addTaskDetailMessage(long delayMillis, String typeName, String source, long[] sizes, ThreadTask task, Executor executor) {
        return "innerAddTask delayMillis=" + delayMillis + ",typeName=" + typeName + ",source=" + source + ",size=(" + sizes[0] + "," + sizes[1] + "," + sizes[2] + "),task=" + task + ",executor=" + executor;
    }

    private static String removeNullTaskMessage(String typeName) {
        return "innerRemoveTask typeName=" + typeName + " with task null";
    }

    private static String getMissingRemoveMessage(String typeName, ThreadTask task) {
        return "innerRemoveTask typeName=" + typeName + ",task=" + task + " with no exist delayTask";
    }

    private static String removeTaskMessage(String typeName, ThreadTask task, Runnable runnable) {
        return "innerRemoveTask typeName=" + typeName + ",task=" + task + ",delayTask=" + runnable;
    }

    /**
     * Runs on the main thread when a delay expires. The entry is removed first, so a later
     * removeDaemon finds nothing to cancel. The task is then dispatched immediately with its
     * source prefixed by "after", e.g. "afterbackDelay(500)".
     */
    private void runDelayedTask(ThreadTask task, String typeName, String source) {
        getDelayTasks().remove(task);
        addTask(task, 0L, typeName, "after" + source);
    }

    /**
     * Runs on the HaSDK-init thread. It logs how long creating the data and net pools took,
     * together with the user-unlocked and default-user state.
     */
    private void init() {
        SystemUtils.getProcessName();
        long start = TimeUtils.now();
        getDataExecutor();
        getNetExecutor();
        StringBuilder builder = new StringBuilder("init spendTime=");
        builder.append(TimeUtils.formatDuration(TimeUtils.now() - start));
        builder.append(",isUnlock=");
        builder.append(SystemUtils.isUserUnlocked());
        builder.append(",isDefault=");
        builder.append(SystemUtils.isDefaultUser());
        HaLog.notice("TaskThreadManager", builder.toString());
    }

    /**
     * An executor is chosen only for a zero or negative delay; delayed tasks skip selection and
     * are logged with a null executor. Any exception, including a rejection from a full pool
     * queue, is caught and logged, so callers never see a failure.
     */
    private void addTask(ThreadTask task, long delayMillis, String typeName, String source) {
        if (task == null) {
            HaLog.error("TaskThreadManager", () -> addTaskMessage(delayMillis, typeName, source));
            return;
        }
        Executor executor = null;
        try {
            boolean isMain = "Main".equals(typeName);
            int level = 3;
            // Queue lengths logged for the data, net and daemon pools in that order; -1 means that
            // pool was not inspected.
            long[] sizes = {-1L, -1L, -1L};
            if (delayMillis <= 0L) {
                if ("Data".equals(typeName)) {
                    ThreadPoolExecutor dataPool = getDataExecutor();
                    sizes[0] = dataPool.getQueue().size();
                    executor = dataPool;
                } else if ("Net".equals(typeName)) {
                    ThreadPoolExecutor netPool = getNetExecutor();
                    sizes[1] = netPool.getQueue().size();
                    executor = netPool;
                } else if (!isMain) {
                    executor = getExternalExecutor();
                    if (executor == null) {
                        ThreadPoolExecutor daemonPool = getDaemonExecutor();
                        if (daemonPool != null) {
                            sizes[2] = daemonPool.getQueue().size();
                        }
                        executor = daemonPool;
                    }
                    if (executor == null) {
                        // 没有可用的守护线程池时，选择队列较短的线程池
                        ThreadPoolExecutor dataPool = getDataExecutor();
                        ThreadPoolExecutor netPool = getNetExecutor();
                        sizes[0] = dataPool.getQueue().size();
                        sizes[1] = netPool.getQueue().size();
                        // Ties go to the data pool; for example, a data queue of 3 and a net queue
                        // of 1 selects the net pool.
                        if (sizes[0] > sizes[1]) {
                            executor = netPool;
                        } else {
                            executor = dataPool;
                        }
                    }
                    level = 2;
                }
            }
            final Executor selected = executor;
            HaLog.log(level, "TaskThreadManager", () -> addTaskDetailMessage(delayMillis, typeName, source, sizes, task, selected));
            // A positive delay always goes through the main handler regardless of type. The delay
            // is counted there, and the real executor is picked when it fires.
            if (delayMillis > 0L) {
                TaskRunnable taskRunnable = new TaskRunnable(() -> runDelayedTask(task, typeName, source));
                getDelayTasks().put(task, taskRunnable);
                getMainHandler().postDelayed(taskRunnable, delayMillis);
            } else if (isMain) {
                // On the main thread the task runs inline, before addTask returns; from other
                // threads it is queued on the main looper.
                if (isMainThread()) {
                    new TaskRunnable(task).run();
                } else {
                    getMainHandler().post(new TaskRunnable(task));
                }
            } else if (executor != null) {
                executor.execute(new TaskRunnable(task));
            } else {
                StringBuilder builder = new StringBuilder("innerAddTask typeName=");
                builder.append(typeName);
                builder.append(",source=");
                builder.append(source);
                builder.append(",task=");
                builder.append(task);
                builder.append(" with executor null");
                HaLog.error("TaskThreadManager", builder.toString());
            }
        } catch (Throwable throwable) {
            final Executor failedExecutor = executor;
            HaLog.error("TaskThreadManager", () -> addTaskFailureMessage(typeName, source, task, failedExecutor, throwable));
        }
    }

    private void removeTask(ThreadTask task, String typeName) {
        if (task == null) {
            HaLog.error("TaskThreadManager", () -> removeNullTaskMessage(typeName));
            return;
        }
        // Only delayed tasks are in the map. Removing a task that has already fired, was never
        // delayed or was removed before just logs at debug level.
        Runnable runnable = (Runnable) getDelayTasks().remove(task);
        if (runnable == null) {
            HaLog.debug("TaskThreadManager", () -> getMissingRemoveMessage(typeName, task));
        } else {
            HaLog.notice("TaskThreadManager", () -> removeTaskMessage(typeName, task, runnable));
            // Cancels the pending post on the main handler, so the task is never dispatched.
            getMainHandler().removeCallbacks(runnable);
        }
    }

    private ConcurrentHashMap<ThreadTask, Runnable> getDelayTasks() {
        if (this.delayTasks != null) {
            return this.delayTasks;
        }
        synchronized (this) {
            if (this.delayTasks == null) {
                this.delayTasks = new ConcurrentHashMap<>();
            }
        }
        return this.delayTasks;
    }

    /**
     * Returns null whenever the global flag disables the daemon pool. The flag is checked again
     * after creation, so turning it on later still hides an existing pool.
     */
    private ThreadPoolExecutor getDaemonExecutor() {
        if (GlobalConfig.isDaemonPoolDisabled()) {
            return null;
        }
        // Double-checked creation: the unlocked read is the fast path, and the locked re-check
        // stops two threads from creating two pools.
        if (this.daemonExecutor != null) {
            return this.daemonExecutor;
        }
        synchronized (this) {
            if (this.daemonExecutor == null && !GlobalConfig.isDaemonPoolDisabled()) {
                this.daemonExecutor = createExecutor("Daemon");
            }
        }
        if (GlobalConfig.isDaemonPoolDisabled()) {
            return null;
        }
        return this.daemonExecutor;
    }

    private ThreadPoolExecutor getDataExecutor() {
        if (this.dataExecutor != null) {
            return this.dataExecutor;
        }
        synchronized (this) {
            if (this.dataExecutor == null) {
                this.dataExecutor = createExecutor("Data");
            }
        }
        return this.dataExecutor;
    }

    private ThreadPoolExecutor getNetExecutor() {
        if (this.netExecutor != null) {
            return this.netExecutor;
        }
        synchronized (this) {
            if (this.netExecutor == null) {
                this.netExecutor = createExecutor("Net");
            }
        }
        return this.netExecutor;
    }

    /**
     * Allows at most one thread with zero core threads. The first task starts a worker, later
     * tasks queue and run in order, and the worker exits after 60 seconds idle. Once 5000 tasks
     * are waiting, execute throws RejectedExecutionException, which addTask catches and logs.
     */
    private ThreadPoolExecutor createExecutor(String name) {
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>(5000);
        TaskThreadFactory threadFactory = new TaskThreadFactory(name);
        return new ThreadPoolExecutor(0, 1, 60000L, TimeUnit.MILLISECONDS, queue, threadFactory);
    }

    /**
     * Returns null when no external executor is set, or when it is an ExecutorService that has
     * been shut down or terminated. Any other Executor is returned unchecked.
     */
    private Executor getExternalExecutor() {
        Executor executor = this.externalExecutor;
        if (executor == null) {
            return executor;
        }
        if (!(executor instanceof ExecutorService)) {
            return this.externalExecutor;
        }
        ExecutorService executorService = (ExecutorService) executor;
        if (executorService.isShutdown() || executorService.isTerminated()) {
            return null;
        }
        return executorService;
    }

    private Handler getMainHandler() {
        if (this.mainHandler != null) {
            return this.mainHandler;
        }
        synchronized (this) {
            if (this.mainHandler == null) {
                this.mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        return this.mainHandler;
    }

    /**
     * Starts init on a separate thread named HaSDK-init, so the constructor returns before the
     * pools exist. The getters create a pool on demand if a task arrives first.
     */
    public TaskThreadManager() {
        this.mainHandler = null;
        this.externalExecutor = null;
        Thread thread = new Thread(this::init);
        thread.setName("HaSDK-init");
        thread.start();
    }

    public void postMain(ThreadTask task) {
        addTask(task, 0L, "Main", "mainDirect");
    }

    /**
     * A delay of zero or less runs like postMain.
     */
    public void postMainDelayed(ThreadTask task, long delayMillis) {
        addTask(task, delayMillis, "Main", "mainDelay(" + delayMillis + ")");
    }

    public void postData(ThreadTask task) {
        addTask(task, 0L, "Data", "dataDirect");
    }

    public void postNet(ThreadTask task) {
        addTask(task, 0L, "Net", "netDirect");
    }

    public void postDaemon(ThreadTask task) {
        addTask(task, 0L, "Daemon", "backDirect");
    }

    /**
     * Can be cancelled through removeDaemon until the delay elapses; after that the task takes the
     * daemon route.
     */
    public void postDaemonDelayed(ThreadTask task, long delayMillis) {
        addTask(task, delayMillis, "Daemon", "backDelay(" + delayMillis + ")");
    }

    public void removeDaemon(ThreadTask task) {
        removeTask(task, "Daemon");
    }
}
