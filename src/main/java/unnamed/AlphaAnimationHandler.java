/*
 * Plays an alpha animation on an AnimatedSprite from keyframes read from XML. parseTag reads Alpha
 * tags, each with an alpha and a time, until the closing AlphaAnimation tag, and tracks the
 * largest time as the duration. onTick then finds the keyframe that brackets the given position
 * and either applies its alpha directly or blends it with the previous keyframe's alpha. lastAlpha
 * remembers the last value sent so the sprite is only updated when the value changes.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AlphaAnimationHandler extends TimedTask2 {

    public AnimatedSprite sprite;

    public ArrayList<AlphaKeyframe> keyframes;

    public long duration;

    /**
     * Starts at -1 so the first computed alpha is sent to the sprite unless it is itself -1.
     */
    public float lastAlpha;

    public AlphaAnimationHandler(AnimatedSprite par) {
        this.sprite = par;
        this.keyframes = new ArrayList<>();
        this.lastAlpha = -1.0f;
    }

    @Override
    public final boolean parseTag(XmlPullParser xmlPullParser) {
        try {
            while (true) {
                int eventType = xmlPullParser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                } else if (eventType == XmlPullParser.START_TAG) {
                    if (xmlPullParser.getName().equals("Alpha")) {
                        AlphaState sp = new AlphaState(
                                this.sprite.getEngineUtil(),
                                null,
                                xmlPullParser.getAttributeValue(null, "a"),
                                0.0f,
                                null,
                                false);
                        // Keyframes are appended in document order, and onTick scans them in that
                        // order, so the tags are expected to come in ascending time.
                        long time = Long.parseLong(xmlPullParser.getAttributeValue(null, "time"));
                        if (time > this.duration) {
                            this.duration = time;
                        }
                        this.keyframes.add(new AlphaKeyframe(sp, time));
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (xmlPullParser.getName().equals("AlphaAnimation")) {
                        return true;
                    }
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return false;
    }

    @Override
    public final long getDuration() {
        return this.duration;
    }

    @Override
    public final void onTick(long position) {
        // Before the first keyframe, the start point is taken as time 0 with alpha 0.
        long previousTime = 0;
        float previousAlpha = 0.0f;
        for (int i = 0; i < this.keyframes.size(); i++) {
            AlphaKeyframe ak = this.keyframes.get(i);
            if (position <= ak.time) {
                if (position == ak.time) {
                    if (!Float.valueOf(ak.state.value).equals(Float.valueOf(this.lastAlpha))) {
                        this.sprite.setExtraAlpha(ak.state.value);
                        this.lastAlpha = ak.state.value;
                        return;
                    }
                    return;
                }
                // The fraction is the elapsed share of the segment: previous keyframe at 0, this
                // one at 200, position 50 gives 50/200 = 0.25.
                float alpha = PerfTracker.blend(
                        ak.state.value,
                        previousAlpha,
                        ((float) (position - previousTime)) / ((float) (ak.time - previousTime)),
                        previousAlpha);
                if (!Float.valueOf(alpha).equals(this.lastAlpha)) {
                    this.sprite.setExtraAlpha(alpha);
                    this.lastAlpha = alpha;
                    return;
                }
                return;
            } else {
                previousTime = ak.time;
                previousAlpha = ak.state.value;
            }
        }
    }

    public static final class AlphaKeyframe {

        public AlphaState state;

        public long time;

        public AlphaKeyframe(AlphaState sp, long time) {
            this.state = sp;
            this.time = time;
        }
    }
}
