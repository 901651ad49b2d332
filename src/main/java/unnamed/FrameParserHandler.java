/*
 * Parses one frame element from an XML parser and registers it in the shared frame set that was
 * passed to the constructor.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public final class FrameParserHandler implements Mapper {
	@Override
	public Object apply(Object parser) {
		return handle(parser);
	}

	/**
	 * Builds a frame bound to the set. Only a successful parse of a Frame element adds it to
	 * frames, and only frames with a name are also indexed in framesByName.
	 */
	public Object handle(Object parser) {
		XmlPullParser xml = (XmlPullParser) parser;
		AnimationFrameSet animationFrames = this.animationFrames;
		FrameElement frame = new FrameElement(animationFrames);

		if (frame.parse(xml, "Frame")) {
			animationFrames.frames.add(frame);
			if (frame.getName() != null) {
				animationFrames.framesByName.put(frame.getName(), frame);
			}
		}

		// Results go into the frame set, so the return value carries nothing.
		return null;
	}
	
	public FrameParserHandler(AnimationFrameSet animationFrames) {
		this.animationFrames = animationFrames;
	}
	
	public final AnimationFrameSet animationFrames;

}
