/*
 * Callback contract for one media URL's lifecycle: a start, progress reports with four timing and
 * position values, errors with a string, and an optional stop whose default does nothing.
 */
package unnamed;

import com.oplus.tblplayer.misc.MediaUrl;

/**
 * 媒体URL监听器接口
 */
public interface MediaUrlListener {
    void onUrlStarted(MediaUrl mediaUrl);

    void onUrlProgress(MediaUrl mediaUrl,
                       long sendTime,
                       long timeCost,
                       long location,
                       long current);

    void onUrlError(MediaUrl mediaUrl, String what);

    default void onUrlStopped(MediaUrl mediaUrl) {
        // 默认为空实现
    }
}
