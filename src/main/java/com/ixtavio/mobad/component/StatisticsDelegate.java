/*
 * Implements StatisticsReporter by passing each event, text, click, duration, map and show report
 * to the reporter of MobAdSdk's statistics manager, fetched again on each call. Only reportAdShow4
 * goes to the manager itself. Any Exception it throws is logged rather than passed to the caller.
 */
package com.ixtavio.mobad.component;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.StatisticsReporter;
import com.ixtavio.mobad.sdk.MobAdSdk;

import java.util.Map;

/**
 * Package-private, so only code in this package, such as AdComponentProvider, can create it.
 */
class StatisticsDelegate implements StatisticsReporter {
    @Override
    public void reportEvent(int eventId, String eventInfo, int retCode) {
        MobAdSdk.getStatisticsManager().getReporter().reportEvent(eventId, eventInfo, retCode);
    }

    @Override
    public void reportEventText(int eventId, String eventInfo, String products) {
        MobAdSdk.getStatisticsManager().getReporter().reportEventText(eventId, eventInfo, products);
    }

    @Override
    public void reportClick(String packageName) {
        MobAdSdk.getStatisticsManager().getReporter().reportClick(packageName);
    }

    @Override
    public void reportDuration(String packageName, String message, long start, long end) {
        // start and end are passed on unchanged. Their order is not checked here.
        MobAdSdk.getStatisticsManager().getReporter().reportDuration(packageName, message, start, end);
    }

    @Override
    public void reportMap(Map<String, String> logMap) {
        MobAdSdk.getStatisticsManager().getReporter().reportMap(logMap);
    }

    @Override
    public void reportShow(String packageName) {
        MobAdSdk.getStatisticsManager().getReporter().reportShow(packageName);
    }

    @Override
    public void reportAdShow4(Map<String, String> logMap) {
        // Unlike the other methods, failures here are caught and logged under the manager's tag
        // instead of propagating.
        try {
            MobAdSdk.getStatisticsManager().reportAdShow4(logMap);
        } catch (Exception e) {
            LogUtil.e("MobStatisticManager", "reportAdShow()", e);
        }

    }
}
