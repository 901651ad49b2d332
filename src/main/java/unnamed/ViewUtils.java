/*
 * Small static helpers for layout params, one-entry maps, debug logging and file existence.
 */
package unnamed;

import android.util.Log;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.HashMap;

public final class ViewUtils {
    public static RelativeLayout.LayoutParams createLayoutParams(int i, int i2, int i3) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i, i2);
        // i3 is a RelativeLayout rule verb such as ALIGN_PARENT_TOP, added without an anchor view.
        layoutParams.addRule(i3);
        return layoutParams;
    }

    public static HashMap singletonMap(String str, String str2) {
        HashMap hashMap = new HashMap();
        hashMap.put(str, str2);
        return hashMap;
    }

    public static void logDebug(String str, String str2, String str3) {
        // The third argument is the log tag; the first two are joined to form the message.
        Log.d(str3, str + str2);
    }

    public static boolean fileExists(String str) {
        return new File(str).exists();
    }
}
