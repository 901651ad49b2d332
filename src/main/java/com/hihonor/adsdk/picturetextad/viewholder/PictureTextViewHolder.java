/*
 * Binds one ad (BaseAd) into a recycled item view and keeps that view in step with the ad and, for
 * video material, with an embedded player. bindData is the entry point: it stores the ad, then
 * fills the title, download button, button animation, flags, brand, logo, disclosure links,
 * dividers, action view, corner radius, coupon and touch hot zone. When the material format is 1
 * it first looks up the video views and then configures the player, volume and duration. Player
 * callbacks arrive through the inner VideoListener, which updates the play button, time text and
 * end overlay and then forwards each event to the optional listener given to the constructor.
 * Subclasses can override onVideoSizeChanged, getHotZoneViews and getLayoutId, and onRecycled and
 * onDestroy undo the listeners and resources that binding set up.
 */
package com.hihonor.adsdk.picturetextad.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.action.ActionAdView;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.Style;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.base.player.HnPictureTextPlayerView;
import com.hihonor.adsdk.base.player.PlayerTimeUtils;
import com.hihonor.adsdk.base.report.WebPageReporter;
import com.hihonor.adsdk.base.report.event.source.ReportSourceProvider;
import com.hihonor.adsdk.base.referrer.AdPackageUtils;
import com.hihonor.adsdk.base.touch.TouchAreaExpander;
import com.hihonor.adsdk.base.widget.RadiusConstrainLayout;
import com.hihonor.adsdk.base.widget.RadiusFrameLayout;
import com.hihonor.adsdk.base.widget.animation.BreathingLightLayout;
import com.hihonor.adsdk.base.widget.animation.LightingAnimationView;
import com.hihonor.adsdk.base.widget.base.AdFlagCloseView;
import com.hihonor.adsdk.base.widget.base.AdSourceLogoView;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.base.widget.holder.common.BaseAdViewHolder;
import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.DisplayUtils;
import com.hihonor.adsdk.common.util.DividerUtils;
import com.hihonor.adsdk.common.util.DrawableUtils;
import com.hihonor.adsdk.common.util.ObjectUtils;
import com.hihonor.adsdk.common.util.ToastUtils;
import com.hihonor.adsdk.common.util.ViewUtils;
import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;
import com.hihonor.adsdk.picturetextad.PictureTextCouponView;
import com.hihonor.adsdk.picturetextad.R;

import java.text.MessageFormat;
import java.util.List;
import java.util.Objects;

/**
 * ClassName： PictureTextViewHolder
 * 一个视频物料View的holder
 */

public abstract class PictureTextViewHolder extends BaseAdViewHolder {

    private static final String LOG_TAG = "PictureDownloadViewHolder";
    private static final String VERSION_PREFIX = "v";
    private static final int DEFAULT_SIZE = 8;

    /**
     * Mute choice that is kept across binds: -1 means not chosen yet, so initVolume takes it from
     * the video; 0 means muted and 1 means sound on, which matches what toggleMute writes.
     */
    public int muteState = -1;

    public ImageView playButton;

    public PictureTextCouponView couponView;

    public ActionAdView actionAdView;

    /**
     * Context of the item view, used to read strings, dimensions and dp sizes for every bind.
     */
    public final Context context;

    public final HnDownloadButton downloadButton;

    public final BreathingLightLayout breathingLayout;

    public final LightingAnimationView lightingView;

    public final TextView titleView;

    public final TextView brandView;

    public final ImageView logoView;

    public final AdSourceLogoView adFlagView;

    public final TextView privacyView;

    public final TextView permissionsView;

    public final TextView introduceView;

    public final TextView versionView;

    public final TextView developerView;

    public RadiusConstrainLayout radiusLayout;

