/*
 * Sizes and loads the picture for an interstitial image template, building on the base adapter.
 * setupImageView picks a width as a share of the screen width by device class (unfolded foldable,
 * pad, or phone) and derives a height from it. It applies both to the image view and the
 * container, then loads the ad's images and finishes view setup. getFlags supplies layout flags
 * that depend on orientation, while bindAd and release only delegate to the base class.
 */
package com.hihonor.adsdk.interstitial.imagetemplate;

import android.app.Activity;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.referrer.DeviceUtil;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.DensityUtil2;
import com.hihonor.adsdk.interstitial.InterstitialUtil;

public class InterstitialImageTemplateTwoAdapter extends InterstitialBaseAdapter {

    private static final String TAG = "InterstitialImageTemplateTwoAdapter";

    @Override
    public void setupImageView() {

        // If the context or the ad is missing, the method returns before any view is sized or any
        // image is loaded.
        if (mContext == null) {
            Logger2.log(TAG, "setViewLoadImage mContext is null");
            return;
        }

        if (mBaseAd == null) {
            Logger2.log(TAG, "setViewLoadImage mBaseAd is null");
            return;
        }
        float density = InterstitialUtil.getDensity(mBaseAd);
        int imageViewWidth = 0;
        int imageViewHeight = 0;
        // 大屏
        if (DeviceUtil.isFoldScreenDevice() && !DeviceUtil.isFolded()) {
            Logger2.log(TAG, "setViewLoadImage device is foldingScreenFull");
            // Integer math truncates at each step, so a screen width of 1080 gives 972 and then
            // 729.
            imageViewWidth = InterstitialUtil.getScreenWidth(mBaseAd) * 90 / 100 * 75 / 100;
            int height1 = imageViewWidth;
            // The height is the width divided by the density and rounded up, so 729 / 3.0 = 243.
            int height2 = (int) Math.ceil(height1 / density);
            imageViewHeight = height2;
        } else if (DeviceUtil.isPad(HnAds.get().getContext())) { // pad
            Logger2.log(TAG, "setViewLoadImage device is pad");
            imageViewWidth = InterstitialUtil.getScreenWidth(mBaseAd) * 90 / 100 * 70 / 100;
            int height1 = imageViewWidth;
            int height2 = (int) Math.ceil(height1 / density);
            imageViewHeight = height2;
        } else { // 手机
            Logger2.log(TAG, "setViewLoadImage device is phone");
            // For a phone, a width of 1080 gives 918 and then 688, and with density 3.0 the height
            // is ceil(229.33) = 230.
            imageViewWidth = InterstitialUtil.getScreenWidth(mBaseAd) * 85 / 100 * 75 / 100;
            int height1 = imageViewWidth;
            int height2 = (int) Math.ceil(height1 / density);
            imageViewHeight = height2;
        }

        // The image view and the container get the same size before the images are loaded.
        setViewSize(mImageView, imageViewWidth, imageViewHeight);

        setViewSize(mContainer, imageViewWidth, imageViewHeight);

        //加载图片
        loadImages(mContext, mBaseAd.getImages(), 0, mContainer,
                mBaseAd.getTrackUrl());
        setupViews();
    }

    @Override
    public void bindAd(BaseAd baseAd,Activity activity) {
        super.bindAd(baseAd,activity);
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * 按屏幕状态返回图片布局标志
     *
     * @return Boolean[]
     */
    @Override
    public Boolean[] getFlags() {
        // Landscape and portrait return opposite values in each of the four positions.
        if (DensityUtil2.isLandscape()) {
            return new Boolean[]{false, true, true, false};
        }
        return new Boolean[]{true, false, false, true};
    }
}
