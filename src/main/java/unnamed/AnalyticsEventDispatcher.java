/*
 * Holds a data object, a parameter and an integer selector, and serves two callback roles: as a
 * supplier that hands the pair to d0.j, and as a listener event that forwards to an
 * AnalyticsListener. For listener events, eventType chooses between the device-info callback and
 * the playlist-metadata callback.
 */
package unnamed;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.hihonor.hianalytics.hnha.d0;
import com.hihonor.hianalytics.threads.Function1;

/**
 * 事件的分发回调
 */
public final class AnalyticsEventDispatcher implements EventListenerFactoryHolder.EventListenerFactory, Function1 {

    /**
     * Used only by invoke: 0 selects the device info callback, and any other value selects the
     * playlist metadata callback.
     */
    public final int eventType;

    //事件时间或分析对象
    public final Object first;

    //事件的参数
    public final Object second;

    public AnalyticsEventDispatcher(Object data, Object param, int eventType) {
        this.eventType = eventType;
        this.first = data;
        this.second = param;
    }

    @Override
    public Object apply() {
        // apply only works when first is a d0 and second is a String; other contents throw
        // ClassCastException here.
        d0 data = (d0) this.first;
        String param = (String) this.second;
        return d0.j(data, param);
    }

    @Override
    public void invoke(Object o) {
        AnalyticsListener param = (AnalyticsListener) o;
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
        switch (this.eventType) {
            case 0:
                param.onDeviceInfoChanged(
                        eventTime,
                        (DeviceInfo) this.second
                );
                break;
            default:
                param.onPlaylistMetadataChanged(
                        eventTime,
                        (MediaMetadata) this.second
                );
                break;
        }

    }
}
