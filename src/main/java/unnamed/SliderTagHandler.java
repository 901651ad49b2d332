/*
 * Parses one Slider element from the XML parser passed to apply and registers it with the shared
 * frame set. It is appended to sliders, and also indexed in slidersByName when it has a name. A
 * slider that fails to parse is dropped, and apply always returns null.
 */
package unnamed;

import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

public final class SliderTagHandler implements Mapper {
    public final AnimationFrameSet state;

    public SliderTagHandler(AnimationFrameSet state) {
        this.state = state;
    }

    @Override
    public final Object apply(Object input) {
        XmlPullParser parser = (XmlPullParser) input;
        AnimationFrameSet frameSet = this.state;

        Objects.requireNonNull(frameSet);
        Slider slider = new Slider(frameSet);
        if (slider.parse(parser, "Slider")) {
            frameSet.sliders.add(slider);
            String sliderName = slider.name;
            if (sliderName != null) {
                frameSet.slidersByName.put(sliderName, slider);
            }
        }
        return null;
    }
}