    /**
     * On attach, the play button is shown again only when a player exists, the end overlay is not
     * visible and the player cannot start on its own. Detaching needs no work, so the second
     * callback is empty.
     */
    private final View.OnAttachStateChangeListener playerAttachListener =
            new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(@NonNull View view) {
                    Logger2.info(LOG_TAG, "onViewAttachedToWindow");
                    if (Objects.isNull(playerView)) {
                        Logger2.error(LOG_TAG, "onViewAttachedToWindow adPlayerView is null");
                    } else if (endStubView != null && endStubView.getVisibility() == View.VISIBLE) {
                        Logger2.error(LOG_TAG,
                                "onViewAttachedToWindow adPlayerView mEndStubView is visible");
                    } else if (!playerView.canAutoPlay() && playButton != null) {
                        playButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(@NonNull View view) {
                }
            };

    /**
     * Restarts the breathing animation each time the layout is attached again. It is registered
     * only for button motion 1 and removed in onDestroy.
     */
    private final View.OnAttachStateChangeListener breathingLightListener =
            new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(@NonNull View view) {
                    Logger2.info(
                            LOG_TAG, "mBreathingLightListener#onViewAttachedToWindow");
                    if (breathingLayout != null) {
                        breathingLayout.startAnimation();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(@NonNull View view) {
                }
            };

    /**
     * Corner radius in pixels for radiusLayout. bindData resets it on every bind, from the theme
     * dimension or from the ad style.
     */
    public float cornerRadius;

    /**
     * Video of the current ad. It is set only by initVideoPlayer, so it stays null for non-video
     * material and for video ads without a Video object.
     */
    public Video video;

    /**
     * Ad of the current bind. bindData sets it before any helper runs, because several helpers
     * read this field instead of their parameter.
     */
    public BaseAd ad;

    public View volumeTimeLayout;

    public HnPictureTextPlayerView playerView;

    public TextView timeView;

    public View volumeLayout;

    public ImageView volumeView;

    public RadiusFrameLayout endRootLayout;
    /**
     * End overlay inflated from the ad_end_stub ViewStub. It stays null until the first time
     * showEndLayout(true) succeeds, and it is reused after that, since a ViewStub can only be
     * inflated once.
     */
    public View endStubView;
    /**
     * Kept so onDestroy can remove the exact listener that registerLayoutListener added to the
     * download button's tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Optional outside listener that gets every player event after this holder reacts. It is
     * cleared in onDestroy, so later callbacks forward nothing.
     */
    private OnVideoPlayListener videoListener;

    public int getMuteState() {
        return muteState;
    }

    public void setMuteState(int muteState) {
        this.muteState = muteState;
    }

    /**
     * Looks up every view that is common to both picture and video layouts. Any lookup may return
     * null when a layout lacks that id, which is why later helpers check each view. Video views
     * are looked up later, in findVideoViews.
     */
    public PictureTextViewHolder(View itemView, @Nullable OnVideoPlayListener videoListener) {
        super(itemView);
        context = itemView.getContext();

        downloadButton = (HnDownloadButton) findView(R.id.ad_download);

        breathingLayout = (BreathingLightLayout) findView(R.id.ads_click_layout);
        lightingView = (LightingAnimationView) findView(R.id.ads_lighting_animation);

        titleView = (TextView) findView(R.id.ad_title);
        brandView = (TextView) findView(R.id.ad_brand_name);
        logoView = (ImageView) findView(R.id.ad_brand_logo);

        adFlagView = (AdSourceLogoView) findView(R.id.ad_flag_view);
        adFlagCloseView = (AdFlagCloseView) findView(R.id.ad_close_view);

        privacyView = (TextView) findView(R.id.ad_privacy_view);
        permissionsView = (TextView) findView(R.id.ad_permissions_view);
        introduceView = (TextView) findView(R.id.ad_introduce_view);
        versionView = (TextView) findView(R.id.ad_version_view);

        developerView = (TextView) findView(R.id.ad_developer_view);

        actionAdView = (ActionAdView) findView(R.id.ads_action_ad_view);
        radiusLayout = (RadiusConstrainLayout) findView(R.id.layout_radius);

        couponView = (PictureTextCouponView) findView(R.id.ads_coupon_view);

        this.videoListener = videoListener;
    }

    // 播放结束或出错时的结束布局，首次显示时才inflate
    private void showEndLayout(boolean visible) {
        // Hiding the volume and time row before anything else keeps it and the overlay from
        // showing at the same time. Passing false shows the row again.
        Logger2.info(LOG_TAG, "setPlayFinishLayout,visible:" + visible);

        setVolumeLayoutVisible(!visible);
        // The stub is inflated only on the first request to show the overlay. Later calls just
        // toggle endStubView's visibility.
        if (visible && endStubView == null) {
            Logger2.info(LOG_TAG, "setPlayFinishLayout,inflate");
            ViewStub adEndStub = (ViewStub) findView(R.id.ad_end_stub);
            // If the layout has no stub, the method returns before the final visibility step, so
            // only the volume row change takes effect.
            if (adEndStub == null) {
                Logger2.debug(LOG_TAG, "adEndStub is null,return");
                return;
            }
            // The overlay content comes from getLayoutId, so a subclass can supply its own end
            // layout.
            adEndStub.setLayoutResource(getLayoutId());
            try {
                endStubView = adEndStub.inflate();
                if (endStubView == null) {
                    Logger2.error(LOG_TAG, "mEndStubView is null,return");
                    return;
                }

                endRootLayout = endStubView.findViewById(com.hihonor.adsdk.base.R.id.ad_video_end_root);
                if (endRootLayout != null) {
                    GradientDrawable grd = new GradientDrawable();
                    // The overlay root gets a flat background in the dark mask colour, built in
                    // code rather than taken from the layout.
                    int bgColor = rootView.getContext().getResources().getColor(R.color.honor_ads_magic_mask_regular_dark);
                    grd.setColor(bgColor);
                    endRootLayout.setBackground(grd);
                }

                View replayView = endStubView.findViewById(com.hihonor.adsdk.base.R.id.ad_video_replay);
                if (replayView != null) {
                    // Replay hides the overlay again through replayVideo.
                    replayView.setOnClickListener(this::replayVideo);
                }

                HnDownloadButton closeEndDownload = endStubView.findViewById(com.hihonor.adsdk.base.R.id.ad_download);
                if (closeEndDownload != null) {
                    // The overlay's own download button is bound to the same ad and with the same
                    // second argument, 1, as the main download button in initDownloadButton.
                    closeEndDownload.setBaseAd(ad, 1);
                }
            } catch (Exception e) {
                // A failed inflate is only logged. If endStubView is still null, the visibility
                // step below is skipped.
                Logger2.info(LOG_TAG, "setPlayFinishLayout,exception: " + e.getMessage());
            }
        }
        if (endStubView != null) {
            endStubView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Must run before initVideoPlayer, which dereferences every view set here. The volume and time
     * views get transparent backgrounds in code.
     */
    private void findVideoViews() {
        playerView = (HnPictureTextPlayerView) findView(R.id.ad_player_view);
        playButton = (ImageView) findView(R.id.ad_video_start);
        volumeTimeLayout = findView(R.id.ad_video_volume_time_layout);
        volumeLayout = findView(R.id.ad_video_volume);
        volumeLayout.setBackground(new ColorDrawable(Color.TRANSPARENT));
        volumeView = (ImageView) findView(R.id.ad_video_volume_view);

        timeView = (TextView) findView(R.id.ad_video_time);
        timeView.setBackground(new ColorDrawable(Color.TRANSPARENT));

        playerView.addOnAttachStateChangeListener(playerAttachListener);

    }

    private void initVolume() {
        Logger2.info(LOG_TAG, "initVolume,mute: " + muteState);
        // The video's own mute setting is used only while no choice has been stored. For example,
        // with muteState -1 and video.getMute() returning 0, the state becomes 0, the player is
        // muted and the volume-off icon is shown.
        if (muteState == -1) {
            muteState = video.getMute();
        }
        playerView.setMuted(muteState == 0);
        updateVolumeIcon(muteState == 0);
        volumeLayout.setOnClickListener(this::toggleMute);
    }

    /**
     * The parameter is the muted state that should now be shown: true shows the volume-off icon
     * and false shows the volume-on icon.
     */
    private void updateVolumeIcon(boolean isMute) {
        if (isMute) {
            Drawable image = DrawableUtils.getDrawable(
                    getItemView().getContext(), R.drawable.ic_honor_ads_volume_off);
            volumeView.setImageDrawable(image);
        } else {
            Drawable image = DrawableUtils.getDrawable(
                    getItemView().getContext(), R.drawable.ic_honor_ads_volume_on);
            volumeView.setImageDrawable(image);
        }
    }

    /**
     * Returns early when the ad has no video. The video views found earlier then stay unconfigured
     * and video stays null.
     */
    private void initVideoPlayer() {
        if (ad.getVideo() == null) {
            Logger2.error(LOG_TAG, "baseAd is null or getVideo is null.");
            return;
        }
        video = ad.getVideo();
        playerView.bindAd(ad);
        // Report fields are written as strings: autoplay and mute come from the video, while scene
        // is fixed at "1" and video type at "0".
        VideoReportBean videoReportBean = new VideoReportBean();
        videoReportBean.setAuStart(String.valueOf(video.getAutoPlay()));
        videoReportBean.setHasVoice(String.valueOf(video.getMute()));
        videoReportBean.setScene(String.valueOf(1));
        videoReportBean.setVideoType(String.valueOf(0));
        playerView.setVideoReportBean(videoReportBean);
        playerView.setVideoListener(new VideoListener());

        int coverWidth = video.getCoverWidth();
        int coverHeight = video.getCoverHeight();
        // A zero width or height would make the ratio zero or infinite, so the cover height is
        // only set when both are non-zero. Example: a 1280x720 cover gives a ratio of about 1.778,
        // so on a 1080-pixel-wide screen the height is 1080 / 1.778, truncated to 607.
        if (coverWidth != 0 && coverHeight != 0) {
            float ratio = coverWidth * 1.0F / coverHeight;
            int imgHeight = (int) (DisplayUtils.getScreenWidth(rootView.getContext()) / ratio);
            Logger2.info(LOG_TAG, "imgHeight: " + imgHeight);
            playerView.setVideoImageCoverHeight(imgHeight);
        }

        // The container is resized in a posted Runnable, so it runs after the current bind returns
        // and reads the player's final size at that point.
        rootView.post(new PlayerSizeUpdater(videoReportBean));

        bindStartClick();

        initVolume();

        // The duration is stored in seconds and turned into milliseconds, then formatted with
        // position 0 as the starting text.
        String duration = PlayerTimeUtils.formatTime(0L,
                video.getVideoDuration() * 1000L);
        timeView.setText(duration);

        // Click type tag 5 marks clicks on the player, while the title uses 2, so the shared
        // onAdClick can tell them apart.
        playerView.setTag(R.id.ad_common_click_type_tag, 5);
        playerView.setOnClickListener(this::onAdClick);
        int playState = playerView.getPlayState();
        Logger2.info(LOG_TAG, "initVideoPlayerView,current state:" + playState);
        // The play button is shown only while the player reports state 0. Any other state hides
        // it.
        if (playState == 0) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
        }

        // The volume and time row starts hidden. onVideoStart calls showEndLayout(false), which
        // shows it again.
        volumeTimeLayout.setVisibility(View.GONE);
    }

    /**
     * Starts playback again and removes the end overlay, which also brings back the volume and
     * time row.
     */
    private void replayVideo(View view) {
        Logger2.info(LOG_TAG, "pictureText replay--->start");
        playerView.replay();
        showEndLayout(false);
    }

    /**
     * Runs after layout (posted from initVideoPlayer). It tells the subclass the video's native
     * size, sends the report bean to the player again, and then sets the video container to the
     * player's final size.
     */
    public class PlayerSizeUpdater implements Runnable {

        private VideoReportBean reportBean;

        public PlayerSizeUpdater(VideoReportBean report) {
            reportBean = report;
        }

        @Override
        public void run() {
            AdVideoSize videoSize = new AdVideoSize(video.getVideoWidth(), video.getVideoHeight());

            onVideoSizeChanged(videoSize);

            playerView.setVideoReportBean(reportBean);

            View videoContainer = findView(R.id.ad_video_container);

            ViewGroup.LayoutParams params = videoContainer.getLayoutParams();

            AdVideoSize finalVideoSize = playerView.getFinalPlayerSize();
            // When the player has no final size yet, the container's existing layout params are
            // applied again unchanged.
            if (finalVideoSize != null) {
                params.width = finalVideoSize.getWidth();
                params.height = finalVideoSize.getHeight();
            }

            videoContainer.setLayoutParams(params);
        }
    }

    /**
     * Hook for subclasses. It receives the video's width and height from PlayerSizeUpdater before
     * the container is resized; the default does nothing.
     */
    public void onVideoSizeChanged(AdVideoSize videoSize) {
        // 视图尺寸发生变化，可以在此回调中变更视图
    }

    private void bindStartClick() {
        playButton.setOnClickListener(this::startVideo);
    }

    /**
     * States 5, 7 and 2 resume the current playback. Any other state starts from the video URL, or
     * from an empty URL when no video is bound.
     */
    private void startVideo(View view) {
        if (playerView == null) {
            Logger2.error(LOG_TAG, "pictureText--->start no adPlayerView");
            return;
        }
        int playState = playerView.getPlayState();
        Logger2.info(LOG_TAG, "pictureText--->start playStage:" + playState);
        if (5 == playState
                || 7 == playState
                || 2 == playState) {
            playerView.resume();
        } else {
            String videoUrl = video != null ? video.getVideoUrl() : "";
            playerView.start(videoUrl, true, 1);
        }
    }

    /**
     * Flips the player's mute state and records the new state: when it was muted, sound comes on
     * and muteState becomes 1; when it was not muted, it becomes muted and muteState becomes 0.
     * The icon gets the new muted state.
     */
    private void toggleMute(View view) {
        boolean isMuted = playerView.isMuted();
        Logger2.info(LOG_TAG, "onClick,muted: " + isMuted);
        playerView.setMuted(!isMuted);
        setMuteState(isMuted ? 1 : 0);
        updateVolumeIcon(!isMuted);
    }

    /**
     * Player callback bridge. Each method first updates this holder's views and then forwards the
     * same event to videoListener when that listener is not null. The constructor is private, so
     * only this holder creates it, in initVideoPlayer.
     */
    public class VideoListener extends OnVideoPlayListener {
        private VideoListener() {
        }

        @Override
        public void onVideoCoverReady() {
            super.onVideoCoverReady();
            ObjectUtils.ifPresent(videoListener, eventListener -> eventListener.onVideoCoverReady());
        }

        @Override
        public void onVideoCoverLoadFailed(@Nullable Exception exception) {
            super.onVideoCoverLoadFailed(exception);
            ObjectUtils.ifPresent(videoListener,
                    eventListener -> eventListener.onVideoCoverLoadFailed(exception));
        }

        @Override
        public void onVideoPrepare() {
            Logger2.info(LOG_TAG, "pictureText--->onVideoPrepare");
            playButton.setVisibility(View.GONE);
            ObjectUtils.ifPresent(videoListener,
                    eventListener -> eventListener.onVideoPrepare());
        }

        @Override
        public void onVideoPrepared() {
            Logger2.info(LOG_TAG, "pictureText--->onVideoPrepared");
            // After preparation the play button is shown again. Progress updates, start and resume
            // hide it.
            playButton.setVisibility(View.VISIBLE);
            ObjectUtils.ifPresent(videoListener,
                    eventListener -> eventListener.onVideoPrepared());
        }

        @Override
        public void onProgressUpdate(long currentPosition, long bufferedPosition,
                                     long duration) {
            // Each progress tick hides the play button and shows the position against the
            // duration, both in milliseconds as passed to PlayerTimeUtils.
            playButton.setVisibility(View.GONE);
            String time =
                    PlayerTimeUtils.formatTime(currentPosition, duration);
            timeView.setText(time);

            ObjectUtils.ifPresent(videoListener,
                    eventListener -> eventListener.onProgressUpdate(currentPosition,
                            bufferedPosition, duration));
        }

        /**
         * onVideoStart 开始
         */
        @Override
        public void onVideoStart() {
            Logger2.info(LOG_TAG, "pictureText--->onVideoStart");
            playButton.setVisibility(View.GONE);
            // Starting playback always removes a leftover end overlay and restores the volume and
            // time row.
            showEndLayout(false);
            ObjectUtils.ifPresent(videoListener,
                    eventListener -> eventListener.onVideoStart());
        }

        /**
         * onVideoPause 暂停
         */
        @Override
        public void onVideoPause() {
            Logger2.info(LOG_TAG, "pictureText--->onVideoPause");
            playButton.setVisibility(View.VISIBLE);
            ObjectUtils.ifPresent(videoListener,
                    eventListener -> eventListener.onVideoPause());
        }

        /**
         * onVideoResume 继续
         */
        @Override
        public void onVideoResume() {
            Logger2.info(LOG_TAG, "pictureText--->onVideoResume");
            playButton.setVisibility(View.GONE);
            ObjectUtils.ifPresent(videoListener,
                    eventListener -> eventListener.onVideoResume());
        }

        /**
         * onVideoEnd 停止（结束）
         */
        @Override
        public void onVideoEnd() {
            Logger2.info(LOG_TAG, "pictureText--->onVideoEnd");
            // The end of playback does not show the end overlay. The player is asked to replay
            // with argument 0, and only onVideoError shows the overlay.
            if (playerView != null) {
                playerView.replay(0);
            }
            ObjectUtils.ifPresent(videoListener,
                    eventListener -> eventListener.onVideoEnd());
        }

        /**
         * onVideoError 播放错误
         */
        @Override
        public void onVideoError(int errorCode, String errorMsg) {
            Logger2.info(LOG_TAG,
                    "pictureText--->onVideoError,errorCode: " + errorCode + ",message: " + errorMsg);
            // An error shows the end overlay, inflating it on first use, so the user can tap
            // replay.
            showEndLayout(true);
            ObjectUtils.ifPresent(videoListener,
                    eventListener -> eventListener.onVideoError(errorCode, errorMsg));
        }


        /**
         * onVideoBuffering 缓冲状态
         */
        @Override
        public void onVideoBuffering(boolean isBuffering) {
            Logger2.info(LOG_TAG, "pictureText--->onVideoBuffering,isBuffering:" + isBuffering);
            ObjectUtils.ifPresent(videoListener,
                    eventListener -> eventListener.onVideoBuffering(isBuffering));
        }

        @Override
        public void onVideoSizeChange(AdVideoSize videoSize) {
            super.onVideoSizeChange(videoSize);
            ObjectUtils.ifPresent(videoListener,
                    eventListener -> eventListener.onVideoSizeChange(videoSize));
        }

        @Override
        public void onVideoMute(boolean mute) {
            super.onVideoMute(mute);
            ObjectUtils.ifPresent(videoListener,
                    eventListener -> eventListener.onVideoMute(mute));
        }
    }

    /**
     * Hides the developer line when the name is null or empty. Otherwise it shows the name, and
     * initMessageDividers then uses that visibility.
     */
    public void initDeveloperText(@NonNull BaseAd baseAd) {
        if (developerView == null) {
            return;
        }
        if (TextUtils.isEmpty(baseAd.getDeveloperName())) {
            Logger2.info(LOG_TAG, "developName is null");
            developerView.setVisibility(View.GONE);
        } else {
            developerView.setVisibility(View.VISIBLE);
            developerView.setText(baseAd.getDeveloperName());
        }
    }

    @Override
    public void onDestroy() {
        // Removes the listeners that binding added and releases the player and action view. Each
        // step is guarded because the views may be missing or never set up for this ad.
        super.onDestroy();
        if (downloadButton != null && globalLayoutListener != null) {
            downloadButton.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        if (breathingLayout != null) {
            breathingLayout.removeOnAttachStateChangeListener(breathingLightListener);
        }
        if (playerView != null) {
            playerView.removeOnAttachStateChangeListener(playerAttachListener);
            playerView.release();
        }
        if (actionAdView != null) {
            actionAdView.release();
        }

        videoListener = null;
    }

    @Override
    public void onRecycled() {
        // Unlike onDestroy, recycling keeps the player and only detaches its proxy video listener
        // and scroll listener.
        super.onRecycled();
        if (playerView != null) {
            playerView.removeProxyVideoListener();
            playerView.removeScrollChangeListener();
        }
    }

    /**
     * The privacy link is always shown. With a URL, a tap opens web page type 1 and reports it.
     * Without one, a tap shows a toast whose text depends on whether the ad is a reserve ad.
     */
    private void initPrivacyText(@NonNull BaseAd baseAd) {
        if (privacyView == null) {
            return;
        }
        if (Objects.isNull(baseAd)) {
            Logger2.info(LOG_TAG, "initPrivacyText#baseAd is null");
            return;
        }

        privacyView.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(baseAd.getPrivacyAgreementUrl())) {
            Logger2.info(LOG_TAG, "privacyAgreement is null");
            if (AdPackageUtils.isReserveAd(baseAd)) {
                privacyView.setOnClickListener(this::showReservePrivacyToast);
            } else {
                privacyView.setOnClickListener(this::showGeneralPrivacyToast);
            }
        } else {
            privacyView.setOnClickListener((v) -> openWebPageType1(baseAd, v));
        }
    }

    /**
     * Same pattern as the privacy link, using web page type 2. The reserve check reads the field
     * ad, which bindData has already set to this same object.
     */
    private void initAuthorityText(@NonNull BaseAd baseAd) {
        if (permissionsView == null) {
            return;
        }
        if (Objects.isNull(baseAd)) {
            Logger2.info(LOG_TAG, "initAuthorityText#baseAd is null");
            return;
        }

        permissionsView.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(baseAd.getPermissionsUrl())) {
            Logger2.info(LOG_TAG, "permissionsUrl is null");
            if (AdPackageUtils.isReserveAd(ad)) {
                permissionsView.setOnClickListener(this::showReservePermissionToast);
            } else {
                permissionsView.setOnClickListener(this::showPermissionToast);
            }
        } else {
            permissionsView.setOnClickListener((v) -> openWebPageType2(baseAd, v));
        }
    }

    private void showReservePrivacyToast(View view) {
        String message = context.getString(R.string.ads_reserve_developer_not_provide_privacy);
        ToastUtils.showToast(message);
    }

    private void showGeneralPrivacyToast(View view) {
        String message = context.getString(R.string.ads_developer_not_provide_privacy);
        ToastUtils.showToast(message);
    }

    private void showReservePermissionToast(View view) {
        String message = context.getString(R.string.ads_reserve_developer_not_provide_permission);
        ToastUtils.showToast(message);
    }

    private void showPermissionToast(View view) {
        String message = context.getString(R.string.ads_developer_not_provide_permission);
        ToastUtils.showToast(message);
    }

    /**
     * When the ad's skip hot zone size is above 0, the close view's own touch delegate is turned
     * off and TouchAreaExpander sets the enlarged touch area on the root. The close icon and any
     * views from getHotZoneViews are passed along.
     */
    public void updateHotZone(@NonNull BaseAd baseAd) {
        if (!(rootView instanceof ViewGroup)) {
            Logger2.error(LOG_TAG, "updateHotZone rootView is not ViewGroup,return");
            return;
        }
        if (adFlagCloseView == null) {
            Logger2.error(LOG_TAG, "updateHotZone adFlagCloseView is null,return");
            return;
        }
        boolean needHotZone = baseAd.getSkipHotZoneSize() > 0;
        adFlagCloseView.setDisableTouchDelegate(needHotZone);
        TouchAreaExpander.updateHotZoneByTouchDelegate(baseAd
                , (ViewGroup) rootView, adFlagCloseView.getIvClose(), getHotZoneViews());
    }

    /**
     * Three cases. With an intro URL, the text is the introduce string and a tap opens page type
     * 3. Without one and with package type 0, the source string opens page type 4 if a home page
     * exists; otherwise the view is hidden. Without one and any other package type, the introduce
     * string shows a toast when tapped.
     */
    private void initIntroduceText(@NonNull BaseAd baseAd) {
        if (introduceView == null) {
            return;
        }
        if (Objects.isNull(baseAd)) {
            Logger2.info(LOG_TAG, "initIntroduceText#baseAd is null");
            return;
        }

        if (TextUtils.isEmpty(baseAd.getIntroUrl())) {
            Logger2.info(LOG_TAG, "introUrl is null");
            if (baseAd.getPkgType() == 0) {
                if (TextUtils.isEmpty(baseAd.getHomePage())) {
                    Logger2.info(LOG_TAG, "homePage is null");
                    introduceView.setVisibility(View.GONE);
                } else {
                    introduceView.setVisibility(View.VISIBLE);
                    introduceView.setText(context.getText(com.hihonor.adsdk.base.R.string.ads_source_cn));
                    introduceView.setOnClickListener((v) -> openWebPageType4(baseAd, v));
                }
            } else {
                introduceView.setVisibility(View.VISIBLE);
                introduceView.setText(context.getText(com.hihonor.adsdk.base.R.string.ads_introduce_cn));
                if (AdPackageUtils.isReserveAd(baseAd)) {
                    introduceView.setOnClickListener(this::showReserveIntroduceToast);
                } else {
                    introduceView.setOnClickListener(this::showIntroduceToast);
                }
            }
        } else {
            introduceView.setVisibility(View.VISIBLE);
            introduceView.setText(context.getText(com.hihonor.adsdk.base.R.string.ads_introduce_cn));
            introduceView.setOnClickListener((v) -> openWebPageType3(baseAd, v));
        }
    }

    private void showReserveIntroduceToast(View view) {
        String message = context.getString(R.string.ads_reserve_developer_not_provide_introduce);
        ToastUtils.showToast(message);
    }

    private void showIntroduceToast(View view) {
        String message = context.getString(R.string.ads_developer_not_provide_introduce);
        ToastUtils.showToast(message);
    }

    /**
     * Prefixes the version with "v", so an app version of "3.2.1" is shown as "v3.2.1". An empty
     * version hides the view.
     */
    private void initVersionText(@NonNull BaseAd baseAd) {
        if (versionView == null) {
            return;
        }
        if (TextUtils.isEmpty(baseAd.getAppVersion())) {
            Logger2.info(LOG_TAG, "appVersion is null");
            versionView.setVisibility(View.GONE);
        } else {
            versionView.setVisibility(View.VISIBLE);
            versionView.setText(MessageFormat.format("{0}{1}", VERSION_PREFIX, baseAd.getAppVersion()));
        }
    }

    /**
     * Only the first divider is checked for null. DividerUtils gets the five text views with a
     * divider between each pair, in display order, and decides which dividers show. This must run
     * after all the text helpers have set visibility.
     */
    private void initMessageDividers() {
        View firstDividing = findView(R.id.honor_ads_message_dividing_0);
        View secondDividing = findView(R.id.honor_ads_message_dividing_1);
        View thirdDividing = findView(R.id.honor_ads_message_dividing_2);
        View fourthDividing = findView(R.id.honor_ads_message_dividing_3);
        if (firstDividing == null) {
            return;
        }
        DividerUtils.updateDividers(developerView,
                firstDividing, privacyView, secondDividing, permissionsView,
                thirdDividing, introduceView, fourthDividing, versionView);
    }

    /**
     * Applies equal 6dp margins on all sides of the download button through
     * ViewUtils.updateMargin. It is called only for button motion 1.
     */
    private void bindDownloadClick() {
        ViewUtils.updateMargin(downloadButton, this::applyMargins);
    }

    private void applyMargins(ViewGroup.MarginLayoutParams margin) {
        int defaultSize = DisplayUtils.dp2px(context, 6.0F);
        margin.setMargins(defaultSize, defaultSize, defaultSize, defaultSize);
    }

    /**
     * Keeps the lighting view the same size as the download button on every global layout pass.
     * The listener is kept in a field so onDestroy can remove it.
     */
    private void registerLayoutListener() {
        if (downloadButton != null) {
            globalLayoutListener = this::updateDownloadSize;
            downloadButton.getViewTreeObserver()
                    .addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    private void updateDownloadSize() {
        if (lightingView == null) {
            return;
        }
        // Returning when the size already matches matters, because setting layout params starts
        // another layout pass, which would fire this global layout listener again.
        ViewGroup.LayoutParams params = lightingView.getLayoutParams();
        if (params.width == downloadButton.getWidth()
                && params.height == downloadButton.getHeight()) {
            return;
        }
        params.width = downloadButton.getWidth();
        params.height = downloadButton.getHeight();
        lightingView.setLayoutParams(params);
    }

    /**
     * Hook for subclasses to list extra views for the touch hot zone. The default returns null.
     */
    public View[] getHotZoneViews() {
        return null;
    }


    /**
     * Acts on volumeTimeLayout, the row that holds volume and time. It does nothing before
     * findVideoViews has run or when the row is missing.
     */
    public void setVolumeLayoutVisible(boolean isVolumeLayoutVisible) {
        View volumeLayout = volumeTimeLayout;
        if (volumeLayout != null) {
            volumeLayout.setVisibility(isVolumeLayoutVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Layout inflated into the end stub by showEndLayout. A subclass can override it.
     */
    public int getLayoutId() {
        return R.layout.honor_ads_picture_text_video_reset_layout;
    }

    /**
     * Loads the image at the given index with reporting turned on. When the list is null or has no
     * entry at that index, the URL passed to the loader is null. The common track URLs of trackUrl
     * go with the request.
     */
    public void loadImage2(final Context context, final BaseAd baseAd,
                           final List<String> photoUrls, final int index, final ImageView imageView, @NonNull final TrackUrl trackUrl) {
        Logger2.info(LOG_TAG, "Call load image.");
        if (baseAd == null || imageView == null) {
            Logger2.error(LOG_TAG, "baseAd or adImageView is null!");
            return;
        }

        String imageUrl = null;
        if (Objects.nonNull(photoUrls) && photoUrls.size() > index) {
            imageUrl = photoUrls.get(index);
        }

        GlideLoadBuild.Builder builder = new GlideLoadBuild.Builder().setContext(context).setNeedReport(true).setUrl(imageUrl)
                .setBaseEventBean(ReportSourceProvider.create(baseAd)).setAdUnitId(baseAd.getAdUnitId())
                .setImageView(imageView);
        builder.setCommonTrackUrls(trackUrl.getCommons());
        builder.build().loadImage();
    }

    public void requestBrandLayout() {
        View brandName = brandView;
        if (brandName != null) {
            brandName.requestLayout();
        }
    }

    public void requestDeveloperLayout() {
        View developer = developerView;
        if (developer != null) {
            developer.requestLayout();
        }
    }

    /**
     * Order matters: ad is stored first because helpers read the field, video views are set up
     * before the rest, the dividers come after every text view's visibility is set, and the hot
     * zone is set last once the close view is final.
     */
    public void bindData(BaseAd baseAd) {
        if (baseAd == null) {
            Logger2.info(LOG_TAG, "bindData baseAd is null");
            return;
        }

        ad = baseAd;
        // The theme's small corner radius is the default. A style on the ad replaces it with its
        // border radius turned from dp to pixels.
        cornerRadius = context.getResources().getDimension(R.dimen.honor_ads_magic_corner_radius_small);
        Style style = baseAd.getStyle();
        if (style != null) {
            cornerRadius = DisplayUtils.dp2px(context, style.getBorderRadius());
        }

        if (baseAd.getMaterialFormat() == 1) {
            findVideoViews();
            initVideoPlayer();
        }
        initTitle(baseAd);
        initDownloadButton(baseAd);
        initButtonMotion(baseAd);

        initAdFlag(baseAd);
        initCloseFlag(baseAd);
        initBrandText(baseAd);
        initLogo(baseAd);

        initPrivacyText(baseAd);
        initIntroduceText(baseAd);
        initAuthorityText(baseAd);
        initVersionText(baseAd);

        initDeveloperText(baseAd);
        initMessageDividers();
        initActionView();
        applyCornerRadius();
        initCoupon();
        updateHotZone(baseAd);
    }

    /**
     * Motion 1 gives the download button margins and starts the breathing animation, which
     * restarts on each reattach. Motion 2 shows the lighting view and keeps it sized to the
     * button. Any other value starts no motion.
     */
    private void initButtonMotion(@NonNull BaseAd baseAd) {
        int buttonMotion = baseAd.getBtnMotion();
        if (breathingLayout != null && buttonMotion == 1) {
            bindDownloadClick();
            breathingLayout.startAnimation();
            breathingLayout.addOnAttachStateChangeListener(breathingLightListener);
        }

        if (lightingView != null && buttonMotion == 2) {
            lightingView.setVisibility(View.VISIBLE);
            registerLayoutListener();
        }
    }

    /**
     * The action view is shown and bound only for action types that ActionAdView supports.
     * Otherwise its visibility is left as the layout set it.
     */
    private void initActionView() {
        if (actionAdView == null) {
            return;
        }

        if (ad == null) {
            return;
        }

        if (ActionAdView.isSupportActionType(ad.getActionType())) {
            actionAdView.setVisibility(View.VISIBLE);
            actionAdView.setActionEventListener(this::onAdClick);
            actionAdView.bindAd(ad);
        }
    }

    /**
     * A close flag of 0 hides the close view, and any other value shows it.
     */
    private void initCloseFlag(@NonNull BaseAd baseAd) {
        if (adFlagCloseView != null) {
            Logger2.info(LOG_TAG, "adFlagClose :" + baseAd.getCloseFlag());
            adFlagCloseView.setVisibility(baseAd.getCloseFlag() == 0 ? View.GONE : View.VISIBLE);
        }
    }


    public void initBrandText(@NonNull BaseAd baseAd) {
        if (brandView == null) {
            return;
        }

        if (TextUtils.isEmpty(baseAd.getBrand())) {
            Logger2.info(LOG_TAG, "brand is null");
            brandView.setVisibility(View.GONE);
        } else {
            brandView.setVisibility(View.VISIBLE);
            brandView.setText(baseAd.getBrand());
        }
    }

    /**
     * Titles are tagged with click type 2 so the shared onAdClick handler can tell a title tap
     * from other click sources.
     */
    private void initTitle(@NonNull BaseAd baseAd) {
        if (titleView != null) {
            Logger2.info(LOG_TAG, "title：" + baseAd.getTitle());
            titleView.setText(baseAd.getTitle());
            titleView.setTag(R.id.ad_common_click_type_tag, 2);
            titleView.setOnClickListener(this::onAdClick);
        }
    }

    /**
     * Loads the brand logo with 8dp rounded corners. The dp size is worked out with the SDK's
     * global context, and common track URLs are added only when the ad has a track URL object.
     */
    private void initLogo(@NonNull BaseAd baseAd) {
        if (logoView != null) {
            int radius = DisplayUtils.dp2px(HnAds.get().getContext(), 8.0F);
            GlideLoadBuild.Builder builder = new GlideLoadBuild.Builder().setContext(context).setNeedReport(true)
                    .setUrl(baseAd.getLogo())
                    .setBaseEventBean(ReportSourceProvider.create(baseAd))
                    .setAdUnitId(baseAd.getAdUnitId())
                    .setCornerRadius(radius)
                    .setImageView(logoView);
            if (baseAd.getTrackUrl() != null) {
                builder.setCommonTrackUrls(baseAd
                        .getTrackUrl().getCommons());
            }
            builder.build()
                    .loadImage();
        }
    }

    private void initDownloadButton(@NonNull BaseAd baseAd) {
        if (downloadButton != null) {
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setBaseAd(baseAd, 1);
        }
    }

    /**
     * An ad flag of 0 hides the source logo view, but the ad is bound to it in every case.
     */
    private void initAdFlag(@NonNull BaseAd baseAd) {
        if (adFlagView != null) {
            Logger2.info(LOG_TAG, "adFlag :" + baseAd.getAdFlag());
            adFlagView.setVisibility(baseAd.getAdFlag() == 0 ? View.GONE : View.VISIBLE);
            adFlagView.setBaseAd(baseAd);
        }
    }

    /**
     * The coupon is shown only when the ad has coupon info and a promotion purpose of 2. A tap
     * goes to the same onAdClick as other ad clicks.
     */
    private void initCoupon() {
        if (couponView == null) {
            return;
        }

        if (ad != null && ad.getCouponInfo() != null && ad.getPromotionPurpose() == 2) {
            couponView.setVisibility(View.VISIBLE);
            couponView.setBaseAd(ad);
            couponView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureTextViewHolder.this.onAdClick(v);
                }
            });
        }
    }

    /**
     * Opens web page type 1 for the ad and reports the same type. The view argument is not used;
     * it is there so the method fits a click-listener lambda. The next three methods do the same
     * for types 2, 3 and 4.
     */
    private static void openWebPageType1(BaseAd baseAd, View view) {
        WebPermissionsActivity.open(baseAd, 1);
        WebPageReporter.report(1, baseAd);
    }

    private static void openWebPageType2(BaseAd baseAd, View view) {
        WebPermissionsActivity.open(baseAd, 2);
        WebPageReporter.report(2, baseAd);
    }

    private static void openWebPageType3(BaseAd baseAd, View view) {
        WebPermissionsActivity.open(baseAd, 3);
        WebPageReporter.report(3, baseAd);
    }

    private static void openWebPageType4(BaseAd baseAd, View view) {
        WebPermissionsActivity.open(baseAd, 4);
        WebPageReporter.report(4, baseAd);
    }

    /**
     * A negative radius is skipped, so radiusLayout keeps its current radius.
     */
    private void applyCornerRadius() {
        if (radiusLayout != null && cornerRadius >= 0) {
            radiusLayout.setRadius(cornerRadius);
        }
    }
}
