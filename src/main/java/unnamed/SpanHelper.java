/*
 * Static span and argument helpers, plus one shared instance that reports an app's target SDK and
 * supplies new ArrayDeque queues.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.Spannable;

import java.util.ArrayDeque;

public final class SpanHelper implements VersionRegistry.Extractor, Provider2 {

    public static final SpanHelper instance = new SpanHelper();

    public static void setUniqueSpan(Spannable spannable, Object obj, int start, int end) {
        // Only spans of the same class whose start, end and flags all match exactly are removed
        // first. The new span therefore replaces a duplicate, while spans with other ranges or
        // flags stay.
        Object[] spans = spannable.getSpans(start, end, obj.getClass());
        for (Object obj2 : spans) {
            if (spannable.getSpanStart(obj2) == start && spannable.getSpanEnd(obj2) == end
                    && spannable.getSpanFlags(obj2) == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) {
                spannable.removeSpan(obj2);
            }
        }
        spannable.setSpan(obj, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public final String getTargetSdk(Object context) {
        ApplicationInfo applicationInfo = ((Context) context).getApplicationInfo();
        // Returns the target SDK as a decimal string, or an empty string when no ApplicationInfo
        // is available.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public final Object newQueue() {
        return new ArrayDeque();
    }

    public static void checkArgument(boolean bool) {
        if (!bool) {
            throw new IllegalArgumentException();
        }
    }
}
