/*
 * Runs one buffering-percentage update for the player that owns the event's listener. It logs the
 * percent under that player's tag, then forwards the percent to the player.
 */
package unnamed;

import java.text.SimpleDateFormat;

public final class BufferingPercentTask implements Runnable {
    public final BufferingEvent event;
    public final int percent;

    public BufferingPercentTask(BufferingEvent event, int percent) {
        this.event = event;
        this.percent = percent;
    }

    @Override
    public final void run() {
        BufferingEvent event = this.event;
        int percent = this.percent;
        MediaPlayerBase.PlayerListener listener = (MediaPlayerBase.PlayerListener) event.listener;
        String tag = listener.this$0.tag;
        String message = TextJoin.withInt("onBufferingPercentChanged: percent is ", percent);
        SimpleDateFormat dateFormat = LogUtil.DATE_FORMAT;
        LogPrinter.print(3, tag, message, null);
        MediaPlayerBase player = listener.this$0;
        // The percent reaches the player only after it is prepared; earlier values are logged but
        // dropped.
        if (player.prepared) {
            player.notifyOnBufferingUpdate(percent);
        }
    }
}
