/*
 * Supplies a new QuickAppAddReport on every create call, so each caller gets its own reporter
 * through ObjectFactory.
 */
package com.hihonor.adsdk.base.track.factory;

import com.hihonor.adsdk.base.report.ObjectFactory;
import com.hihonor.adsdk.base.track.report.QuickAppAddReport;

public class QuickAppAddReportFactory implements ObjectFactory<QuickAppAddReport> {
    @Override
    public QuickAppAddReport create() {
        return new QuickAppAddReport();
    }
}
