/*
 * Static helpers over object arrays: a comma joiner into a StringBuilder and an iterator factory,
 * plus a Dispatcher.Handler whose handle does nothing.
 */
package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

@KeepForSdk
@VisibleForTesting
public final class ArrayIterators implements Dispatcher.Handler {
    public static final ArrayIterators INSTANCE = new ArrayIterators();

    @KeepForSdk
    public static void appendArray(StringBuilder sb, Object[] values) {
        int length = values.length;
        for (int i = 0; i < length; i++) {
            // A separator goes before every element but the first, so {1, 2, 3} appends "1,2,3"
            // and an empty array appends nothing.
            if (i != 0) {
                sb.append(",");
            }
            sb.append(values[i].toString());
        }
    }

    @NotNull
    public static final Iterator arrayIterator(@NotNull Object[] array) {
        NullChecks.checkParameter(array, "array");
        return new ArrayIterator<>(array);
    }

    @Override
    public void handle(Payload payload) {
    }
}
