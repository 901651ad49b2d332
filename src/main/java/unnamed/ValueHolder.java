/*
 * Abstract base that holds a float value, starting at 0, and an optional tag object, starting as
 * null.
 */
package unnamed;

public abstract class ValueHolder {

	public float value = 0.0f;
	
	public Object tag = null;
	
	public float getValue() {
		return value;
	}
}
