/*
 * Binds an ad into an app-download template that shows either a video or a single image and hides
 * the other. bindData picks the branch from the material format, queues the image load on the root
 * view, and then forces the volume layout hidden. setVolumeLayoutVisible is overridden to ignore
 * its argument, so every call, including the one in bindData, hides that layout. The player is
 * sized to a fixed 56dp square, and the hot-zone views are built around the download button.
 */
package com.hihonor.adsdk.picturetextad.viewholder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.util.DensityUtil2;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;
import com.hihonor.adsdk.picturetextad.R;

public class AppDownloadViewHolder extends PictureTextViewHolder {
    private final static String TAG = "AppDownloadViewHolder";

    private final ImageView adImageView;
    private final View adVideoContainer;

    public AppDownloadViewHolder(View itemView,
            OnVideoPlayListener onVideoPlayListener) {
        super(itemView, onVideoPlayListener);
        adImageView = itemView.findViewById(R.id.ad_image);
        adVideoContainer = findView(R.id.ad_video_container);
    }

    /**
     * Rounds only the bottom corners of the volume/time layout's background, and only when that
     * background is a GradientDrawable and cornerRadius is positive. GradientDrawable takes x/y
     * pairs in the order top-left, top-right, bottom-right, bottom-left. So with cornerRadius 8
     * the array is {0,0,0,0,8,8,8,8}: the top corners stay square. Any other drawable type is left
     * untouched.
     */
    private void applyCornerRadius2() {
        if (volumeTimeLayout == null) {
            Logger2.logDebug(TAG, "adVideoVolumeTimeLayout is null");
            return;
        }
        Drawable drawable = volumeTimeLayout.getBackground();
        if ((drawable instanceof GradientDrawable) && cornerRadius > 0) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            float bottomCornerRadius = cornerRadius;
            gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, bottomCornerRadius,
                    bottomCornerRadius, bottomCornerRadius, bottomCornerRadius});
        }
    }

    @Override
    public void bindData(BaseAd baseAd) {
        super.bindData(baseAd);
        // Format 1 keeps the video container, rounds the volume layout and removes the image view.
        // Any other format queues the image load and removes the video container.
        if (baseAd.getMaterialFormat() == 1) {
            applyCornerRadius2();
            adImageView.setVisibility(View.GONE);
        } else {
            // The load runs later from the root view's message queue, not inside this bind call.
            postBindImage(baseAd);
            adVideoContainer.setVisibility(View.GONE);
        }
        requestDeveloperLayout();
        setVolumeLayoutVisible(false);
    }

    @Override
    public void initBrandText(@NonNull BaseAd baseAd) {
        if (brandView == null) {
            return;
        }
        // This check returns quietly even though the parameter is annotated @NonNull.
        if (baseAd == null) {
            return;
        }
        brandView.setText(baseAd.getBrand());
    }

    @Override
    public void onVideoSizeChanged(AdVideoSize adVideoSize) {
        // The incoming video size is ignored: 56dp becomes both width and height, and also the
        // container width. For example, at density 3.0 the player gets a 168x168 size in a 168px
        // container.
        final int buttonVideoSize = DensityUtil2.dpToPx(56);
        final AdVideoSize size = new AdVideoSize(buttonVideoSize, buttonVideoSize);
        final int containersWith = buttonVideoSize;
        playerView.setVideoViewSize(size, 1, containersWith);
    }

    /**
     * get HotZone Views
     *
     * @return views
     */
    @Override
    public View[] getHotZoneViews() {
        final View barrierBottom = findView(R.id.ad_barrier_bottom);
        // The download button fills the first slot and the two middle slots are left null. The
        // last slot uses the bottom barrier, or defaultView when the layout has no such barrier.
        return new View[] {downloadButton, null, null, barrierBottom != null ? barrierBottom : defaultView};
    }

    private void bindImage(BaseAd baseAd) {
        loadImage2(context, baseAd, baseAd.getImages(), 0, adImageView, baseAd.getTrackUrl());
    }

    private void postBindImage(BaseAd baseAd) {
        rootView.post(() -> bindImage(baseAd));
    }

    // The volume layout is always hidden in this template.
    @Override
    public void setVolumeLayoutVisible(boolean doShow) {
        // doShow is dropped, so callers cannot make the volume layout visible in this template.
        super.setVolumeLayoutVisible(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.honor_ads_picture_text_video_reset_layout_app;
    }
}
