/*
 * Forwards every click, whatever view was tapped, to the ActionView given at construction by
 * calling its performAction.
 */
package unnamed;

import android.view.View;

import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener {

    public final ActionView view;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.view.performAction();
        Objects.requireNonNull(this.view);
    }

    public ActionClickListener(ActionView actionView) {
        this.view = actionView;
    }
}
