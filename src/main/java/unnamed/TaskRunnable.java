/*
 * Runs one of three actions chosen by the type code given at construction, casting target to the
 * class that action needs. Type 0 writes an event record through a content resolver. Type 1 asks a
 * media source's callback to continue loading. Any other type reapplies a video player's state.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.oplus.tbl.exoplayer2.source.t;

import java.util.Objects;

final public class TaskRunnable implements Runnable {
    /**
     * 0, 1 or any other value; a target of the wrong class for its type throws ClassCastException
     * in run.
     */
    public final int type;
    public final Object target;

    public TaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                AtomEvent event = (AtomEvent) this.target;
                Context context = event.context;
                Uri uri = AtomDelegateUris.ATOM_DELEGATE_URI;
                // Without a context no content resolver is reachable, so the event is only logged
                // and dropped.
                if (context == null) {
                    AtomLog.log("AtomAgent", new NoContextMessage(event, context));
                    return;
                }
                ContentValues contentValues = new ContentValues();
                // appId is always 0 and appPackage comes from the context; the other columns are
                // copied from the event.
                contentValues.put("appId", (Integer) 0);
                contentValues.put("appPackage", PackageUtil.getPackageName(context));
                contentValues.put("logTag", event.logTag);
                contentValues.put("eventID", event.eventId);
                contentValues.put("logMap", event.logMap);
                // Insert failures are printed and not rethrown.
                try {
                    context.getContentResolver().insert(AtomDelegateUris.ATOM_DELEGATE_URI, contentValues);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

            case 1:
                t source = (t) this.target;
                // Only when field P is false is the callback in field s asked to continue loading;
                // requireNonNull fails fast if s is null.
                if (!source.P) {
                    Objects.requireNonNull(source.s).onContinueLoadingRequested(source);
                    return;
                }
                return;

            default:
                VideoPlayer player = ((VideoPlayer.BufferingListener) ((BufferingEvent) this.target).listener).player;
                // Only a player already in state 1 is passed to changeState with state 1; other
                // states are left alone.
                if (player.state == 1) {
                    VideoPlayer.changeState(player, 1);
                }
        }
    }
}
