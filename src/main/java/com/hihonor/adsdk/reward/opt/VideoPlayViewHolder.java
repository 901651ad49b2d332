/*
 * Plays the reward video: its start hook just calls playVideo from RewardHolderBase, which
 * receives the play listener through the constructor.
 */
package com.hihonor.adsdk.reward.opt;

import android.content.Context;
import android.view.View;

import com.hihonor.adsdk.common.video.OnVideoPlayListener;

public class VideoPlayViewHolder extends RewardHolderBase {
    public VideoPlayViewHolder(View view, Context context, OnVideoPlayListener onVideoPlayListener) {
        super(view, context, onVideoPlayListener);
    }

    @Override
    public void startVideoPlayback() {
        playVideo();
    }
}
