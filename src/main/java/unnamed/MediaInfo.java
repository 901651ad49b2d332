/*
 * Mutable holder for the attributes of one media item: URL, type, video size and rate, audio
 * sample rate, MIME types, and decoders with their types.
 */
package unnamed;

import com.oplus.tblplayer.Constants;

public final class MediaInfo implements Constants {
    public String mediaUrl;
    public int type;
    /**
     * Width, height and videoFps start at -1 until set; the decoder types start at 0.
     */
    public int width = -1;
    public int height = -1;
    public float videoFps = -1;
    public int audioSampleRate;
    public String videoMimeType;
    public String audioMimeType;
    public String videoDecoder;
    public int videoDecoderType = 0;
    public String audioDecoder;
    public int audioDecoderType = 0;

    public MediaInfo() {
    }

    public MediaInfo(String mediaUrl, int type) {
        this.mediaUrl = mediaUrl;
        this.type = type;
    }

    @Override
    public final String toString() {
        // mediaPlayerName always prints as null and bitrate as -1, since neither is stored in
        // fields.
        return "MediaInfo{"
                + "mediaPlayerName=" + null
                + ", mediaUrl=" + mediaUrl
                + ", width=" + width
                + ", height=" + height
                + ", bitrate=" + -1
                + ", videoMimeType=" + videoMimeType
                + ", audioMimeType=" + audioMimeType
                + ", videoFps=" + videoFps
                + ", audioSampleRate=" + audioSampleRate
                + ", videoDecoder=" + videoDecoder
                + ", videoDecoderType=" + videoDecoderType
                + ", audioDecoder=" + audioDecoder
                + ", audioDecoderType=" + audioDecoderType
                + "}";
    }
}
