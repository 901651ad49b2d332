/*
 * Marker type whose only behaviour is returning the fixed label JPEG from toString.
 */
package unnamed;

public final class JpegFormat {
	@Override
	public String toString() {
		return "JPEG";
	}

}
