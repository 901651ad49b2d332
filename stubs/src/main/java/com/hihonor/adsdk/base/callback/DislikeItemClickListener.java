/* Stand-in for the Honor ad SDK (not served here): only the members this app calls; loads end in the SDK's onFailed callback. */
package com.hihonor.adsdk.base.callback;

import android.view.View;

import com.hihonor.adsdk.base.bean.DislikeInfo;

public interface DislikeItemClickListener {
    void onFeedItemClick(int position, DislikeInfo dislikeInfo, View adView);

    void onShow();

    void onCancel();
}
