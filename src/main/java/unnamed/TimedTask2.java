/*
 * Base for a timed step read from XML, with subclasses parsing tags, giving a duration and
 * handling ticks. start() acts only while not started: it either clears paused and keeps
 * startTime, or stamps the uptime start and ticks at 0.
 */
package unnamed;

import android.os.SystemClock;

import org.xmlpull.v1.XmlPullParser;

public abstract class TimedTask2 {
    public long startTime;
    public boolean started;
    public boolean paused;

    public abstract boolean parseTag(XmlPullParser parser);

    public abstract long getDuration();

    public abstract void onTick(long elapsedTime);

    public final void start() {
        if (started) {
            return;
        }
        started = true;
        if (paused) {
            paused = false;
        } else {
            startTime = SystemClock.uptimeMillis();
            onTick(0);
        }
    }

    public long pausedTime;
    public boolean ended;
}
