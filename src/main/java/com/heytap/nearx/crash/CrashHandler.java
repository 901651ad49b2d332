/*
 * Installs a process-wide uncaught-exception handler that turns each crash into records, queues
 * them and later writes them to storage, then passes the crash on to the handler it replaced. On a
 * crash, each registered listener supplies a rule, CrashRecordFilter keeps the records whose rules
 * match, and they go into the shared CrashRecordQueue. All queue work runs on one single-thread
 * executor, so the counter and the flushes are serialized. Flushes are posted through the
 * main-thread Handler first.
 */
package com.heytap.nearx.crash;

import android.os.Handler;
import android.os.Looper;

import com.heytap.nearx.crash.CrashListener;
import com.heytap.nearx.crash.CrashRecordStore;
import com.heytap.nearx.crash.handler.record.CrashRecord;
import com.heytap.nearx.crash.handler.record.CrashRecordQueue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static volatile CrashHandler instance;

    private final CrashRecordStore recordStore;

    private Set<CrashListener> listeners;
    private ExecutorService executor;
    private Handler mainHandler;
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Counts crashes recorded since the last triggered flush; it is touched only on the executor
     * thread.
     */
    private int pendingCount = 0;

    private CrashHandler() {
        listeners = new HashSet<>();
        executor = Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
        recordStore = new CrashRecordStoreImpl();
        
        // The previous default handler is kept so that crashes still reach it after recording.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // One flush runs five seconds after creation; later flushes are triggered only by every
        // fifth crash.
        scheduleFlush(5000);
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    // flush to storage
    private void scheduleFlush(long duration) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        CrashRecordQueue.BatchIterator iterator = CrashRecordQueue.getInstance().batchIterator();
                        while (iterator.hasNext()) {
                            for (CrashRecord record : iterator.current()) {
                                recordStore.save(record);
                            }
                            // Each batch is removed only after all its records are saved.
                            iterator.remove();
                        }
                    }
                });
            }
        }, duration);
    }

    public synchronized void addListener(CrashListener listener) {
        listeners.add(listener);
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable throwable) {

        final Set<CrashListener> snapshot = new HashSet<>(listeners);

        FutureTask<Boolean> task = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                ArrayList<CrashRecordRule> temp = new ArrayList<>();
                for (CrashListener listener : snapshot) {
                    temp.add(listener.getRule());
                }

                CrashRecordFilter filter = new CrashRecordFilter(temp);
                List<CrashRecord> records = filter.filterRecords(thread, throwable);
                CrashRecordQueue.getInstance().addRecords(records);
                pendingCount++;

                // After five crashes, the fifth resets the count to 0 and posts an immediate
                // flush.
                if (pendingCount >= 5) {
                    pendingCount = 0;
                    scheduleFlush(0);
                }
                return true;
            }
        });
        executor.execute(task);

        try {
            // Blocks the crashing thread until its records are queued. A failure in the task is
            // ignored, and the previous handler still runs in finally.
            task.get();
        } catch (Exception e) {

        } finally {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }
        }
    }
}
