/*
 * Binds an ad into a three-image template, loading image indexes 0, 1 and 2 of the ad's image list
 * into three fixed image views. There is no video branch: all three loads are queued together on
 * the root view after the base binding. Hot-zone views are built around the download button and
 * the top and bottom barriers.
 */
package com.hihonor.adsdk.picturetextad.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;
import com.hihonor.adsdk.picturetextad.R;

public class ThreePictureAdViewHolder extends PictureTextViewHolder {

    private final static String TAG = "ThreePictureAdViewHolder";
    private final static String ASPECT_RATIO = "3:2";

    private final ImageView adImageView;
    private final ImageView adImageView2;
    private final ImageView adImageView3;

    public ThreePictureAdViewHolder(View itemView,
            OnVideoPlayListener onVideoPlayListener) {
        super(itemView, onVideoPlayListener);
        adImageView = findView(R.id.ad_image);
        adImageView2 = findView(R.id.ad_image2);
        adImageView3 = findView(R.id.ad_image3);
    }

    /**
     * Each view takes the list entry at its own fixed index. The same list and track URL are
     * passed to all three loads.
     */
    private void bindImages(BaseAd baseAd) {
        loadImage2(context, baseAd, baseAd.getImages(), 0, adImageView, baseAd.getTrackUrl());
        loadImage2(context, baseAd, baseAd.getImages(), 1, adImageView2, baseAd.getTrackUrl());
        loadImage2(context, baseAd, baseAd.getImages(), 2, adImageView3, baseAd.getTrackUrl());
    }

    @Override
    public void bindData(BaseAd baseAd) {
        super.bindData(baseAd);
        if (baseAd == null) {
            return;
        }
        // The three loads run later from the root view's queue, after requestBrandLayout has
        // already been called.
        rootView.post(() -> bindImages(baseAd));
        requestBrandLayout();
    }

    /**
     * get HotZone Views
     *
     * @return views
     */
    @Override
    public View[] getHotZoneViews() {
        final View barrierTop = findView(R.id.ad_barrier_top);
        final View barrierBottom = findView(R.id.ad_barrier_bottom);
        // The top barrier has no fallback and may be null. The bottom barrier falls back to
        // defaultView.
        return new View[] {downloadButton, barrierTop,
            null, barrierBottom != null ? barrierBottom : defaultView};
    }

}
