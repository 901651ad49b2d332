/*
 * Callback that receives a wheel change as an int and a string.
 */
package unnamed;

public interface WheelListener {
    void onWheeled(int i, String str);
}
