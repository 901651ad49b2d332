package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens an activity by its class.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    /**
     * Starts cls without extras; from a context that is not an Activity the screen opens in a new
     * task.
     */
    public static void start(Context context, Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            // Android refuses to start an activity from a context that is not an Activity unless
            // this flag is set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Same as {@link #start(Context, Class)}. */
    public static void startActivity(Context context, Class<? extends Activity> cls) {
        start(context, cls);
    }

    /** Same as {@link #start(Context, Class)}. */
    public static void launch(Context context, Class<? extends Activity> cls) {
        start(context, cls);
    }
}
