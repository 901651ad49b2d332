/*
 * Wraps a media item transition so it can be delivered later to a player listener, passing the
 * captured item and reason through unchanged.
 */
package unnamed;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

public final class MediaItemTransitionEvent2 implements EventListenerFactoryHolder.EventListenerFactory {

    public final MediaItem mediaItem;
    public final int reason;

    public MediaItemTransitionEvent2(MediaItem mediaItem, int reason) {
        this.mediaItem = mediaItem;
        this.reason = reason;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.c) obj).onMediaItemTransition(this.mediaItem, this.reason);
    }
}
