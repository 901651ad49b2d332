/*
 * Stores one untyped target and implements four callback interfaces. Each method forwards to that
 * target after casting it to a different type: a playback snapshot, an access object, an activity,
 * or a Throwable. Only the method whose cast matches the stored object can succeed; the others
 * throw ClassCastException.
 */
package unnamed;

import com.google.android.exoplayer2.Player;
import com.hihonor.adsdk.reward.RewardActivity;
import com.hihonor.hianalytics.threads.Function1;

public final class TargetCallback
        implements EventListenerFactoryHolder.EventListenerFactory, com.hihonor.adsdk.base.api.c.b,
        com.hihonor.adsdk.reward.opt.e.a_2, Function1 {

    public final Object target;

    public TargetCallback(Object obj) {
        this.target = obj;
    }

    @Override // EventListenerFactoryHolder.EventListenerFactory
    public final void invoke(Object obj) {
        // Passes the snapshot's suppression reason to the listener, which must be a Player.c.
        PlaybackStateSnapshot playbackState = (PlaybackStateSnapshot) target;
        ((Player.c) obj).onPlaybackSuppressionReasonChanged(playbackState.playbackSuppressionReason);
    }

    @Override // com.hihonor.adsdk.base.api.c.b
    public final com.hihonor.adsdk.base.m.b hnadsa() {
        return com.hihonor.adsdk.aggregation.access.c.d((com.hihonor.adsdk.aggregation.access.c) target);
    }

    @Override // com.hihonor.adsdk.reward.opt.e.a_2
    public final void a() {
        RewardActivity.f((RewardActivity) target);
    }

    @Override // Function1
    public final Object apply() {
        return com.hihonor.hianalytics.hnha.b3.f((Throwable) target);
    }

}
