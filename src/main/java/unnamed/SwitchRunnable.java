/*
 * Runnable whose kind selects the call: 0 invokes InstallNotifyActivity.a with the target and a
 * View, and any other kind calls SleepRecorderManager.notifyStartFail with the target and a
 * String.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.base.dialog.InstallNotifyActivity;
import com.weltario.sheep.utils.sleep.SleepRecorderManager;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public SwitchRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The casts happen at run time, so a kind paired with objects of the wrong types throws
        // ClassCastException when run, not when constructed.
        switch (this.kind) {
            case 0:
                InstallNotifyActivity.a((InstallNotifyActivity) this.target, (View) this.argument);
                return;
            default:
                SleepRecorderManager.notifyStartFail((SleepRecorderManager) this.target, (String) this.argument);
                return;
        }
    }
}
