/*
 * A callback object whose meaning depends on the method called. updateRefreshRate treats owner as
 * a VideoFrameReleaseHelper, and the two hnadsa overloads pass owner, cast to their own types, to
 * static handlers. A wrong owner type surfaces only as a ClassCastException in that method.
 */
package unnamed;

import android.view.Display;

import com.google.android.exoplayer2.util.Log;
import com.hihonor.adsdk.base.net.request.BaseRequest;

import java.util.Objects;

public final class RefreshRateListener implements VideoFrameReleaseHelper.DisplayHelper.Listener, com.hihonor.adsdk.base.api.c.a_2, com.hihonor.adsdk.base.k.a_2.b {

    public final Object owner;

    public final void updateRefreshRate(Display display) {
        VideoFrameReleaseHelper helper = (VideoFrameReleaseHelper) this.owner;
        Objects.requireNonNull(helper);
        if (display != null) {
            // Example: a 60 Hz display gives a 16,666,666 ns refresh period and a release offset
            // of 80% of it, 13,333,332 ns.
            helper.refreshPeriodNs = (long) (1000000000.0d / display.getRefreshRate());
            helper.releaseOffsetNs = (helper.refreshPeriodNs * 80) / 100;
            return;
        }
        Log.g("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        // With no display, both fields take Long.MIN_VALUE + 1 as an unknown marker.
        helper.refreshPeriodNs = -9223372036854775807L;
        helper.releaseOffsetNs = -9223372036854775807L;
    }

    public RefreshRateListener(Object obj) {
        this.owner = obj;
    }

    @Override // com.hihonor.adsdk.base.api.c.a_2
    public final void hnadsa(BaseRequest baseRequest) {
        com.hihonor.adsdk.aggregation.access.c.c((com.hihonor.adsdk.aggregation.access.c) owner, baseRequest);
    }

    @Override // com.hihonor.adsdk.base.k.a_2.b
    public final void hnadsa(boolean z, int i, int i2, String str) {
        com.hihonor.adsdk.base.k.a_2.a((com.hihonor.adsdk.base.k.a_2) owner, z, i, i2, str);
    }
}
