/*
 * Six shared instances differ only by kind, which runs from 0 to 5. kind steers two methods:
 * hnadsa reports a video end for kind 3 and a video start otherwise, and apply() passes kind to a
 * helper. Every other method ignores kind. get returns a fixed message, apply(Object) reports
 * whether a SupportSQLiteDatabase is read-only, createExtractors builds a fresh MP3 extractor, and
 * c rebuilds a list-holding object from a Bundle.
 */
package unnamed;

import android.os.Bundle;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.common.collect.ImmutableList;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;
import com.hihonor.hianalytics.threads.Function1;

import java.util.ArrayList;

public final class ProviderFactory implements Function, com.google.android.exoplayer2.f.a_2, ExtractorsSource,
        com.hihonor.adsdk.common.f.g, CodecFilter, Function1 {
    public static final ProviderFactory firstInstance;
    public static final ProviderFactory secondInstance;
    public static final ProviderFactory thirdInstance;
    public static final ProviderFactory fourthInstance;
    public static final ProviderFactory fifthInstance;
    public static final ProviderFactory sixthInstance;
    public final int kind;
    @Override
    public final Object get() { return "get provider client failed.";    }
    @Override
    public final void hnadsa(Object object) {
        // Only kind 3 reaches onVideoEnd; kinds 0 to 2, 4 and 5 all reach onVideoStart.
        switch (this.kind) {
            case 3:
                ((OnVideoPlayListener) object).onVideoEnd();
                return;
            default:
                ((OnVideoPlayListener) object).onVideoStart();
                return;
        }
    }
    static {
        firstInstance = new ProviderFactory(0);
        secondInstance = new ProviderFactory(1);
        thirdInstance = new ProviderFactory(2);
        fourthInstance = new ProviderFactory(3);
        fifthInstance = new ProviderFactory(4);
        sixthInstance = new ProviderFactory(5);
    }
    public ProviderFactory(int kind) {
        this.kind = kind;
    }
    @Override
    public final Object apply() {
        return com.hihonor.hianalytics.hnha.u2.c(this.kind);
    }
    @Override
    public final Object apply(Object obj) {
        // The boolean result is boxed to fit the Object return type.
        return ((SupportSQLiteDatabase) obj).isReadOnly();
    }
    @Override
    public final Extractor[] createExtractors() {
        // A new extractor with no flags set is built on every call.
        return new Extractor[]{new Mp3Extractor(0)};
    }
    @Override
    public final com.google.android.exoplayer2.f c(Bundle bundle) {
        com.google.android.exoplayer2.z empty = com.google.android.exoplayer2.z.d;
        // The list key is Integer.toString(0, 36), which is "0".
        ArrayList bundles = bundle.getParcelableArrayList(Integer.toString(0, 36));
        ImmutableList items;
        // A missing list becomes an empty ImmutableList, so the result is never built from null.
        if (bundles == null) {
            items = ImmutableList.of();
        } else {
            int creatorKey = com.google.android.exoplayer2.z.a_2.h;
            items = BundleLists.fromBundleList(ItemCreators.DEFAULT, bundles);
        }
        return new com.google.android.exoplayer2.z(items);
    }
}
