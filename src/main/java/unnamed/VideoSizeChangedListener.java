/*
 * When the video's pixel size arrives, resizes the player container to keep the video's aspect
 * ratio. "fill" changes nothing. "fit_width" keeps the width and derives the height, and
 * "fit_height" does the reverse. The container's position moves by half the size change so it
 * stays centred, and then a layout is requested.
 */
package unnamed;

import android.media.MediaPlayer;

public final class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {

    public final VideoPlayer2 playerContainer;

    public VideoSizeChangedListener(VideoPlayer2 videoPlayer2) {
        this.playerContainer = videoPlayer2;
    }

    @Override // android.media.MediaPlayer.OnVideoSizeChangedListener
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i2) {
        DimensionValue position;
        if (this.playerContainer.scaleMode.equals("fill")) {
            return;
        }
        // A zero width or height is skipped to avoid dividing by zero.
        if (!(i == 0 || i2 == 0)) {
            float f2 = 0.0f;
            if (this.playerContainer.scaleMode.equals("fit_width")) {
                // Example: width 400 with a 1920x1080 video gives height 225. If the height was
                // 300, f4 is -37.5 and y grows by 37.5.
                float f3 = (this.playerContainer.widthValue.value * i2) / i;
                DimensionValue b = this.playerContainer.heightValue;
                float f4 = (f3 - b.value) / 2.0f;
                b.setValue(f3);
                f2 = this.playerContainer.getYValue();
                position = this.playerContainer.yPosition;
                position.setValue(f2 - f4);
            } else if (this.playerContainer.scaleMode.equals("fit_height")) {
                float f5 = (this.playerContainer.heightValue.value * i) / i2;
                DimensionValue b2 = this.playerContainer.widthValue;
                float f6 = (f5 - b2.value) / 2.0f;
                b2.setValue(f5);
                f2 = this.playerContainer.getXValue();
                position = this.playerContainer.xPosition;
                position.setValue(f2 - f6);
            }
            this.playerContainer.requestLayout();
        }
    }
}
