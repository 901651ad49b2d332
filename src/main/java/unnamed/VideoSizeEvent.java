/*
 * Two-field holder serving two unrelated callbacks, so its fields are typed Object and cast on
 * each use. As an analytics event it reports the size to a listener twice, once as the size object
 * and once as its separate width, height, rotation and pixel ratio; as a Function1 it passes the
 * same fields, as a u2 and a Throwable, to u2.s.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.hihonor.hianalytics.threads.Function1;

public final class VideoSizeEvent implements EventListenerFactoryHolder.EventListenerFactory, Function1 {
    public VideoSizeEvent(Object first, Object second) {
        this.eventTime = first;
        this.videoSize = second;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.a_2 eventTime = (AnalyticsListener.a_2) this.eventTime;
        VideoSizeInfo videoSize = (VideoSizeInfo) this.videoSize;
        AnalyticsListener listener = (AnalyticsListener) obj;
        listener.onVideoSizeChanged(eventTime, videoSize);
        listener.onVideoSizeChanged(eventTime, videoSize.width, videoSize.height, videoSize.rotationDegrees, videoSize.pixelRatio);
    }

    /**
     * Here eventTime must be a u2 and videoSize a Throwable, or the casts throw
     * ClassCastException.
     */
    @Override
    public final Object apply() {
        return com.hihonor.hianalytics.hnha.u2.s((com.hihonor.hianalytics.hnha.u2) eventTime, (Throwable) videoSize);
    }

    public final Object eventTime;
    public final Object videoSize;
}
