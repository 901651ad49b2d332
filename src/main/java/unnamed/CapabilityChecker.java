/*
 * Reports whether an int key is supported and looks up an int code from an int, a nullable string
 * and a non-null string.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface CapabilityChecker {
    boolean isSupported(int i);

    int lookupCode(int i, @Nullable String str, @NonNull String str2);
}
