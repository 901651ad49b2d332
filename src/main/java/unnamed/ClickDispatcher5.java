/*
 * One click listener class serves several kinds of target, and kind picks which call receives the
 * stored target and the clicked view. Kind 0 calls triggerClick on an AdRootView, kinds 1 to 3
 * pass both to static helpers, and any other value falls to the default branch.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.base.widget.base.AdRootView;
import com.hihonor.adsdk.interstitial.InterstitialActivity;
import com.hihonor.adsdk.reward.RewardActivity;

public final class ClickDispatcher5 implements View.OnClickListener {


    public final int kind;

    public final Object target;

    public ClickDispatcher5(Object target,int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override

    public final void onClick(View view) {
        // Each branch casts target to its own type, so a target that doesn't match its kind fails
        // with ClassCastException on click, not at construction.
        switch (this.kind){
            case 0:
                ((AdRootView)this.target).triggerClick(view);
                break;
            case 1:
                com.hihonor.adsdk.base.widget.web.a_2.a((View)this.target, view);
                break;
            case 2:
                InterstitialActivity.h((InterstitialActivity)this.target, view);
                break;
            case 3:
                RewardActivity.i((RewardActivity)this.target, view);
                break;
            default:
                com.hihonor.adsdk.reward.opt.e.a((com.hihonor.adsdk.reward.opt.e)this.target, view);
                break;
        }
    }
}
