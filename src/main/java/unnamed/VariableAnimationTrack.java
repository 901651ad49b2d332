/*
 * Animates a float value through key frames read from XML and pushes it as text to a listener on
 * each tick. parseTag collects AniFrame elements until the closing VariableAnimation tag and keeps
 * the latest time as the duration. onTick finds the key frames around the current time,
 * interpolates between them, and calls setValue only when the result differs from the last value
 * sent.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class VariableAnimationTrack extends TimedTask {
    /**
     * Largest key frame time seen. getDuration reports it.
     */
    public long maxTime;

    public static final class KeyFrame {
        public AlphaState value;
        public long time;

        public KeyFrame(AlphaState alphaState, long time) {
            this.value = alphaState;
            this.time = time;
        }
    }

    public AnimationFrameSet context;
    public ArrayList<KeyFrame> keyFrames;
    /**
     * Last value sent. It starts at Float.MAX_VALUE so the first computed value is sent unless it
     * equals that.
     */
    public float lastValue;
    public AnimationParser listener;

    public VariableAnimationTrack(AnimationFrameSet animationFrameSet, AnimationParser listener) {
        this.context = animationFrameSet;
        this.listener = listener;
        this.keyFrames = new ArrayList<>();
        this.lastValue = Float.MAX_VALUE;
        start();
    }

    @Override
    public final long getDuration() {
        return this.maxTime;
    }

    /**
     * Scans key frames in list order, which is document order, so their times must ascend. Before
     * the first frame the previous point is time 0 with value 0. A tick after the last frame sends
     * nothing.
     */
    @Override
    public final void onTick(long j) {
        long j2 = 0;
        float f = 0.0f;
        for (int i = 0; i < this.keyFrames.size(); i++) {
            KeyFrame keyFrame = this.keyFrames.get(i);
            long j3 = keyFrame.time;
            if (j > j3) {
                j2 = j3;
                f = keyFrame.value.floatValue;
            } else if (j == j3) {
                // An exact hit sends the key frame's own value, unless it equals the last value
                // sent.
                if (!Float.valueOf(keyFrame.value.floatValue).equals(Float.valueOf(this.lastValue))) {
                    AnimationParser valueListener = this.listener;
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append(keyFrame.value.floatValue);
                    valueListener.setValue(sb.toString());
                    this.lastValue = keyFrame.value.floatValue;
                    return;
                }
                return;
            } else {
                // Interpolate between the previous key frame and this one
                float f2 = f;
                // Fraction of the way from the previous frame to this one. With the previous frame
                // at 100 and this one at 300, a tick of 150 gives 0.25.
                float f3 = ((float) (j - j2)) / ((float) (j3 - j2));
                float f4 = keyFrame.value.floatValue;
                float interpolate = PerfTracker.interpolate(f4, f2, f3, f2);
                // Float.equals treats NaN as equal to NaN and 0.0 as different from -0.0.
                if (Float.valueOf(interpolate).equals(Float.valueOf(this.lastValue))) {
                    return;
                }
                this.listener.setValue("" + interpolate);
                this.lastValue = interpolate;
                return;
            }
        }
    }

    @Override
    public final boolean parseTag(XmlPullParser xmlPullParser) {
        try {
            while (true) {
                // In XmlPullParser, event 1 is END_DOCUMENT, 2 is START_TAG and 3 is END_TAG.
                int next = xmlPullParser.next();
                if (next != 1) {
                    if (next != 2) {
                        if (next == 3 && xmlPullParser.getName().equals("VariableAnimation")) {
                            return true;
                        }
                    } else if (xmlPullParser.getName().equals("AniFrame")) {
                        // The value is kept as text in an AlphaState. The time must parse as a
                        // long, because only XML and IO errors are caught below.
                        KeyFrame keyFrame = new KeyFrame(new AlphaState(this.context, null, xmlPullParser.getAttributeValue(null, "value"), 0.0f, null, false), Long.parseLong(xmlPullParser.getAttributeValue(null, "time")));
                        if (keyFrame.time > this.maxTime) {
                            this.maxTime = keyFrame.time;
                        }
                        this.keyFrames.add(keyFrame);
                    }
                } else {
                    // Reaching the end of the document before the closing VariableAnimation tag
                    // fails the parse.
                    return false;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e2) {
            e2.printStackTrace();
            return false;
        }
    }
}
