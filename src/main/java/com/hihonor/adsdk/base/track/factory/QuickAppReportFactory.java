/*
 * Supplies a new QuickAppReport on each create call through the ObjectFactory interface, never
 * reusing an instance.
 */
package com.hihonor.adsdk.base.track.factory;

import com.hihonor.adsdk.base.report.ObjectFactory;
import com.hihonor.adsdk.base.report.track.reporter.QuickAppReport;

public class QuickAppReportFactory implements ObjectFactory<QuickAppReport> {
    @Override
    public QuickAppReport create() {
        return new QuickAppReport();
    }
}
