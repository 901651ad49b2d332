/*
 * Reports whether a throwable is a MediaDrmResetException, and gives false for null.
 * @RequiresApi(23) limits callers to API 23 and later, where that class exists.
 */
package unnamed;

import android.media.MediaDrmResetException;

import androidx.annotation.DoNotInline;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(23)
public final class MediaDrmResetChecker {
    @DoNotInline
    public static boolean isMediaDrmReset(@Nullable Throwable th) {
        return th instanceof MediaDrmResetException;
    }
}
