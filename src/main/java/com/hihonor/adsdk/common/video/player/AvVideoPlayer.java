/*
 * Plays a video URL through AVPlayer onto a TextureView and turns the player's callbacks into
 * BaseVideoPlayer notifications. startUri builds a local data source on the same cache directory
 * AvPlayerCache uses and prepares it. When the player reports state 3, the code applies the mute
 * setting and starts playback; state 4 starts a once-a-second progress loop on the main thread.
 * Position and duration given to callers are whatever that loop last stored. The first
 * SurfaceTexture obtained is kept and reattached to any TextureView created later, until release
 * frees it.
 */
package com.hihonor.adsdk.common.video.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.video.BaseVideoPlayer;
import com.hihonor.mcs.media.datasource.AVLocalSource;
import com.hihonor.mcs.media.player.AVPlayer;

import java.io.File;

import unnamed.ExceptionMessages;

public class AvVideoPlayer extends BaseVideoPlayer implements AVPlayer.OnPlaybackStateChangedListener,
        AVPlayer.OnVolumeChangedListener, AVPlayer.OnErrorListener,
        AVPlayer.OnInfoListener, TextureView.SurfaceTextureListener, AVPlayer.OnVideoSizeChangedListener {

    private static final String TAG = "HonorAvPlayer";
    /**
     * Shared with AvPlayerCache so preloads and playback use one directory under the app cache
     * dir; the ratio goes to every AVLocalSource built in either class.
     */
    public static final String CACHE_DIR_NAME = "HONOR_AVPLAYER";
    public static final float CACHE_SIZE_RATIO = 0.25f;
    /**
     * startTime is set in startUri after prepare; elapsedTime is the time from then until start
     * succeeded and is passed to notifyPrepared.
     */
    private long startTime;
    private long elapsedTime;
    private SurfaceTexture surfaceTexture;
    private Surface surface;

    private AVPlayer player;
    private TextureView textureView;
    private String cachePath = "";
    private long currentPosition;
    private long duration;
    private long lastPosition;
    /**
     * Runs of updateProgress posted through this handler happen on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable progressRunnable = this::updateProgress;

    public AvVideoPlayer(Context context) {
        super(context);
        // Failures here are logged rather than thrown, so the object is still built and the
        // TextureView below is always created.
        try {
            player = new AVPlayer(context);
            cachePath = super.context.getCacheDir().getCanonicalPath()
                    + File.separator + CACHE_DIR_NAME;
            File cacheFile = new File(cachePath);
            if (!cacheFile.exists()) {
                boolean mkdirs = cacheFile.mkdirs();
                Logger2.debug(getLogTag(), "create cache file:" + mkdirs);
            }
            player.setOnPlaybackStateChangedListener(this);
            player.setOnVideoSizeChanged(this);
            player.setOnVolumeChangedListener(this);
            player.setOnErrorListener(this);
            player.setOnInfoListener(this);
        } catch (Exception e) {
            String msg = "AdMediaPlayer, init media player error msg is ";
            Logger2.error(getLogTag(), ExceptionMessages.appendMessage(e, new StringBuilder(msg)));
        }
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
    }

    private void updateProgress() {
        // Returning without reposting ends the loop when the view is hidden or the player is not
        // playing; only state 4 or resume start it again. If reading the position throws, no
        // repost happens either.
        if (textureView.getVisibility() != View.VISIBLE) {
            Logger2.info(getLogTag(), "updateProgress#player view is invisible");
            return;
        }
        try {
            if (isPlaying()) {
                long newPos = player.getCurrentPosition() / 1000;
                // Position and duration are both divided: 15000 becomes 15.
                long currDuration = player.getDuration() / 1000;

                // Reposted before the fields and notification, so an exception from notifyProgress
                // is caught below without stopping the loop.
                mainHandler.postDelayed(progressRunnable, 1000);
                duration = currDuration;
                currentPosition = newPos;
                notifyProgress(newPos, lastPosition, currDuration);
            }
        } catch (Exception e) {
            Logger2.info(getLogTag(),
                    ExceptionMessages.appendMessage(e, new StringBuilder("updateProgress error msg is ")));
        }
    }

    private String getLogTag() {
        // Appends the instance hash so log lines from several players can be told apart.
        return TAG + this.hashCode();
    }

    @Override
    public View getPlayerView() {
        // A view that has no SurfaceTexture yet is replaced by a new one when a context exists;
        // when that view's texture arrives, onSurfaceTextureAvailable reattaches the kept texture
        // instead of giving the player a new surface.
        if (!textureView.isAvailable()) {
            if (super.context != null) {
                textureView = new TextureView(super.context);
                textureView.setSurfaceTextureListener(this);
            }
        }
        return textureView;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        Logger2.debug(getLogTag(), "onVideoSizeChanged ——> width：" + width + "， height：" + height);
    }

    @Override
    public void onInfo(int what, String extra) {
        try {
            Logger2.debug(getLogTag(), "onInfo.what=%s, extra=%s", what, extra);
            // 3: video rendering started
            if (what == 3) {
                Logger2.debug(getLogTag(), "AV_EVENT_VIDEO_RENDERING_START" + extra);
            }
        } catch (Exception e) {
            Logger2.error(getLogTag(),
                    ExceptionMessages.appendMessage(e, new StringBuilder("mediaPlayer onInfo error msg is ")));
        }
    }

    public void onCompletion() {
        Logger2.debug(getLogTag(), "onCompletion.");
        Logger2.error("RewardActivityTAG", "onCompletion.");
        // The flag is set before notifying so listeners see it; startUri clears it again.
        super.isCompleted = true;
        notifyCompletion();
    }

    @Override
    public boolean isPlaying() {
        try {
            return player.isPlaying();
        } catch (Exception e) {
            Logger2.error(getLogTag(),
                    ExceptionMessages.appendMessage(e, new StringBuilder("isPlaying, isPlaying error: ")));
        }
        return false;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Logger2.error(getLogTag(), "onPlaybackStateChanged ——> state：" +
                state + "/" + getPlayerState());
        switch (state) {
            case 3:
                // Volume follows isMuted before start. If start throws, elapsedTime keeps its
                // previous value, yet notifyPrepared still fires with its second argument measured
                // now.
                try {
                    if (super.isMuted) {
                        player.setVolume(0f);
                    } else {
                        player.setVolume(1f);
                    }
                    player.start();
                    elapsedTime = SystemClock.elapsedRealtime() - startTime;
                } catch (Exception e) {
                    Logger2.info(getLogTag(), "onPrepared#player start exception msg is %s",
                            e.getMessage());
                }
                notifyPrepared(elapsedTime, SystemClock.elapsedRealtime() - startTime, 0);
                break;
            case 4:
                notifyPlayStart();
                // Kicks the progress loop at once; it then reposts itself every 1000 ms while
                // playing.
                updateProgress();
                break;
            case 5:
                notifyPaused();
                break;
            // States 7 and 8 are both treated as completion.
            case 7:
            case 8:
                onCompletion();
                break;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        Logger2.debug(getLogTag(),
                "onSurfaceTextureAvailable,width: " + width + "height: " + height);
        try {
            // The first texture wins: it is wrapped in a single Surface handed to the player.
            // Later calls, such as for a view made by getPlayerView, put the kept texture back on
            // the current view if the view carries a different one, so the player keeps drawing to
            // the same Surface.
            if (this.surfaceTexture == null) {
                this.surfaceTexture = surfaceTexture;
                if (surface == null) {
                    surface = new Surface(this.surfaceTexture);
                }
                player.setAndroidSurfaceDirect(surface);
            } else if (textureView != null) {
                // reattach the kept texture to a recreated view
                SurfaceTexture existTexture = textureView.getSurfaceTexture();
                if (existTexture != this.surfaceTexture) {
                    textureView.setSurfaceTexture(this.surfaceTexture);
                }
            }
        } catch (Exception e) {
            String msg = "onSurfaceTextureAvailable#set Surface Texture exception! msg is %s";
            Logger2.info(getLogTag(), ExceptionMessages.appendMessage(e, new StringBuilder(msg)));
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        Logger2.debug(getLogTag(), "onSurfaceTextureDestroyed");
        // Returning false while a texture is kept tells TextureView not to release it, so it
        // outlives view recreation and is freed in release(). The field is set on the first
        // available callback, so this normally returns false.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        Logger2.debug(getLogTag(),
                "onSurfaceTextureSizeChanged," + "width: " + width + ",height: " + height);
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }

    @Override
    public void onVolumeChanged(float volume) {
        Logger2.debug(getLogTag(), "onVolumeChanged ——>" + volume);
    }

    @Override
    public void pause() {
        Logger2.info(getLogTag(), "------pause status:" + getPlayerState());
        player.pause();
        // Stops the loop so no progress is reported while paused.
        mainHandler.removeCallbacks(progressRunnable);
    }

    @Override
    public void release() {
        Logger2.info(getLogTag(), "------release:" + getPlayerState());
        // The player, texture and surface each have their own try block, so a failure in one step
        // does not keep the others from being freed.
        try {
            if (null != player) {
                player.stop();
                player.releaseAsync();
                player.setOnPlaybackStateChangedListener(null);
                player.setOnVideoSizeChanged(null);
                player.setOnVolumeChangedListener(null);
                player.setOnErrorListener(null);
                player.setOnInfoListener(null);
                mainHandler.removeCallbacks(progressRunnable);
            }
        } catch (Exception e) {
            Logger2.info(getLogTag(),
                    ExceptionMessages.appendMessage(e, new StringBuilder("release error, current player not init."
                    + "mes is ")));
        }
        try {
            if (null != surfaceTexture) {
                surfaceTexture.release();
            }
        } catch (Exception e) {
            Logger2.info(getLogTag(),
                    ExceptionMessages.appendMessage(e, new StringBuilder("release error, current mSurfaceTexture not init."
                    + "mes is ")));
        }
        try {
            if (null != surface) {
                surface.release();
                surface = null;
            }
        } catch (Exception e) {
            Logger2.info(getLogTag(),
                    ExceptionMessages.appendMessage(e, new StringBuilder("release error, current mSurface not init."
                    + "mes is ")));
        }
    }

    @Override
    public void replay() {
        Logger2.info(getLogTag(), "------replay:" + getPlayerState());
        try {
            // Replay only happens from state 7 or above, which includes both states
            // onPlaybackStateChanged treats as completion. It reloads the stored URL from the
            // start through startUri rather than seeking.
            if (getPlayerState() >= 7) {
                startUri(super.videoUrl);
            }
        } catch (Exception e) {
            Logger2.debug(getLogTag(), "resume#player resume exception msg is %s", e.getMessage());
        }
    }

    @Override
    public void resume() {
        Logger2.info(getLogTag(), "------resume#player:" + getPlayerState());
        // Only states 5 or 6 are resumed. Removing before posting leaves a single pending progress
        // run even if the loop is already scheduled.
        if (getPlayerState() == 5 || getPlayerState() == 6) {
            player.start();
            mainHandler.removeCallbacks(progressRunnable);
            mainHandler.post(progressRunnable);
        }
    }

    @Override
    public void seekTo(long position) {
        Logger2.info(getLogTag(), "------seekTo:" + position);
        player.seekTo(position, 2);
    }

    @Override
    public void setCacheEnable(boolean enable) {

    }

    @Override
    public void setMuted(boolean muted) {
        super.setMuted(muted);
        Logger2.info(getLogTag(), "setMuted:" + muted);
        try {
            if (muted) {
                player.setVolume(0f);
            } else {
                player.setVolume(1f);
            }
            if (player.isPlaying()) {
                this.notifyMuteChanged(muted);
            }
        } catch (Exception e) {
            String msg = "setMuted call mediaPlayer set Volume error msg is ";
            Logger2.error(getLogTag(), ExceptionMessages.appendMessage(e, new StringBuilder(msg)));
        }
    }

    @Override
    public void startUri(String videoUrl) {
        // A null or empty URL is ignored with only a debug log.
        if (TextUtils.isEmpty(videoUrl)) {
            String desc = "handleVideoUrl path is null";
            Logger2.debug(getLogTag(), desc);
            return;
        }
        int playerState = getPlayerState();
        Logger2.info(getLogTag(), "------start uri:" + playerState);
        super.isCompleted = false;
        // Any state other than 1 is stopped before the new data source is set.
        if (getPlayerState() != 1) {
            player.stop();
        }
        super.videoUrl = videoUrl;
        try {
            // Any failure in building, setting or preparing the source reports error 30054 with
            // observer state 0, and startTime is then left unchanged.
            AVLocalSource dataSource = new AVLocalSource(super.context, videoUrl,
                    cachePath, CACHE_SIZE_RATIO);
            player.setDataSource(dataSource, super.context);
            player.prepare();
            Logger2.error(getLogTag(), "has prepare: " + getPlayerState());
            // Taken after prepare returns; onPlaybackStateChanged measures elapsedTime from this
            // point.
            startTime = SystemClock.elapsedRealtime();
            notifyPreparing();
        } catch (Exception e) {
            String msg = "start path ex. msg = ";
            Logger2.info(getLogTag(), ExceptionMessages.appendMessage(e, new StringBuilder(msg)));
            notifyError(30054, "set data source error.", 0);
        }
    }

    @Override
    public void onError(int what, String extra) {
        // observerState is 1 when the player state is 4 or more, else 0; for example, an error in
        // state 5 reports 1 and one in state 3 reports 0.
        int observerState = (player.getState() >= 4) ? 1 : 0;
        String format = "onError.what=%s, extra=%s";
        String desc = String.format(format, what, extra);
        Logger2.error(getLogTag(), desc);
        notifyError(what, desc, observerState);
    }

    @Override
    public int getBufferedPercentage() {
        return 0;
    }

    @Override
    public long getBufferedPosition() {
        // Download progress from AVPlayer is cast to long, which drops any fraction.
        return (long) player.getDownloadProgress();
    }

    @Override
    public long getCurrentPosition() {
        // Returns the seconds value stored by updateProgress, not a fresh query. Like getDuration,
        // it stays 0 until the loop first runs and keeps its last value after the loop stops.
        return currentPosition;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public int getState() {
        // The raw AVPlayer state is mapped by CacheStatsCounter.convertState before it reaches
        // callers.
        return CacheStatsCounter.convertState(getPlayerState());
    }

    private int getPlayerState() {
        return player.getState();
    }

}
