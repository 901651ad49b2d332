/*
 * Static helpers for debug-gated logging, XML pull-parser attribute lookup and tag checks, and a
 * non-negative modulo, plus a provider that makes a new object on each create call.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.Nullable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlParsingUtil implements Provider2 {

	/**
	 * Logs only while debugEnabled is set.
	 */
	public static void logDebug(String tag, String str) {
		if (debugEnabled) {
			Log.d(tag, str);
		}
	}

	/**
	 * With debug enabled, it logs the message with the full stack trace; otherwise it logs the
	 * message followed by only the throwable's message.
	 */
	public static void logWithStackTrace(String tag, String str, Throwable th) {
		if (debugEnabled) {
			StringBuilder sb = TextConcat.builderOf(str, "##Throwable##");
			sb.append(Log.getStackTraceString(th));
			Log.d(tag, sb.toString());
			Log.e(tag, str + (String) null);
			return;
		}
		StringBuilder sb2 = StringBuilders.startingWith(str);
		sb2.append(th.getMessage());
		Log.d(tag, sb2.toString());
		Log.e(tag, str + (String) null);
	}

	/**
	 * Logs the throwable with an empty message prefix.
	 */
	public static void logThrowable(String TAG, Throwable th) {
		logWithStackTrace(TAG, "", th);
	}

	@Nullable
	public static String findAttributeValue(XmlPullParser xmlPullParser, String str) {
		for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
			if(xmlPullParser.getAttributeName(i).equals(str)) {
				return xmlPullParser.getAttributeValue(i);
			}
		}
		return null;
	}

	/**
	 * Event type 3 is XmlPullParser.END_TAG; the name must match exactly.
	 */
	public static boolean isEndTag(XmlPullParser xmlPullParser, String str) throws XmlPullParserException {
		return xmlPullParser.getEventType()==3 && xmlPullParser.getName().equals(str);
	}

	/**
	 * Event type 2 is XmlPullParser.START_TAG; the name must match exactly.
	 */
	public static boolean isStartTag(XmlPullParser xmlPullParser, String str) throws XmlPullParserException {
		return xmlPullParser.getEventType()==2 && xmlPullParser.getName().equals(str);
	}

	@Override
    public Object create() {
        return new com.google.gson2.a.g<>();
    }
	
    // Remainder of value / divisor, shifted into the divisor's range when negative.
    public static final long positiveMod(long value, long divisor)  {
		
		// For example, -7 % 3 is -1, which shifts to 2; a divisor of 0 throws ArithmeticException.
		long result = value%divisor;
        if (result<0){
            result+=divisor;
        }
        return result;
    }
	
	public static volatile Boolean cachedDebugFlag;
	/**
	 * Gates the debug output of logDebug and the stack-trace branch of logWithStackTrace.
	 */
	public static boolean debugEnabled;
}
