/*
 * Reward video controller that starts playback as soon as the video is prepared, passing view,
 * context and listener unchanged to RewardVideoController.
 */
package com.hihonor.adsdk.reward.opt;

import android.content.Context;
import android.view.View;

import com.hihonor.adsdk.common.video.OnVideoPlayListener;

/**
 * 激励广告控制播放视频类
 */
public class RewardVideoPlayer extends RewardVideoController {

    /**
     * 参数初始化
     *
     * @param adView   广告视图
     * @param context  上下文
     * @param listener 播放回调
     */
    public RewardVideoPlayer(View adView, Context context,
                             OnVideoPlayListener listener) {
        super(adView, context, listener);
    }

    @Override
    public void onVideoPrepared() {
        startPlay();
    }

}
