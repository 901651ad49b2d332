/*
 * Creates threads named by BuilderHelper.nextName from the prefix, "_" and a counter owned by this
 * factory, each marked daemon or not as chosen at construction.
 */
package com.hihonor.adsdk.common.thread;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.BuilderHelper;

public class NamedThreadFactory implements ThreadFactory {
    private static final String SEPARATOR = "_";

    /**
     * Starts at 1 and is atomic because newThread may be called from several threads at once.
     */
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    private final String namePrefix;

    private final boolean daemon;

    /**
     * Constructor
     *
     * @param prefix prefix
     * @param daemon daemon
     */
    public NamedThreadFactory(String prefix, boolean daemon) {
        this.namePrefix = prefix;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        Thread thread  = new Thread(runnable,
                BuilderHelper.nextName(threadCounter, new StringBuilder().append(namePrefix).append(SEPARATOR)));
        // Must be set before start; the thread is returned unstarted. Daemon threads do not keep
        // the JVM alive.
        thread.setDaemon(daemon);
        return thread;
    }
}
