/*
 * Holds a device wake lock only while both stayAwake and enabled are true. The lock is created
 * lazily the first time stayAwake is turned on, and each flag change goes through updateWakeLock,
 * which acquires or releases it to match.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.Nullable;

public final class WakeLockManager {
    @Nullable
    public final PowerManager powerManager;
    public boolean stayAwake;
    public boolean enabled;
    @Nullable
    public PowerManager.WakeLock wakeLock;

    public final void setStayAwake(boolean stayAwake) {
        if (stayAwake && this.wakeLock == null) {
            PowerManager powerManager = this.powerManager;
            if (powerManager == null) {
                // Without a PowerManager the call returns early, so stayAwake keeps its old value
                // and no lock is ever created.
                Log.w("WakeLockManager", "PowerManager is null, therefore not creating the WakeLock.");
                return;
            } else {
                PowerManager.WakeLock newWakeLock = powerManager.newWakeLock(1, "ExoPlayer:WakeLockManager");
                this.wakeLock = newWakeLock;
                // Not reference counted, so repeated acquire calls from updateWakeLock do not
                // stack and one release frees the lock.
                newWakeLock.setReferenceCounted(false);
            }
        }
        this.stayAwake = stayAwake;
        updateWakeLock();
    }

    public WakeLockManager(Context context) {
        this.powerManager = (PowerManager) context.getApplicationContext().getSystemService("power");
    }

    @SuppressLint({"WakelockTimeout"})
    public final void updateWakeLock() {
        PowerManager.WakeLock wakeLock = this.wakeLock;
        if (wakeLock == null) {
            // Before the lock exists, flag changes are only recorded; setEnabled(true) alone
            // acquires nothing.
            return;
        }
        if (this.stayAwake && this.enabled) {
            // acquire has no timeout, so the lock stays held until a flag turns false.
            wakeLock.acquire();
        } else {
            wakeLock.release();
        }
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        updateWakeLock();
    }
}
