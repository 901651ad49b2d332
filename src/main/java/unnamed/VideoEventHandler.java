/*
 * One class implements three callbacks, with four shared instances told apart by kind. c rebuilds
 * a track-group record from a Bundle, evaluate matches two fixed four-value sequences, and hnadsa
 * forwards a start or end event to an OnVideoPlayListener. Only hnadsa reads kind.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

import java.util.Objects;

public final class VideoEventHandler implements com.google.android.exoplayer2.f.a_2, TagDecoder.FramePredicate, com.hihonor.adsdk.common.f.g {
    public static final VideoEventHandler END_LISTENER = new VideoEventHandler(0);
    public static final VideoEventHandler END_LISTENER_ALT = new VideoEventHandler(1);
    public static final VideoEventHandler START_LISTENER = new VideoEventHandler(2);
    public static final VideoEventHandler START_LISTENER_ALT = new VideoEventHandler(3);
    public final int kind;

    public VideoEventHandler(int i) {
        this.kind = i;
    }

    @Override
    public final com.google.android.exoplayer2.f c(Bundle bundle) {
        int[] supported;
        boolean[] selected;
        BundleCreator creator = TrackSet.CREATOR;
        // The group bundle under key a(0) is required; a missing one throws NullPointerException.
        Bundle groupBundle = bundle.getBundle(com.google.android.exoplayer2.z.a_2.a(0));
        Objects.requireNonNull(groupBundle);
        TrackSet trackSet = (TrackSet) creator.c(groupBundle);
        int[] intArray = bundle.getIntArray(com.google.android.exoplayer2.z.a_2.a(1));
        // The int and boolean arrays are each passed to h.a together with an all-zero or all-false
        // array sized to the track set. The flag under key a(4) defaults to false.
        supported = com.google.common.base.h.a(intArray, new int[trackSet.length]);
        boolean[] booleanArray = bundle.getBooleanArray(com.google.android.exoplayer2.z.a_2.a(3));
        selected = com.google.common.base.h.a(booleanArray, new boolean[trackSet.length]);
        return new com.google.android.exoplayer2.z.a_2(trackSet, bundle.getBoolean(com.google.android.exoplayer2.z.a_2.a(4), false), supported, selected);
    }

    @Override
    public final boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        VideoEventHandler predicate = Mp3Extractor.u;
        // i2 to i5 must match one of two fixed sequences; the last value is not checked when i
        // equals 2.
        return (i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2)) || (i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2));
    }

    @Override
    public final void hnadsa(Object obj) {
        // Only kind 2 reaches onVideoStart; kinds 0, 1 and 3 all call onVideoEnd.
        switch (this.kind) {
            case 2:
                ((OnVideoPlayListener) obj).onVideoStart();
                return;
            default:
                ((OnVideoPlayListener) obj).onVideoEnd();
                return;
        }
    }
}
