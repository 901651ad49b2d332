/*
 * Binds an ad into a horizontal video template and shows either the video container or a single
 * image. For templates that TemplateLayouts reports as large, updateHotZone expands touch areas
 * through an overlay on the root view, anchored on the close icon and the views from
 * getHotZoneViews. Other templates use the inherited behaviour. The player width comes from the
 * root view's measured width minus its start and end padding. The screen width stands in when the
 * root view has not been measured.
 */
package com.hihonor.adsdk.picturetextad.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.touch.TouchAreaExpander;
import com.hihonor.adsdk.common.util.DensityUtil2;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;
import com.hihonor.adsdk.picturetextad.R;
import com.hihonor.adsdk.picturetextad.layout.TemplateLayouts;

/**
 * video template
 *
 */
public class HorizontalVideoViewHolder extends PictureTextViewHolder {

    private final static String TAG = "HorizontalVideoViewHolder";

    private final ImageView adImageView;
    private final View adVideoContainer;

    public HorizontalVideoViewHolder(View itemView,
            @Nullable OnVideoPlayListener onVideoPlayListener) {
        super(itemView, onVideoPlayListener);
        adImageView = findView(R.id.ad_image);
        adVideoContainer = findView(R.id.ad_video_container);
    }

    /**
     * Bind information of an advertisement to a view holder. For video material the image is
     * hidden, otherwise the image is loaded and the video container is hidden.
     *
     */
    @Override
    public void bindData(BaseAd baseAd) {
        super.bindData(baseAd);
        // The null check comes after super.bindData, so the base class sees a null ad before this
        // method logs and returns.
        if (baseAd == null) {
            Logger2.logError(TAG, "baseAd is null.");
            return;
        }
        if (baseAd.getMaterialFormat() == 1) {
            adImageView.setVisibility(View.GONE);
        } else {
            postBindImage(baseAd);
            adVideoContainer.setVisibility(View.GONE);
        }
        // This holder does not touch the volume layout; HorizontalVideoButtonViewHolder builds on
        // it and turns the volume layout on after this bind.
        requestBrandLayout();
    }

    @Override
    public void updateHotZone(@NonNull BaseAd baseAd) {
        // Only large templates take the overlay path; every other template id falls through to the
        // base implementation.
        boolean isLargeTemplate = TemplateLayouts.isLargeTemplate(baseAd.getTemplateId());
        if (isLargeTemplate) {
            // The overlay needs a ViewGroup root to attach to; otherwise the hot zone is left as
            // it was.
            if (!(rootView instanceof ViewGroup)) {
                Logger2.logError(TAG, "updateHotZone rootView is not ViewGroup,return");
                return;
            }
            // The overlay is anchored on the close icon inside adFlagCloseView, so without that
            // view no expansion is done.
            if (adFlagCloseView == null) {
                Logger2.logError(TAG, "updateHotZone adFlagCloseView is null,return");
                return;
            }
            TouchAreaExpander.updateHotZoneByOverlay(baseAd, (ViewGroup) rootView,
                    adFlagCloseView.getIvClose(), getHotZoneViews());
        } else {
            super.updateHotZone(baseAd);
        }
    }

    @Override
    public void onVideoSizeChanged(AdVideoSize adVideoSize) {
        final int rootVMesWidth = rootView.getMeasuredWidth();
        final int rootPaddingStart = rootView.getPaddingStart();
        final int rootPaddingEnd = rootView.getPaddingEnd();
        Logger2.logDebug(TAG, "rootVMesWidth :" + rootVMesWidth + ",rootPaddingStart: "
                + rootPaddingStart + ",rootPaddingEnd: " + rootPaddingEnd);
        // A measured width of 0 means the root has not gone through layout yet, so the screen
        // width is used instead. For example, with a measured width of 1080 and 48px padding on
        // each side, the container width is 1080 - 48 - 48 = 984.
        final int screenWith = rootVMesWidth == 0 ? DensityUtil2.getScreenWidth() : rootVMesWidth;
        final int containersWith = screenWith - rootPaddingStart - rootPaddingEnd;
        playerView.setVideoViewSize(adVideoSize, 1, containersWith);

    }

    /**
     * get HotZone Views
     *
     * @return views
     */
    @Override
    public View[] getHotZoneViews() {
        final View barrierLeft = findView(R.id.ad_barrier_left);
        final View barrierTop = findView(R.id.ad_barrier_top);
        final View barrierBottom = findView(R.id.ad_barrier_bottom);
        // Each barrier falls back when the layout lacks it: the left barrier to downloadButton and
        // the bottom barrier to defaultView. The top barrier has no fallback and may be null, and
        // the third slot is always null.
        return new View[] {barrierLeft != null ? barrierLeft : downloadButton,
            barrierTop, null, barrierBottom != null ? barrierBottom : defaultView};
    }

    private void bindImage(BaseAd baseAd) {
        loadImage2(context, baseAd, baseAd.getImages(), 0, adImageView, baseAd.getTrackUrl());
    }

    private void postBindImage(BaseAd baseAd) {
        // Queued on the root view so the image load runs after the current bind work.
        rootView.post(() -> bindImage(baseAd));
    }

    @Override
    public int getLayoutId() {
        return R.layout.honor_ads_picture_text_video_reset_layout_and_download_button;
    }
}
