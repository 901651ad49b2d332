/*
 * Player holder variant whose only change is sizing the player view with crop type fixed at 1 and
 * the stored video width and height.
 */
package com.hihonor.adsdk.reward.opt;

import android.content.Context;
import android.view.View;

import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

import java.util.Objects;

public class RewardHolderBaseHorizontalByMin extends RewardHolderBase {

    private static final String TAG = "RewardHolderBaseHorizontalByMin";

    public RewardHolderBaseHorizontalByMin(View rootView, Context context, OnVideoPlayListener playListener) {
        super(rootView, context, playListener);
    }

    @Override
    public void updateVideoViewSize() {
        // Without a player view there is nothing to size, so it logs and returns.
        if (Objects.isNull(adPlayerView)) {
            Logger2.w(TAG, "AdPlayerView is null");
            return;
        }
        int realCropType = 1;
        adPlayerView.setVideoViewSize(videoWidth, realCropType, videoHeight);
    }
}
