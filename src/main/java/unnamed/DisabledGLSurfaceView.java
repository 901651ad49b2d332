/*
 * GLSurfaceView subclass whose protected constructor passes a null Context to the superclass.
 */
package unnamed;

import android.opengl.GLSurfaceView;

public final class DisabledGLSurfaceView extends GLSurfaceView {
    protected DisabledGLSurfaceView() {
        super(null);
    }
}
