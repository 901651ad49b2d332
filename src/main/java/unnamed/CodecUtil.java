/*
 * Static helpers that build codec strings for AVC and HEVC from stream parameters, turn a
 * Throwable's stack trace into a string capped in length, and check preconditions. The check
 * methods throw IllegalArgumentException, NullPointerException or IllegalStateException with the
 * given message. The static methods share no state with one another.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Objects;

@KeepForSdk
public final class CodecUtil {
	public static final byte[] NAL_START_CODE = {0, 0, 0, 1};
	/**
	 * Indexed by profile space 0 to 3; any other value throws ArrayIndexOutOfBoundsException in
	 * hevcCodecString.
	 */
	public static final String[] PROFILE_SPACE_PREFIXES = {"", "A", "B", "C"};

	@Nullable
	public static volatile CodecUtil instance;

	public CodecUtil() {
		new HashSet<>();
	}

	public static String avcCodecString(int profile, int constraints, int level) {
		// Each part is two uppercase hex digits: profile 100, constraints 0, level 31 give
		// "avc1.64001F".
		return String.format("avc1.%02X%02X%02X", profile, constraints, level);
	}

	public static String hevcCodecString(int profileSpace, boolean tierFlag, int profile, int constraints, int[] constraintBytes, int level) {
		// Example: profile space 0, profile 1, compatibility 6, low tier, level 93 give
		// "hvc1.1.6.L93"; constraint bytes {0x90, 0, 0, 0, 0, 0} then add ".90".
		StringBuilder codec = new StringBuilder(ConstantsHolder.format("hvc1.%s%d.%X.%c%d", PROFILE_SPACE_PREFIXES[profileSpace], profile, constraints, tierFlag ? 'H' : 'L', level));

		int zeroTermination = constraintBytes.length;

		// Removes trailing zeroes in the constraint bytes
		while (zeroTermination > 0 && constraintBytes[zeroTermination - 1] == 0) {
			zeroTermination--;
		}

		for (int i = 0; i < zeroTermination; i++) {
			codec.append(String.format(".%02X", constraintBytes[i]));
		}

		return codec.toString();
	}

	@KeepForSdk
	public static void checkOnHandlerThread(Handler handler) {
		// Passes only when the calling thread's looper is the handler's looper.
		checkState(Looper.myLooper() == handler.getLooper(), "Must be called on the handler thread");
	}

	@NonNull
	@KeepForSdk
	public static String checkNotEmpty(String string) {
		// TextUtils.isEmpty is true for both null and "", so both are rejected.
		if (TextUtils.isEmpty(string)) {
			throw new IllegalArgumentException("Given String is empty or null");
		} else {
			return string;
		}
	}

	@NonNull
	@KeepForSdk
	public static String checkNotEmptyWithMessage(String string, Object errorMessage) {
		if (TextUtils.isEmpty(string)) {
			throw new IllegalArgumentException(String.valueOf(errorMessage));
		} else {
			return string;
		}
	}

	public static String stackTraceToString(Throwable throwable) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		throwable.printStackTrace(printWriter);
		String stackTrace = stringWriter.toString();
		// The cap is 131071 characters: 131047 kept plus the 24-character marker gives exactly
		// 131071.
		if (stackTrace.length() > 131071) {
			stackTrace = stackTrace.substring(0, 131047) + " [stack trace too large]";
		}

		printWriter.close();
		return stackTrace;
	}

	@KeepForSdk
	public static void checkArgument(boolean expression) {
		if (!expression) {
			throw new IllegalArgumentException();
		}
	}

	@NonNull
	@KeepForSdk
	public static Object checkNotNull(@Nullable Object e) {
		return Objects.requireNonNull(e, "null reference");
	}

	@NonNull
	@KeepForSdk
	public static Object checkNotNullWithMessage(Object reference, Object errorMessage) {
		if (reference == null) {
			throw new NullPointerException(String.valueOf(errorMessage));
		} else {
			return reference;
		}
	}

	@KeepForSdk
	public static void checkState(boolean expression, Object errorMessage) {
		if (!expression) {
			throw new IllegalStateException(String.valueOf(errorMessage));
		}
	}
}
