/*
 * Wraps one video player view as its only child, sizing and placing it to fill this group, and
 * forwards playback and geometry queries to it. The string commands "true", "false" and "toggle"
 * show or hide the player through its alpha state and visibility. Hiding pauses playback, and
 * showing starts it when autoplay is on and the player is ready. While the player is not playing,
 * a still image decoded from framePath is drawn over the child, decoded once and then cached.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.ViewGroup;

import java.util.Objects;

public final class VideoFrameView extends ViewGroup implements StringEventListener {
   public AnimationFrameSet config;
   /**
    * Decoded from framePath and reused on later draws; it stays null if decoding fails, and a
    * failed decode is retried on the next draw.
    */
   public Bitmap cachedBitmap;
   public VideoPlayer2 player;
   /**
    * Image file for the still frame; null means no frame is drawn.
    */
   public String framePath;

   public VideoFrameView(AnimationFrameSet config) {
      super(config.context);
      this.config = config;
      VideoFrameView.PlayerListener listener = new VideoFrameView.PlayerListener();
      VideoPlayer2 newPlayer = new VideoPlayer2(config, listener);
      this.player = newPlayer;
      this.addView(this.player);
   }

   @Override
   public final void applyVisibility(String state) {
      VideoPlayer2 currentPlayer = this.player;
      // Fails fast with NullPointerException if the player has been cleared.
      Objects.requireNonNull(currentPlayer);
      if (state.equals("true")) {
         MyAlphaAnimator alphaState = currentPlayer.alphaState;
         float alpha = alphaState.alpha;
         // Showing is skipped unless the player is fully transparent; an alpha of, say, 0.5 leaves
         // it as it is.
         if (alpha != 0.0F) {
            return;
         }

         alphaState.setAlpha(1.0F);
         // 0 is View.VISIBLE; the 4 used below is View.INVISIBLE, which keeps the player's layout
         // space.
         currentPlayer.setVisibility(0);
         if (currentPlayer.autoPlay && currentPlayer.ready) {
            currentPlayer.start();
         }
      } else if (state.equals("false")) {
         MyAlphaAnimator alphaState = currentPlayer.alphaState;
         float alpha = alphaState.alpha;
         // Hiding acts only on a fully opaque player.
         if (alpha == 1.0F) {
            alphaState.setAlpha(0.0F);
            currentPlayer.setVisibility(4);
            MediaPlayer mediaPlayer = currentPlayer.mediaPlayer;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
               currentPlayer.mediaPlayer.pause();
            }
         }
      } else if (state.equals("toggle")) {
         MyAlphaAnimator alphaState = currentPlayer.alphaState;
         float alpha = alphaState.alpha;
         // Any alpha other than 1, not only 0, counts as hidden here, so the player is shown.
         if (alpha == 1.0F) {
            alphaState.setAlpha(0.0F);
            currentPlayer.setVisibility(4);
            MediaPlayer mediaPlayer = currentPlayer.mediaPlayer;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
               currentPlayer.mediaPlayer.pause();
            }
         } else {
            alphaState.setAlpha(1.0F);
            currentPlayer.setVisibility(0);
            if (currentPlayer.autoPlay && currentPlayer.ready) {
               currentPlayer.start();
            }
         }
      }

   }

   @Override
   public final void dispatchDraw(Canvas canvas) {
      // Children are drawn first, so the still frame lands on top of the player.
      super.dispatchDraw(canvas);
      VideoPlayer2 currentPlayer = this.player;
      boolean isPlaying = currentPlayer.playing;
      boolean showFrame = false;
      boolean playing;
      if (isPlaying) {
         playing = true;
      } else {
         playing = false;
      }

      if (!playing) {
         showFrame = true;
      }

      // while the video is not playing, draw the still frame from file
      if (showFrame) {
         String path = this.framePath;
         if (path != null) {
            showFrame = true;
         } else {
            showFrame = false;
         }

         if (showFrame) {
            if (this.cachedBitmap == null) {
               this.cachedBitmap = BitmapFactory.decodeFile(this.framePath);
            }

            if (this.cachedBitmap != null) {
               // Scales the whole bitmap to this view's measured size, ignoring its aspect ratio.
               Rect bounds = new Rect(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
               canvas.drawBitmap(this.cachedBitmap, null, bounds, null);
            }
         }
      }

   }

   public final MediaPlayer getCurMediaplay() {
      return this.player.getmMediaPlayer();
   }

   public final int getCurPlayCount() {
      return this.player.getCurPlayCount();
   }

   public final float getCurProcess() {
      return this.player.getCurProcess();
   }

   public final float getHeightValue() {
      return this.player.getHeightValue();
   }

   @Override
   public final String getName() {
      return this.player.getName();
   }

   public final float getWidthValue() {
      return this.player.getWidthValue();
   }

   public final float getXValue() {
      return this.player.getXValue();
   }

   public final float getYValue() {
      return this.player.getYValue();
   }

   @Override
   public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      // The player always fills this group from its top-left corner, whatever bounds are passed
      // in.
      this.player.layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // This group takes exactly the size the player measures to under the same specs.
      this.player.measure(widthMeasureSpec, heightMeasureSpec);
      this.setMeasuredDimension(this.player.getMeasuredWidth(), this.player.getMeasuredHeight());
   }

   @Override
   public final void onReady(String name) {
   }

   @Override
   public final void onError(String name) {
   }

   public final void setSound(float volume) {
      this.player.setSound(volume);
   }

   public final void setVideoMute(boolean mute) {
      this.player.setVideoMute(mute);
   }

   public final class PlayerListener implements VideoPlayer2.VideoPlayerListener {
   }
}
