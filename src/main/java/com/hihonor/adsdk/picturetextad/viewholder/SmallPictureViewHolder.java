/*
 * Binds an ad into a small-picture template where one image or video sits beside the text. Like
 * the other templates, it shows one of the two and removes the other. The player is sized from the
 * media block's own measured width, with the height derived at a 3:2 width-to-height ratio. The
 * volume layout is forced hidden, because setVolumeLayoutVisible ignores its argument.
 */
package com.hihonor.adsdk.picturetextad.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.util.DensityUtil2;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;
import com.hihonor.adsdk.picturetextad.R;

public class SmallPictureViewHolder extends PictureTextViewHolder {

    private final static String TAG = "SmallPictureViewHolder";

    /**
     * Parent of the image and video views; its measured width drives the player size in
     * onVideoSizeChanged.
     */
    private final View imageOrVideoLayout;
    private final ImageView adImageView;
    private final View adVideoContainer;

    public SmallPictureViewHolder(View itemView, OnVideoPlayListener onVideoPlayListener) {
        super(itemView, onVideoPlayListener);
        imageOrVideoLayout = findView(R.id.ad_image_or_video_layout);
        adImageView = findView(R.id.ad_image);
        adVideoContainer = findView(R.id.ad_video_container);
    }

    @Override
    public void bindData(BaseAd baseAd) {
        super.bindData(baseAd);
        // This return comes after super.bindData, so the base class still handles the null ad
        // first.
        if (baseAd == null) {
            return;
        }
        if (baseAd.getMaterialFormat() == 1) {
            adImageView.setVisibility(View.GONE);
        } else {
            postBindImage(baseAd);
            adVideoContainer.setVisibility(View.GONE);
        }
        requestBrandLayout();
        setVolumeLayoutVisible(false);
    }

    @Override
    public void onVideoSizeChanged(AdVideoSize adVideoSize) {
        int rootVMesWidth = imageOrVideoLayout.getMeasuredWidth();
        Logger2.logDebug(TAG, "rootVMesWidth :" + rootVMesWidth);
        // Not measured yet: use 30% of the screen width; the height keeps a 3:2 ratio.
        rootVMesWidth = rootVMesWidth == 0 ? (int) (DensityUtil2.getScreenWidth() *
                0.3F) : rootVMesWidth;
        // Height is width × 0.2 / 0.3, which is two thirds of the width. For example, on a 1080px
        // screen with no measured width, the width is 324 and the height is about 216. The int
        // casts truncate, so float rounding can drop a pixel.
        final int rootVMesHeight = (int) (rootVMesWidth * 0.2F /
                0.3F);
        final AdVideoSize size = new AdVideoSize(rootVMesWidth, rootVMesHeight);
        final int containersWith = rootVMesWidth;
        // The computed size replaces the incoming video size, and the width also serves as the
        // container width.
        playerView.setVideoViewSize(size, 1, containersWith);

    }

    /**
     * get HotZone Views
     *
     * @return views
     */
    @Override
    public View[] getHotZoneViews() {
        final View barrierRight = findView(R.id.ad_barrier_right);
        // Unlike the other templates, no slot falls back to another view. The right barrier is
        // null when the layout lacks it, and defaultView fills the last slot.
        return new View[]{downloadButton, titleView, barrierRight, defaultView};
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
        // The argument is ignored, so the call in bindData and any external call both hide the
        // volume layout.
        super.setVolumeLayoutVisible(false);
    }

}
