/*
 * Keeps a Camera placed on the z axis at -6 times the display density, so the camera distance
 * grows with screen density; a density of 3 gives -18.
 */
package unnamed;

import android.content.Context;
import android.graphics.Camera;

public final class Rotate3DAnimation extends BaseAnimation {

    public Camera camera = new Camera();

    public Rotate3DAnimation(Context context) {
        float ex = -(6 * context.getResources().getDisplayMetrics().density);
        camera.setLocation(0, 0, ex);
    }
}
