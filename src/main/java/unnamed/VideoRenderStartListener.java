/*
 * Reacts to the media player's first-rendered-frame notice. It drops the frame view's cached
 * bitmap and posts a runnable to the view's handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;

public final class VideoRenderStartListener implements MediaPlayer.OnInfoListener
{
    public final VideoPlayer2 owner;
    
    public VideoRenderStartListener(final VideoPlayer2 owner) {
        this.owner = owner;
    }
    
    @Override
    public final boolean onInfo(final MediaPlayer player, final int what, final int extra) {
        // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START
        if (what == 3) {
            final VideoPlayer2.VideoPlayerListener listener = this.owner.playerListener;
            if (listener != null) {
                // The owner's listener must be a VideoFrameView.VideoPlayer, or this cast fails.
                final VideoFrameView.VideoPlayer videoPlayer = (VideoFrameView.VideoPlayer)listener;
                final Bitmap cachedBitmap = videoPlayer.frameView.cachedBitmap;
                // Recycles the cached bitmap only once and clears the reference so the view stops
                // using it.
                if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                    videoPlayer.frameView.cachedBitmap.recycle();
                    videoPlayer.frameView.cachedBitmap = null;
                }
                final Handler handler = videoPlayer.frameView.getHandler();
                // getHandler returns null while the view is not attached, and then the runnable is
                // skipped.
                if (handler != null) {
                    // A zero delay still defers RenderStartRunnable until the handler's queue
                    // reaches it.
                    handler.postDelayed(new RenderStartRunnable(videoPlayer), 0L);
                }
            }
        }
        // Returning false tells MediaPlayer the info was not handled, for every info code.
        return false;
    }
}
