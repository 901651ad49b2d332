/*
 * Builds Range request headers from a position and length, and reads the total resource length out
 * of a Content-Range value, using -1 for unknown or open-ended.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContentRangeUtil {
    public static final Pattern RANGE_PATTERN = Pattern.compile("bytes (\\d+)-(\\d+)/(?:\\d+|\\*)");
    public static final Pattern TOTAL_LENGTH_PATTERN = Pattern.compile("bytes (?:(?:\\d+-\\d+)|\\*)/(\\d+)");

    @Nullable
    public static String buildRangeHeader(long position, long length) {
        // Position 0 with length -1 means the whole resource, so no header is needed.
        if (position == 0 && length == -1) {
            return null;
        }
        StringBuilder builder = ImageLoaderHelper.newBuilder("bytes=", position, "-");
        // Length -1 leaves the range open-ended; otherwise the end is inclusive, e.g. position
        // 100, length 50 gives end 100+50-1 = 149.
        if (length != -1) {
            builder.append((position + length) - 1);
        }
        return builder.toString();
    }

    public static long parseTotalLength(@Nullable String contentRange) {
        // Null or empty input, and any value that does not fully match, give -1.
        if (TextUtils.isEmpty(contentRange)) {
            return -1L;
        }
        Matcher matcher = TOTAL_LENGTH_PATTERN.matcher(contentRange);
        if (matcher.matches()) {
            String group = matcher.group(1);
            Objects.requireNonNull(group);
            // A digit run longer than a long can hold makes parseLong throw NumberFormatException.
            return Long.parseLong(group);
        }
        return -1L;
    }
}
