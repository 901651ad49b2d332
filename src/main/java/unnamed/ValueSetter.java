/*
 * Maps an alpha value in 0..255 to a drawable's opacity, scaled by its base alpha.
 */
package unnamed;

public final class ValueSetter implements Mapper {
	@Override
	public Object handle(Object alpha) {
		float alpha2 = (float) alpha;
		// Values below 0 give 0 and values above 255 give 1; others are divided by 255. For
		// example, 127.5 stores 0.5, and setAlpha receives baseAlpha × 0.5 / 255. The input must
		// be a Float, or the cast throws.
		drawable.setAlpha(drawable.baseAlpha * (drawable.alphaFraction = alpha2 < 0 ? 0 : alpha2 > 255 ? 1 : alpha2/255) / 255);
		return null;
	}

	
	public ValueSetter(DraweeView drawable) {
		this.drawable = drawable;
	}

	public final DraweeView drawable;

}
