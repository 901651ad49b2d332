/*
 * Binds an ad into a vertical video template with a capsule-style action view, showing either the
 * video container or one image. The volume layout is made visible for both formats. Brand and
 * developer text are hidden with INVISIBLE rather than GONE when empty, so their space stays
 * reserved. The player is given a fixed 224dp container width and mode 2, unlike the horizontal
 * templates. The first hot-zone slot is chosen from whichever flag or action view is currently
 * visible.
 */
package com.hihonor.adsdk.picturetextad.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.util.DensityUtil2;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;
import com.hihonor.adsdk.picturetextad.R;

/**
 * video vertical template
 *
 */
public class VerticalVideoViewHolder extends PictureTextViewHolder {

    private final static String TAG = "VerticalVideoViewHolder";

    private final ImageView adImageView;
    private final View adVideoContainer;

    public VerticalVideoViewHolder(View itemView,
            OnVideoPlayListener onVideoPlayListener) {
        super(itemView, onVideoPlayListener);
        // Replaces the inherited actionAdView with the capsule view. getHotZoneViews later reads
        // that view's visibility.
        actionAdView = findView(R.id.ads_action_ad_view_capsule);
        adImageView = findView(R.id.ad_image);
        adVideoContainer = findView(R.id.ad_video_container);
    }

    @Override
    public void bindData(BaseAd baseAd) {
        super.bindData(baseAd);
        if (baseAd == null) {
            Logger2.logError(TAG, "baseAd is null.");
            return;
        }
        if (baseAd.getMaterialFormat() == 1) {
            adImageView.setVisibility(View.GONE);
        } else {
            // For image material the inherited cornerRadius field is zeroed before the image load
            // is queued, so the deferred load runs with it at 0.
            cornerRadius = 0;
            postBindImage(baseAd);
            adVideoContainer.setVisibility(View.GONE);
        }
        // Called for both formats, unlike the templates that force the volume layout hidden.
        setVolumeLayoutVisible(true);
    }

    @Override
    public void initBrandText(@NonNull BaseAd baseAd) {
        if (brandView == null) {
            return;
        }
        // An empty or null brand makes the view INVISIBLE, which keeps its space in the layout,
        // and leaves the earlier text untouched.
        if (TextUtils.isEmpty(baseAd.getBrand())) {
            Logger2.logDebug(TAG, "brand is null");
            brandView.setVisibility(View.INVISIBLE);
        } else {
            brandView.setVisibility(View.VISIBLE);
            brandView.setText(baseAd.getBrand());
        }
    }

    @Override
    public void initDeveloperText(@NonNull BaseAd baseAd) {
        if (developerView == null) {
            return;
        }
        // Same rule as the brand text: an empty or null developer name keeps the view's space but
        // hides it.
        if (TextUtils.isEmpty(baseAd.getDeveloperName())) {
            Logger2.logDebug(TAG, "developName is null");
            developerView.setVisibility(View.INVISIBLE);
        } else {
            developerView.setVisibility(View.VISIBLE);
            developerView.setText(baseAd.getDeveloperName());
        }
    }


    @Override
    public void onVideoSizeChanged(AdVideoSize adVideoSize) {
        // The incoming video size is passed through unchanged, but the container width is fixed at
        // 224dp, for example 672px at density 3.0.
        final int containersWidth = DensityUtil2.dpToPx(224);
        playerView.setVideoViewSize(adVideoSize, 2, containersWidth);
    }

    /**
     * get HotZone Views
     *
     * @return views
     */
    @Override
    public View[] getHotZoneViews() {
        // The ad flag counts only while it is VISIBLE. If it is not, and the capsule action view
        // is visible, the left barrier is used instead. When neither applies, or the barrier is
        // missing, logoView fills the slot.
        View adFlagView = this.adFlagView != null &&
                this.adFlagView.getVisibility() == View.VISIBLE ? this.adFlagView : null;
        if (adFlagView == null && actionAdView != null &&
                actionAdView.getVisibility() == View.VISIBLE) {
            adFlagView = findView(R.id.ad_barrier_left);
        }
        final View barrierTop = findView(R.id.ad_barrier_top);
        // The third slot is always null, and brandView takes the last slot even when it is
        // INVISIBLE.
        return new View[] {adFlagView != null ? adFlagView : logoView,
            barrierTop, null, brandView};
    }

    private void bindImage(BaseAd baseAd) {
        loadImage2(context, baseAd, baseAd.getImages(), 0, adImageView, baseAd.getTrackUrl());
    }

    private void postBindImage(BaseAd baseAd) {
        rootView.post(() -> bindImage(baseAd));
    }

}
