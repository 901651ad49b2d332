/*
 * Routes each click to one of three handlers by kind: 0, 1, or any other value. target is cast to
 * the type that kind expects, so a mismatched pair fails with ClassCastException only when
 * clicked.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.box.portal.BoxPortalActivity;

public final class ClickDispatcher4 implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public ClickDispatcher4(Object obj, int i) {
        kind = i;
        target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((com.hihonor.adsdk.banner.api.j) target).hnadsa(view);
                return;
            case 1:
                BoxPortalActivity.b((BoxPortalActivity) target, view);
                return;
            default:
                com.hihonor.adsdk.picturetextad.e.e.k((com.hihonor.adsdk.picturetextad.e.e) target, view);
                return;
        }
    }
}
