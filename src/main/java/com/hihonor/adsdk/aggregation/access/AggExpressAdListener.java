/*
 * Turns callbacks from a third-party express ad into this SDK's own tracking and reporting. Each
 * override calls the proxy's super method first, then reads the matching click, exposure or skip
 * parameters from the express ad. It feeds them to an AdEventRecorder, or to track and report
 * events built around a BaseAdImpl that wraps the ad info. When the express ad supplies no
 * parameters for an event, only the super call happens.
 */
package com.hihonor.adsdk.aggregation.access;

import android.graphics.Point;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.agg.api.AggAdBaseExpressAd;
import com.hihonor.adsdk.base.agg.api.AggAdClickParam;
import com.hihonor.adsdk.base.agg.api.AggAdExposeParam;
import com.hihonor.adsdk.base.agg.api.AggAdSkipParam;
import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.callback.AdListenerProxy;
import com.hihonor.adsdk.base.track.event.SkipTrackEvent;
import com.hihonor.adsdk.base.track.report.event.param.ReportParams;
import com.hihonor.adsdk.base.track.report.util.ReportSourceProvider;
import com.hihonor.adsdk.base.widget.base.AdEventRecorder;
import com.hihonor.adsdk.common.log.Logger2;

import java.util.Objects;

public class AggExpressAdListener extends AdListenerProxy {
    private static final String TAG = "AggAdListener";

    @NonNull
    private final BaseAdImpl adImpl;

    private final AdEventRecorder reporter;

    private final AggAdBaseExpressAd expressAd;

    /**
     * The recorder is bound to the wrapped ad once here, so every later click and exposure is
     * recorded against that ad.
     */
    public AggExpressAdListener(@NonNull BaseAdInfo adInfo, @NonNull AggAdBaseExpressAd aggAdBaseExpressAd) {
        super(null);
        this.expressAd = aggAdBaseExpressAd;
        this.adImpl = new BaseAdImpl(adInfo);
        this.reporter = new AdEventRecorder();
        reporter.bindAd(adImpl);
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AggAdClickParam clickParam = expressAd.getClickParam();
        // View size is set before onClick so the click record carries it.
        if (clickParam != null) {
            reporter.setViewWidth(clickParam.viewWidth);
            reporter.setViewHeight(clickParam.viewHeight);
            reporter.onClick(clickParam.downTouchPoint, clickParam.upTouchPoint, clickParam.clickViewType,
                clickParam.upPressure, clickParam.downPressure, 0, clickParam.actionType);
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        AggAdExposeParam param = expressAd.getExposeParam();
        if (param != null) {
            reporter.onExposure(param.target, param.showPercent);
        }
    }

    /**
     * These overrides add no reporting of their own; only the proxy's handling runs.
     */
    @Override
    public void onAdImpressionFailed(int errCode, String errMsg) {
        super.onAdImpressionFailed(errCode, errMsg);
    }

    @Override
    public void onAdSkip(int skipScene) {
        super.onAdSkip(skipScene);
        BaseAdImpl baseAdImpl = this.adImpl;
        AggAdSkipParam skipParam = expressAd.getSkipParam();
        if (skipParam == null) {
            Logger2.warn(TAG, "onAdSkip, skipParam is null.");
            return;
        }
        boolean isClick = skipParam.isClick;
        int time = skipParam.time;
        String format = "jumpOverClose and isClick " + isClick + ", Duration of playback " + time;
        // Skip tracking and the close report both need the ad's track URL; without it nothing past
        // the super call is sent.
        boolean nonNull = Objects.nonNull(baseAdImpl.getTrackUrl());
        if (nonNull) {
            ReportParams reportParams = ReportSourceProvider.fromAd(baseAdImpl);
            int closedAction = 1;
            // A skip by click tracks both touch points, which must then be present, and counts as
            // closed action 1; a skip by playback time tracks only the time and counts as 2.
            if (isClick) {
                Point downPoint = skipParam.downTouchPoint;
                int downX = downPoint.x;
                int downY = downPoint.y;
                Point upPoint = skipParam.upTouchPoint;
                new SkipTrackEvent(time, downX, downY, upPoint.x, upPoint.y, skipParam.upPressure,
                    skipParam.downPressure).track(baseAdImpl, baseAdImpl.getTrackUrl().getCommons());
            } else {
                new com.hihonor.adsdk.base.track.monitor.event.SkipTimeTrackEvent(time)
                    .track(baseAdImpl, baseAdImpl.getTrackUrl().getCommons());
                closedAction = 2;
            }
            // The close report carries the skip scene, a readable summary of click flag and
            // playback duration, and the closed action.
            new com.hihonor.adsdk.base.track.report.event.AdCloseEvent(baseAdImpl, baseAdImpl.getAdUnitId(),
                reportParams, String.valueOf(skipScene), format)
                .addExtra("closed_action", String.valueOf(closedAction)).report();
        }
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onMiniAppStarted() {
        super.onMiniAppStarted();
    }
}
