/*
 * Sizes a horizontal reward video for foldable screens by fitting it to the container width first,
 * then refitting to the container height when the width-fit result is too tall; the player view,
 * container dimensions and adapt mode are inherited state.
 */
package com.hihonor.adsdk.reward.opt;

import android.content.Context;
import android.view.View;

import com.hihonor.adsdk.common.log.Logger;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

import java.util.Objects;

/**
 * 横屏视频自适应折叠屏适配逻辑
 */
public class HorizontalFoldingRewardHolder extends RewardHolderBase {

    private static final String TAG = "RewardHolderBaseHorizontalByMaxAdaptFolding";

    public HorizontalFoldingRewardHolder(View view, Context c, final OnVideoPlayListener videoPlayListener) {
        super(view, c, videoPlayListener);
    }

    @Override
    public void zoomVideoHorizontal() {
        // Without a player view there is nothing to size, so it logs and leaves the layout
        // unchanged.
        if (Objects.isNull(adPlayerView)) {
            Logger.error(TAG, "AdPlayerView is null");
            return;
        }
        // Width-based sizing runs first; the check below compares the resulting player height with
        // the container height.
        adPlayerView.setVideoViewSize(containerWidth, 1, adaptMode);
        // Fall back to height-based sizing when the width-fitted video is taller than the container
        if (adPlayerView.getFinalPlayerSize().getHeight() > containerHeight) {
            Logger.info(TAG, "zoomVideoBaseHorizontalByMaxAdaptFolding() resize for horizontal & horizontal");
            fitVideoToHeight();
        }
    }
}
