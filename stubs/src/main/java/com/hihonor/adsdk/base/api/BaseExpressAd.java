/* Stand-in for the Honor ad SDK (not served here): only the members this app calls; loads end in the SDK's onFailed callback. */
package com.hihonor.adsdk.base.api;

import android.view.View;

import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;

public interface BaseExpressAd {
    void setAdListener(AdListener listener);

    void setDislikeClickListener(DislikeItemClickListener listener);

    View getExpressAdView();

    void release();
}
