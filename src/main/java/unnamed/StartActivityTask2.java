/*
 * Starts an activity from any context and tells the callback the outcome. On success it posts a
 * response with code 1 and message "success" through MainThreadHolder's handler, and any exception
 * goes to MainThreadHolder.reportError instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.oplus.instant.router.callback.Callback;

public final class StartActivityTask2 implements Runnable {
    public final Context context;
    public final Intent intent;
    public final Callback callback;

    public StartActivityTask2(Context context, Intent intent, Callback callback) {
        this.context = context;
        this.intent = intent;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity; the flag is added to the caller's own intent object.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            MainThreadHolder.handler.post(new Runnable() {
                @Override
                public final void run() {
                    Callback.Response response = new Callback.Response();
                    response.setCode(1);
                    response.setMsg("success");
                    callback.onResponse(response);
                }
            });
        } catch (Exception e) {
            MainThreadHolder.reportError(callback, e);
        }
    }
}
