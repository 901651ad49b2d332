/*
 * Reads one sound element's attributes in parse and hands them to the renderer in apply. parse
 * requires a sound attribute, prefixes it with the context's base path and preloads the sound.
 * Optional volume, loop and keepCur attributes then override the defaults. apply depends on parse
 * having succeeded.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public final class SoundTag extends XmlElement {

    public String soundPath;
    public boolean loop = false;
    public float volume = 1.0f;
    public boolean keepCurrent = false;

    @Override
    public void apply() {
        ((EffectRenderer) this.context.host).playSound(this.soundPath, this.volume, this.loop, this.keepCurrent);
    }

    @Override
    public boolean parse(XmlPullParser parser) {
        String loopStr;
        try {
            this.soundPath = parser.getAttributeValue(null, "sound");
            if (this.soundPath == null) {
                return false;
            }
            // This is plain concatenation: base path "fx/" and sound "click.ogg" give
            // "fx/click.ogg", so the base path must carry its own separator.
            this.soundPath = this.context.basePath + this.soundPath;
            ((EffectRenderer) this.context.host).loadSound(this.soundPath);
            String volumeStr = parser.getAttributeValue(null, "volume");
            if (volumeStr != null) {
                // A non-numeric volume throws here and parse returns false, although the sound has
                // already been loaded and soundPath set.
                this.volume = Float.parseFloat(volumeStr);
            }
            loopStr = parser.getAttributeValue(null, "loop");
            if (loopStr != null) {
                // parseBoolean yields true only for "true" in any letter case; any other text sets
                // false.
                this.loop = Boolean.parseBoolean(loopStr);
            }
            loopStr = parser.getAttributeValue(null, "keepCur");
            if (loopStr != null) {
                this.keepCurrent = Boolean.parseBoolean(loopStr);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public SoundTag(ElementContext context) {
        super(context);
    }
}
