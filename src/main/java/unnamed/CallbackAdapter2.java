/*
 * Wraps one target object and adapts it to several unrelated callback interfaces. Each callback
 * method casts the target to the type that callback expects and forwards to a static helper or
 * listener method. The interface a caller uses decides which cast is made, so the target must be
 * of that type; any other type fails with ClassCastException.
 */
package unnamed;

import android.content.res.Configuration;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.hihonor.adsdk.base.dialog.CustomRelativeLayout;
import com.hihonor.hianalytics.threads.Function1;

public final class CallbackAdapter2 implements com.google.android.exoplayer2.k.e, EventListenerFactoryHolder.EventListenerFactory,
        com.google.android.exoplayer2.source.l.a_2, CustomRelativeLayout.a_2, com.hihonor.adsdk.reward.c.a_2, Function1 {
    public final Object target;

    public CallbackAdapter2(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        com.hihonor.adsdk.base.dialog.installnotify.b.a((com.hihonor.adsdk.base.dialog.installnotify.b) this.target,
                configuration);
    }

    @Override
    public final void a() {
        com.hihonor.adsdk.reward.opt.c.e((com.hihonor.adsdk.reward.opt.c) this.target);
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onDrmSessionReleased((AnalyticsListener.a_2) this.target);
    }

    @Override
    public final Object apply() {
        return com.hihonor.hianalytics.hnha.d3.m((Throwable) this.target);
    }
}
