/*
 * Starts the stored Intent from the stored Activity for a result, with the request code always set
 * to 2.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

// processes the specified Intent for Activity startup
public final class StartActivityTask extends ActivityAction
{
    public final Activity activity;
    public final Intent intent;
    public final int requestCode;

    @Override
    public final void startActivity()
    {
        // A null intent makes startActivity do nothing, so no launch happens and no result comes
        // back.
        if (intent != null)
        {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public StartActivityTask(Intent intent1, Activity activity1)
    {
        intent = intent1;
        activity = activity1;
        requestCode = 2;
    }
}
