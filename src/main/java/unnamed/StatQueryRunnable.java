/*
 * Runs one query-and-submit pass for a stat type. If the reporter has a report handler, the pass
 * loads today's records of that type, builds and submits a report from them, then deletes them,
 * logging any exception as a warning.
 */
package unnamed;

import android.util.Log;

import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class StatQueryRunnable implements Runnable {
    public final BaseStatReporter reporter;

    public final String statType;

    public StatQueryRunnable(BaseStatReporter reporter, String statType) {
        this.reporter = reporter;
        this.statType = statType;
    }

    @Override
    public final void run() {
        BaseStatReporter reporter = this.reporter;
        String statType = this.statType;
        // Holding the reporter's monitor keeps this pass from overlapping other code synchronized
        // on the same reporter.
        synchronized (reporter) {
            if (reporter.reportHandler != null) {
                try {
                    // Locale.ENGLISH keeps the formatted digits ASCII whatever the device locale.
                    String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
                    List<StatInfo> list = reporter.statDao.b(date, statType);
                    if (list != null && !list.isEmpty()) {
                        reporter.submit(reporter.buildReport(statType, list));
                        // Records are deleted only after submit returns, so a failure while
                        // building or submitting keeps them for a later pass.
                        reporter.statDao.delete(list);
                    }
                } catch (Exception e) {
                    Log.w("StatReporter", "[queryAndSubmit] " + e.getMessage());
                }
            }
        }
    }
}
