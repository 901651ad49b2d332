/*
 * Builds the skip event. The duration goes into a small JSON string that is set as the event
 * value, and the touch-aware constructor logs the down and up coordinates and pressures, then adds
 * them as string parameters.
 */
package com.hihonor.adsdk.base.track.event;

import com.hihonor.adsdk.common.log.Logger2;

import unnamed.JsonStrings;

public class SkipTrackEvent extends SkipEventBase {
    public SkipTrackEvent(int duration) {
        // Pieces are joined in order, so a duration of 3000 gives {"duration":"3000"}.
        String eventValue = JsonStrings.concat("{\"duration\":\"", duration, "\"}");
        setEvent(8, 0, "", eventValue);
    }

    public SkipTrackEvent(int duration, int downTouchX, int downTouchY, int upTouchX, int upTouchY, float pressure, float downPressure) {
        // Delegates first so the event value is set before the touch parameters are added.
        this(duration);
        Logger2.logFormat("AdTrackSkipPic",
                "downTouchPoint：(%d,%d), upTouchPoint:(%d,%d), pressure:%s, upPressure:%s, downPressure:%s",
                downTouchX, downTouchY, upTouchX, upTouchY, pressure, pressure, downPressure);
        params.put("__DOWN_X__", Integer.toString(downTouchX));
        params.put("__DOWN_Y__", Integer.toString(downTouchY));
        params.put("__UP_X__", Integer.toString(upTouchX));
        params.put("__UP_Y__", Integer.toString(upTouchY));
        params.put("__CLICK_PRESSURE__", Float.toString(pressure));
        // 该字段现阶段仅与__CLICK_PRESSURE__字段等值
        params.put("__UP_CLICK_PRESSURE__", Float.toString(pressure));
        params.put("__DOWN_CLICK_PRESSURE__", Float.toString(downPressure));
    }

    @Override
    public int getEventType() {
        return 23;
    }
}
