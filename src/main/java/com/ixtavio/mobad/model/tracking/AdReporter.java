/*
 * Times one ad request from construction and sends it to ReportDispatcher. Error codes are
 * collected under keys "2" to "5" in a TimingLog and sent as one string with each report call;
 * both report methods compute the cost as time passed since the constructor ran.
 */
package com.ixtavio.mobad.model.tracking;

import android.os.SystemClock;

import com.ixtavio.cmn.util.StringUtil;
import com.ixtavio.mobad.AdContext;
import com.ixtavio.mobad.cmn.func.event.ReportDispatcher;
import com.ixtavio.mobad.cmn.func.event.request.AdRequestEventData;

public class AdReporter {
    private String posId;
    private String pageName;
    private long startTime;
    private TimingLog eventCounter;

    public AdReporter(String posId, String pageName) {
        this.posId = posId;
        this.pageName = pageName;
        // elapsedRealtime is monotonic and counts deep sleep, so costs are not skewed by
        // wall-clock changes.
        this.startTime = SystemClock.elapsedRealtime();
        this.eventCounter = new TimingLog();
    }

    public void recordEvent2(int errorCode) {
        eventCounter.putInt("2", errorCode);
    }

    public void recordEvent3(int errorCode) {
        eventCounter.putInt("3", errorCode);
    }

    public void recordEvent4(int errorCode) {
        eventCounter.putInt("4", errorCode);
    }

    public void recordEvent5(int errorCode) {
        eventCounter.putInt("5", errorCode);
    }

    public void report(AdContext adContext, int eventCode, String sourceType, boolean cacheState, String reqId, String extra, String duration) {
        // For example, built at 1000 ms and reported at 1450 ms gives a costTime of 450; calling
        // report again later measures from the same start.
        long costTime = SystemClock.elapsedRealtime() - startTime;
        ReportDispatcher.report(adContext, posId, pageName, eventCode, costTime, cacheState, StringUtil.stringify(eventCounter.getData()), reqId, extra, duration);
    }

    public void reportWithElapsed(AdContext adContext, AdRequestEventData requestData) {
        // Overwrites whatever cost the requestData already carried with the time since
        // construction.
        requestData.setCostTime(SystemClock.elapsedRealtime() - startTime);
        ReportDispatcher.reportRequest(adContext, requestData);
    }
}
