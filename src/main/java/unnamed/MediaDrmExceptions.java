/*
 * Wraps two MediaDrm exception checks in separate non-inlined methods that require API 21 or
 * later.
 */
package unnamed;

import android.media.MediaDrm;

import androidx.annotation.DoNotInline;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
public final class MediaDrmExceptions {
    @DoNotInline
    // 诊断码 -> 状态码
    public static int getDiagnosticCode(Throwable t) {
        // The cast requires t to be a MediaDrmStateException, so callers check with
        // isMediaDrmStateException first or get a ClassCastException. The diagnostic string is
        // turned into a code, which is then mapped to an error code.
        return ConstantsHolder.errorCodeForDrmError(
                ConstantsHolder.errorCodeFromDiagnosticInfo(((MediaDrm.MediaDrmStateException) t).getDiagnosticInfo()));
    }

    @DoNotInline
    public static boolean isMediaDrmStateException(@Nullable Throwable t) {
        return t instanceof MediaDrm.MediaDrmStateException;
    }
}
