package unnamed;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

/**
 * Permission state of the app for one permission.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the application.
     */
    public static int checkPermission(String permission) {
        // Uses the application context from Utils, so it works without an activity.
        return ContextCompat.checkSelfPermission(Utils.getApp(), permission);
    }

    /** Same as {@link #checkPermission(String)}. */
    public static int hasPermission(String permission) {
        // Returns the raw state, not a boolean: compare with PERMISSION_GRANTED.
        return checkPermission(permission);
    }

    /** Same as {@link #checkPermission(String)}. */
    public static int permissionState(String permission) {
        return checkPermission(permission);
    }
}
