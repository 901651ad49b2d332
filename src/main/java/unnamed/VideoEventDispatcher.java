/*
 * Shared constants that replay a video play event on a listener: type 1 calls onVideoStart and any
 * other type calls onVideoPrepare, so PREPARE and DEFAULT_DISPATCH behave the same. The same class
 * also serves as an extractors factory that returns a single new TsExtractor on each call.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

public final class VideoEventDispatcher implements ExtractorsFactory2, com.hihonor.adsdk.common.f.g {
    public static final VideoEventDispatcher PREPARE = new VideoEventDispatcher(0);
    public static final VideoEventDispatcher START = new VideoEventDispatcher(1);
    public static final VideoEventDispatcher DEFAULT_DISPATCH = new VideoEventDispatcher(2);

    @Override
    public final void hnadsa(Object obj) {
        // obj must be an OnVideoPlayListener or the cast throws ClassCastException.
        switch (eventType) {
            case 1:
                ((OnVideoPlayListener) obj).onVideoStart();
                return;
            default:
                ((OnVideoPlayListener) obj).onVideoPrepare();
                return;
        }
    }


    @Override
    public final Extractor[] createExtractors() {
        // A fresh array and extractor are made on each call, so callers never share extractor
        // state.
        return new Extractor[]{new TsExtractor()};

    }

    public final int eventType;

    public VideoEventDispatcher(int eventType) {
        this.eventType = eventType;
    }
}
