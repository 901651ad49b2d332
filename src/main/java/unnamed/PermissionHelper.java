package unnamed;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

/**
 * Permission state of the app for one permission.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED for the application.
     */
    public static int isGranted(String permission) {
        // Uses the application context from Utils, so no activity is needed; 0 means granted.
        return ContextCompat.checkSelfPermission(Utils.getApp(), permission);
    }
}
