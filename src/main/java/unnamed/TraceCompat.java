package unnamed;

import android.os.Trace;
import android.util.Base64;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Wrapper around {@link android.os.Trace} that no-ops for older versions of the OS,
 * plus Base64 helpers.
 */
@KeepForSdk
public final class TraceCompat {

    /**
     * Writes trace message to indicate the end of a section of code that was entered with
     * {@link TraceCompat#beginSection(String)}.
     */
    public static void endSection() {
        // Trace exists from API 18 on. Each end must pair with a begin on the same thread.
        if (MediaUtil.sdkInt >= 18) {
            Trace.endSection();
        }
    }

    /**
     * Writes a trace message to indicate that a given section of code has begun.
     *
     * @param section the name of the code section to appear in the trace.
     */
    public static void beginSection(String section) {
        // Does nothing below API 18.
        if (MediaUtil.sdkInt >= 18) {
            Trace.beginSection(section);
        }
    }



    /**
     * Base64 encodes given byte array.
     */
    @KeepForSdk
    public static String encodeBase64(byte[] data) {
        // A null input returns null. DEFAULT wraps long output with newlines.
        return data == null ? null : Base64.encodeToString(data, Base64.DEFAULT);
    }

    /**
     * Base64 encodes given byte array in URL-safe form without wrapping newline characters.
     */
    @KeepForSdk
    public static String encodeBase64NoWrap(byte[] data) {
        // URL_SAFE uses - and _ instead of + and /. Padding is still added.
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP | Base64.URL_SAFE);
    }

}
