/*
 * Holds a font size that reads as 10 while unset at zero, plus a shared gray default color.
 */
package unnamed;

import android.graphics.Color;

public final class FontConfig {

    public static int DEFAULT_COLOR = Color.parseColor("#888888");
    public float size;

    public final float getSize() {
        return size == 0 ? 10 : size;
    }

}
