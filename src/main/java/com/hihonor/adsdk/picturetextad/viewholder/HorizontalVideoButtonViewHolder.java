package com.hihonor.adsdk.picturetextad.viewholder;

import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

/**
 * video volume template
 *
 */
public class HorizontalVideoButtonViewHolder extends HorizontalVideoViewHolder {

    public HorizontalVideoButtonViewHolder(View itemView,
            OnVideoPlayListener onVideoPlayListener) {
        super(itemView, onVideoPlayListener);
    }

    /**
     * Bind ad information to the component and show the volume layout
     */
    @Override
    public void bindData(BaseAd baseAd) {
        super.bindData(baseAd);
        // Runs even for a null baseAd, because the parent's null check only returns from the
        // parent method.
        setVolumeLayoutVisible(true);
    }

}
