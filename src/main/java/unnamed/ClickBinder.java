/*
 * Forwards a click, together with the stored item, position and clicked view, to one of two
 * adapter handlers. Mode 0 goes to BannerAdapter; every other mode goes to
 * PlanStatAdapter.dispatchStatClick.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.weltario.sheep.adapter.plan.PlanStatAdapter;

public final class ClickBinder implements View.OnClickListener {

    public final int mode;
    public final Object item;
    public final RecyclerView.Adapter adapter;

    public final int position;
    public ClickBinder(RecyclerView.Adapter adapter, Object item, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }
    @Override
    public final void onClick(View view) {
        // The adapter and item are cast without checks, so pairing a mode with the wrong adapter
        // or item type throws ClassCastException on click.
        switch (this.mode) {
            case 0:
                BannerAdapter.b((BannerAdapter) this.adapter, this.item, this.position, view);
                return;
            default:
                PlanStatAdapter.dispatchStatClick((PlanStatAdapter) this.adapter, (PlanStatAdapter.StatItem) this.item, this.position, view);
                return;
        }
    }
}
