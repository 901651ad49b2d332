/*
 * One class stands in for three callback interfaces, with four shared instances told apart by
 * kind. apply checks a SupportSQLiteDatabase's integrity, createExtractors supplies one extractor,
 * and hnadsa forwards a pause to an OnVideoPlayListener. apply and createExtractors ignore kind,
 * and every kind in hnadsa reaches the same default branch.
 */
package unnamed;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.exoplayer2.extractor.Extractor;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

public final class DelegatingCallback implements Function, ExtractorsFactory2, com.hihonor.adsdk.common.f.g {
    public static final DelegatingCallback INTEGRITY_CHECK = new DelegatingCallback(0);
    public static final DelegatingCallback EXTRACTOR_PROVIDER = new DelegatingCallback(1);
    public static final DelegatingCallback VIDEO_PAUSE_LISTENER = new DelegatingCallback(2);
    public static final DelegatingCallback VIDEO_PAUSE_LISTENER_ALT = new DelegatingCallback(3);
    public final int kind;

    public DelegatingCallback(int i) {
        this.kind = i;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // The argument must be a SupportSQLiteDatabase; the boolean result is boxed to fit
        // Function's Object return.
        return Boolean.valueOf(((SupportSQLiteDatabase) obj).isDatabaseIntegrityOk());
    }

    @Override
    public final Extractor[] createExtractors() {
        // A new array and a new extractor are built on every call.
        return new Extractor[]{new com.google.android.exoplayer2.extractor.ts.a_2()};
    }

    @Override
    public final void hnadsa(Object obj) {
        switch (this.kind) {
            default:
                ((OnVideoPlayListener) obj).onVideoPause();
                return;
        }
    }
}
