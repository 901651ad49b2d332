/*
 * Its static initializer sets DEFAULT_VALUE to 0 and compiles a regular expression for ${...}
 * placeholders. The class has no instance members.
 */
package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.regex.Pattern;

@KeepForSdk
@VisibleForTesting
public final class PlaceholderPattern {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Pattern.compile("\\$\\{(.*?)\\}");
    }
}
