/*
 * Routes a click to a handler chosen by type. Types 0 and 1 pass the target and the view to a
 * static method, and any other value calls the target's own method.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.banner.api.f;
import com.hihonor.adsdk.interstitial.c.c.a_2;
import com.hihonor.adsdk.picturetextad.viewholder.e;

public final class ClickDispatcher6 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickDispatcher6(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                f.d((f) target, view);
                break;
            case 1:
                a_2.k((a_2) target, view);
                break;
            // Any type other than 0 or 1 lands here, so the target must then be an e or the cast
            // fails.
            default:
                ((e) target).hnadsa(view);
                break;
        }
    }
}
