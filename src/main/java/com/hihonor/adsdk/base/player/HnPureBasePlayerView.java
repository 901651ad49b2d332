/*
 * When the custom-player feature flag is on, playback moves to a VideoPlayerAdapter: the factory
 * builds it, and start, replay and setVideoReportBean drive mPlayerAdapter instead of the parent's
 * logic. When the flag is off, every override except onDetachedFromWindow defers to the
 * superclass. All state is inherited: mPlayerAdapter, mVideoReportBean, mVideoUrl and
 * startPlayTime. start and replay store the play action on the report bean before the adapter is
 * called.
 */
package com.hihonor.adsdk.base.player;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.base.referrer.UrlUtil;
import com.hihonor.adsdk.base.track.report.event.PlayErrorReport;
import com.hihonor.adsdk.base.track.report.event.params.ReportParams;
import com.hihonor.adsdk.base.track.report.provider.ReportSourceProvider;
import com.hihonor.adsdk.common.log.Logger;
import com.hihonor.adsdk.common.video.PlayerAdapter;
import com.hihonor.adsdk.common.video.PlayerAdapterFactory;
import com.hihonor.adsdk.common.video.feature.PlayerFeatures;

/**
 * 播放视图基类：开启自定义播放器时改用 VideoPlayerAdapter 进行播放、重播与上报
 */
public abstract class HnPureBasePlayerView extends HnBasePlayerView {
    public HnPureBasePlayerView(@NonNull Context context) {
        super(context);
    }

    public HnPureBasePlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HnPureBasePlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public PlayerAdapterFactory.AdapterFactory getAdapterFactory() {
        if (!PlayerFeatures.isCustomPlayerEnabled()) {
            return super.getAdapterFactory();
        }
        // The URL is read from mVideoUrl when createAdapter runs, not when this factory is built,
        // so a URL set between the two is the one the adapter gets.
        return new PlayerAdapterFactory.AdapterFactory() {
            @NonNull
            @Override
            public PlayerAdapter createAdapter(Context context) {
                VideoPlayerAdapter adapter = new VideoPlayerAdapter(context);
                adapter.setVideoUrl(mVideoUrl);
                return adapter;
            }
        };
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAdPlayerContentView == null) {
            Logger.info(getLogTag(), "onDetachedFromWindow contentView is null");
        } else {
            Logger.info(getLogTag(), "onDetachedFromWindow contentView removeAllViews");
            // Runs after the parent's detach handling and empties the player content container, so
            // a later attach starts from a container with no children.
            mAdPlayerContentView.removeAllViews();
        }
    }

    @Override
    public void replay(int playAction) {
        if (!PlayerFeatures.isCustomPlayerEnabled()) {
            super.replay(playAction);
        } else {
            Logger.info(getLogTag(), "replay");
            // Copied to a local so the null check and the replayVideo call use one reference; with
            // no adapter the replay is skipped, and so is the play-action update.
            PlayerAdapter adapter = mPlayerAdapter;
            if (adapter != null) {
                if (mVideoReportBean != null) {
                    mVideoReportBean.setPlayAction(playAction);
                }
                adapter.replayVideo();
            }
        }
    }

    @Override
    public void setVideoReportBean(VideoReportBean videoReportBean) {
        super.setVideoReportBean(videoReportBean);
        if (PlayerFeatures.isCustomPlayerEnabled()) {
            // The bean reaches the adapter only if a VideoPlayerAdapter already exists; otherwise
            // just the player type is set on the bean here.
            videoReportBean.setPlayerType(5);
            if (mPlayerAdapter instanceof VideoPlayerAdapter) {
                VideoPlayerAdapter adapter = (VideoPlayerAdapter) mPlayerAdapter;
                adapter.bindReportBean(videoReportBean);
            }
        }
    }

    @Override
    public void start(String url, boolean useCache, int playAction) {
        if (!PlayerFeatures.isCustomPlayerEnabled()) {
            super.start(url, useCache, playAction);
            return;
        }

        if (mVideoReportBean != null) {
            mVideoReportBean.setPlayAction(playAction);
        }

        // Only the first start stamps the time, so repeated starts keep the earliest value while
        // it stays nonzero.
        if (startPlayTime == 0) {
            startPlayTime = SystemClock.elapsedRealtime();
        }
        // The play action is already on the report bean when reportTriggerStart runs.
        reportTriggerStart(playAction);
        Logger.info(getLogTag(), "#start#Call player view start method#useCache:" + useCache + ", videoUrl = "
                + UrlUtil.maskUrl(url) + ", playAction = " + playAction);
        if (hasAdapter()) {
            mPlayerAdapter.startPlay(url);
        } else {
            // Without an adapter nothing plays; a PlayErrorReport built from the default report
            // params is sent instead.
            Logger.warn(getLogTag(), "start,none adapter!!!");
            ReportParams params = ReportSourceProvider.defaultParams();
            PlayErrorReport me = new PlayErrorReport("", params, 30057, "start play, but none adapter.");
            me.report();
        }
    }
}
