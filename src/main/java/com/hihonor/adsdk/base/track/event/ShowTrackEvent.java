/*
 * Builds the show event's parameters. The constructor records size, win price and the current time
 * as strings, and the optional setters add screen position, duration and visible ratio, each
 * returning this so calls can be chained.
 */
package com.hihonor.adsdk.base.track.event;

public class ShowTrackEvent extends TrackEventBase {
    public ShowTrackEvent(int width, int height, long winPrice) {
        params.put("__WIDTH__", width + "");
        params.put("__HEIGHT__", height + "");
        // Show time is captured when the event is constructed, in epoch milliseconds, not when it
        // is later reported.
        params.put("__SHOW_TIME__", System.currentTimeMillis() + "");
        params.put("__WIN_PRICE__", winPrice + "");
    }

    @Override
    public int getEventType() {
        return 1;
    }

    public ShowTrackEvent setScreenX(String screenX) {
        params.put("__SCREEN_X__", screenX);
        return this;
    }

    public ShowTrackEvent setScreenY(String screenY) {
        params.put("__SCREEN_Y__", screenY);
        return this;
    }

    public ShowTrackEvent setShowDuration(String showDuration) {
        params.put("__SHOW_DURATION__", showDuration);
        return this;
    }

    public ShowTrackEvent setMaxShowRatio(String maxShowRatio) {
        params.put("__MAX_SHOW_RATIO__", maxShowRatio);
        return this;
    }
}
