/*
 * Supplies a new CommonReport on every create call, letting callers obtain reporters through
 * ObjectFactory.
 */
package com.hihonor.adsdk.base.track.factory;

import com.hihonor.adsdk.base.report.ObjectFactory;
import com.hihonor.adsdk.base.report.track.reporter.CommonReport;

public class CommonReportFactory implements ObjectFactory<CommonReport> {
    @Override
    public CommonReport create() {
        return new CommonReport();
    }
}
