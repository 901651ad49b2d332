/*
 * Forwards a click on a view to one of three targets, chosen by clickType. The target must be of
 * the type that clickType expects, or the cast throws.
 */
package unnamed;

import android.view.View;

import com.weltario.sheep.activity.user.UninstallConfirmActivity;

/**
 * Click listener that forwards the click to its target, chosen by click type.
 */
public final class ClickHandler implements View.OnClickListener {

    public final Object target;
    public final int clickType;

    public ClickHandler(Object target, int clickType) {
        this.clickType = clickType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            // Type 0 calls hnadsa on the target with the clicked view.
            case 0:
                ((com.hihonor.adsdk.banner.api.l) target).hnadsa(view);
                break;
            // Type 1 passes both the target and the view to the static n method.
            case 1:
                com.hihonor.adsdk.picturetextad.e.e.n((com.hihonor.adsdk.picturetextad.e.e) target, view);
                break;
            // Any other type dismisses the feedback dialog through dismissAndFinish.
            default:
                UninstallConfirmActivity.FeedbackSuccessDialog.dismissAndFinish((UninstallConfirmActivity.FeedbackSuccessDialog) target, view);
                break;
        }
    }
}
