/*
 * A callback with one method that takes no arguments and returns nothing.
 */
package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface Finishable {
    void onFinished();
}
