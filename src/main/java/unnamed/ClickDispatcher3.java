/*
 * Routes a view click to one of three handlers chosen by kind: 0 calls hnadsa on an m target, 1
 * passes a BaseAd target and the view to a static handler, and any other value passes a
 * RemoveAdSuccessDialog target to dismissAndFinish.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.banner.api.m;
import com.hihonor.adsdk.base.api.BaseAd;
import com.weltario.sheep.activity.user.UninstallConfirmActivity;

public final class ClickDispatcher3 implements android.view.View.OnClickListener {
	// Click dispatcher constructor.
	public ClickDispatcher3(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				((m) target).hnadsa(view);
				break;
			case 1:
				com.hihonor.adsdk.picturetextad.e.e.e((BaseAd) target, view);
				break;
			default:
				UninstallConfirmActivity.RemoveAdSuccessDialog.dismissAndFinish((UninstallConfirmActivity.RemoveAdSuccessDialog) target, view);
				break;
		}
	}

	public final int kind;
	/**
	 * Must have the type that kind selects; a mismatch throws ClassCastException on click.
	 */
	public final Object target;
}
