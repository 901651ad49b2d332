/*
 * A single class implements several unrelated callback interfaces and offers nine shared instances
 * told apart by a type number. Only hnadsa reads type, and every other method behaves the same on
 * each instance. The methods restore a period from a Bundle, notify video listeners, read a
 * database version, report a timeout error to a player listener, supply a fixed message, create a
 * Matroska extractor and match MP3 frame ids.
 */
package unnamed;

import android.os.Bundle;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoTimeoutException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;
import com.hihonor.adsdk.common.video.OnVideoStatusChangeListener;
import com.oplus.tbl.exoplayer2.extractor.mp3.Mp3Extractor;

public final class MediaCallbacks implements Function, EventListenerFactoryHolder.EventListenerFactory, Bundleable.Creator, ExtractorsFactory2, com.hihonor.adsdk.common.f.g, CodecFilter, ListenerNotifier.Event, TypedMarker {
    public final int type;
    public static final MediaCallbacks typeZero = new MediaCallbacks(0);
    public static final MediaCallbacks typeOne = new MediaCallbacks(1);
    public static final MediaCallbacks typeTwo = new MediaCallbacks(2);
    public static final MediaCallbacks typeThree = new MediaCallbacks(3);
    public static final MediaCallbacks typeFour = new MediaCallbacks(4);
    public static final MediaCallbacks typeFive = new MediaCallbacks(5);
    public static final MediaCallbacks typeSix = new MediaCallbacks(6);
    public static final MediaCallbacks typeSeven = new MediaCallbacks(7);
    public static final MediaCallbacks typeEight = new MediaCallbacks(8);

    public MediaCallbacks(int type) {
        this.type = type;
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // Each field is read under its own numbered key with a default. A bundle with no keys
        // still yields a period with window 0, position 0 and placeholder false.
        int windowIndex = bundle.getInt(com.google.android.exoplayer2.y.b.h(0), 0);
        long durationUs = bundle.getLong(com.google.android.exoplayer2.y.b.h(1), -9223372036854775807L);
        long positionInWindowUs = bundle.getLong(com.google.android.exoplayer2.y.b.h(2), 0L);
        boolean isPlaceholder = bundle.getBoolean(com.google.android.exoplayer2.y.b.h(3));
        Bundle adBundle = bundle.getBundle(com.google.android.exoplayer2.y.b.h(4));
        // Without an ad bundle, the period gets AdPlaybackState.NONE.
        AdPlaybackState adPlaybackState = adBundle != null ? (AdPlaybackState) AdPlaybackState.CREATOR.fromBundle(adBundle) : AdPlaybackState.NONE;
        com.google.android.exoplayer2.y.b period = new com.google.android.exoplayer2.y.b();
        period.i(null, null, windowIndex, durationUs, positionInWindowUs, adPlaybackState, isPlaceholder);
        return period;
    }

    @Override
    public final void hnadsa(Object listener) {
        // Type 4 signals a resume to a status listener, and every other type signals a ready cover
        // to a play listener. The listener must match the instance's type, or the cast fails.
        switch (type) {
            case 4:
                OnVideoStatusChangeListener onVideoStatusChangeListener = (OnVideoStatusChangeListener) listener;
                onVideoStatusChangeListener.onVideoResume();
                return;
            default:
                OnVideoPlayListener onVideoPlayListener = (OnVideoPlayListener) listener;
                onVideoPlayListener.onVideoCoverReady();
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Returns the database's version boxed as an Integer.
        return Integer.valueOf(((SupportSQLiteDatabase) obj).getVersion());
    }

    @Override
    public final void invoke(Object listener) {
        Player.c eventListener = (Player.c) listener;
        int staticValue = com.google.android.exoplayer2.i.z0;
        // Each call builds a new timeout exception and reports it to the listener as an unexpected
        // playback error with code 1003.
        ExoTimeoutException exoTimeoutException = new ExoTimeoutException(1);
        eventListener.onPlayerError(ExoPlaybackException.createForUnexpected(exoTimeoutException, 1003));
    }

    @Override
    public final Object get() {
        // Returns the same fixed text on every call.
        return "appId is empty";
    }

    @Override
    public final Extractor[] createExtractors() {
        // Each call makes a new array and a new extractor, so calls share no extractor state.
        return new Extractor[]{new MatroskaExtractor()};
    }

    // Accepts the COMM and MLLT frame ids, or COM and MLL when the major version is 2.
    @Override
    public final boolean matches(int majorVersion, int id0, int id1, int id2, int id3) {
        MediaCallbacks requiredFramePredicate = Mp3Extractor.u;
        // When majorVersion is 2 the fourth id is not checked, so only the first three ids must
        // match.
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)) || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2));
    }
}
