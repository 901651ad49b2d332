/*
 * Wraps a list of event records and a mode so a thread pool can later pass both to the shared
 * EventReporter's report call.
 */
package com.hihonor.hianalytics.hnha;

import com.hihonor.hianalytics.threads.ThreadTask;

import java.util.List;

public class BatchUploadTask implements ThreadTask {
    private final List<EventRecord> entries;
    private final int mode;

    public BatchUploadTask(List<EventRecord> entries, int mode) {
        this.entries = entries;
        this.mode = mode;
    }

    @Override
    public void run() {
        EventReporter.getInstance().report(this.entries, this.mode);
    }
}
