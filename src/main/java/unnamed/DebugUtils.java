/*
 * Static precondition checks, character helpers and log formatting. Each check either throws or
 * returns its input unchanged, so a call can sit inside an expression. formatMessage feeds
 * logError and logWarning, which add a throwable's details under the message. appendJsonMap writes
 * a string map as JSON-like text.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.PublishedApi;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.checkerframework.dataflow.qual.Pure;

@KeepForSdk
public class DebugUtils {

    /**
     * Returns the same object when it is non-null; otherwise throws NullPointerException with
     * String.valueOf(errorMessage), so a null message gives the text "null".
     */
    @EnsuresNonNull(value = {"#1"})
    @Pure
    public static Object checkNotNull(@Nullable Object object, Object errorMessage) {
        if (object == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return object;
    }

    @Pure
    public static void checkState(boolean z) {
        if (!z) {
            throw new IllegalStateException();
        }
    }

    @Pure
    public static void checkStateWithMessage(boolean statement, Object obj) {
        if (!statement) {
            throw new IllegalStateException(String.valueOf(obj));
        }
    }

    @EnsuresNonNull(value = {"#1"})
    @Pure
    public static Object checkStateNotNull(@Nullable Object object) {
        if (object == null) {
            throw new IllegalStateException();
        }
        return object;
    }

    public static final boolean isWhitespace(char c) {
        // Returns true for Java whitespace and for Unicode space characters, so a non-breaking
        // space counts as well.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    @Pure
    public static String formatMessage(String message, @Nullable Throwable throwable) {
        String details;
        if (throwable != null) {
            Throwable cause = throwable;
            boolean noNetwork;
            // Walks the cause chain from the throwable itself; the first UnknownHostException
            // found anywhere in it makes the details a fixed short text.
            while (true) {
                if (cause == null) {
                    noNetwork = false;
                    break;
                }
                if (cause instanceof UnknownHostException) {
                    noNetwork = true;
                    break;
                }
                cause = cause.getCause();
            }
            if (noNetwork) {
                details = "UnknownHostException (no network)";
            } else {
                // Otherwise the full stack trace is used, with surrounding whitespace trimmed and
                // each tab turned into four spaces.
                details = Log.getStackTraceString(throwable).trim().replace("\t", "    ");
            }
        } else {
            details = null;
        }

        // A null throwable, or a stack trace that is empty after trimming, leaves the message
        // unchanged.
        if (!TextUtils.isEmpty(details)) {
            StringBuilder builder = StringBuilderUtil.start(message, "\n  ");
            // Each line of the details is indented by two spaces, so they sit under the message; a
            // trailing newline ends the block.
            builder.append(details.replace("\n", "\n  "));
            builder.append('\n');
            message = builder.toString();
        }

        return message;
    }

    @Pure
    public static void logError(String tag, String msg, @Nullable Throwable th) {
        Log.e(tag, DebugUtils.formatMessage(msg, th));
    }

    @PublishedApi
    public static final int checkRadix(int n) {
        // Accepts radixes 2 to 36 inclusive. For example, 1 or 37 throws IllegalArgumentException,
        // and its message names the interval 2..36.
        if (2 > n || 36 < n) {
            throw new IllegalArgumentException(MessageUtil.start("radix ", n, " was not in valid range ").append(new IntInterval(2, 36)).toString());
        }
        return n;
    }

    public static final boolean charsEqualIgnoreCase(char c, char other, boolean ignoreCase) {
        if (c == other) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        // Both the upper-case and the lower-case forms are compared, because some characters match
        // in only one of the two mappings.
        return Character.toUpperCase(c) == Character.toUpperCase(other) || Character.toLowerCase(c) == Character.toLowerCase(other);
    }

    @Pure
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    @Pure
    public static void checkArgumentWithMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    @Pure
    public static int checkIndex(int index, int size) {
        // Valid indexes run from 0 to size - 1; a size of 0 or less rejects every index.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        }
        return index;
    }

    @KeepForSdk
    public static void appendJsonMap(StringBuilder stringBuilder, HashMap<String, String> hashMap) {
        stringBuilder.append("{");
        // Entries follow the HashMap's iteration order, and a comma goes before every entry except
        // the first.
        Iterator<String> key = hashMap.keySet().iterator();
        boolean first = true;
        while (key.hasNext()) {
            if (!first) {
                stringBuilder.append(",");
            } else {
                first = false;
            }
            String key2 = key.next();
            String value = hashMap.get(key2);
            Appender.appendAll(stringBuilder, "\"", key2, "\":");
            // A null value is written as bare null, so {"a":"1","b":null} can result. Keys and
            // values are quoted but not escaped.
            if (value == null) {
                stringBuilder.append("null");
            } else {
                Appender.appendAll(stringBuilder, "\"", value, "\"");
            }
        }
        stringBuilder.append("}");
    }

    @Pure
    public static void logWarning(String str, String str2, @Nullable Throwable th) {
        Log.w(str, formatMessage(str2, th));
    }
}
