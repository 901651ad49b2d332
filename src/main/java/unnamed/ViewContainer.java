/*
 * A component that exposes its view, can show or hide it, and is told when it is bound.
 */
package unnamed;

import android.view.View;

public interface ViewContainer {

    View getView();

    void show();

    void hide();

    void onBind();
}
