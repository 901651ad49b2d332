/*
 * One class that serves several single-method interfaces, with three shared instances.
 * getInterpolation delegates to Transition.b. c rebuilds a rating object from a Bundle according
 * to its type key. get returns a fixed message string, hnadsa pauses a video status listener, and
 * accept calls d() on its argument.
 */
package unnamed;

import android.os.Bundle;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.google.android.exoplayer2.m;
import com.hihonor.adsdk.common.video.OnVideoStatusChangeListener;

public final class MultiRoleAdapter implements Interpolator, com.google.android.exoplayer2.f.a_2, com.hihonor.adsdk.common.f.g, CodecFilter,
        ValueConsumer {

    public static final MultiRoleAdapter INSTANCE = new MultiRoleAdapter();

    public static final MultiRoleAdapter SECONDARY = new MultiRoleAdapter();

    public static final MultiRoleAdapter TERTIARY = new MultiRoleAdapter();

    @Override
    public final float getInterpolation(float f) {
        return Transition.b(f);
    }

    @Override
    public final com.google.android.exoplayer2.f c(Bundle bundle) {
        MultiRoleAdapter creator = com.google.android.exoplayer2.u.c;
        // The type is read from the key Integer.toString(0, 36), which is "0". A missing key gives
        // -1, which leads to the exception below.
        int ratingType = bundle.getInt(Integer.toString(0, 36), -1);
        com.google.android.exoplayer2.u rating;
        if (ratingType != 0) {
            if (ratingType != 1) {
                if (ratingType != 2) {
                    if (ratingType != 3) {
                        throw new IllegalArgumentException(StringHelper.concat("Unknown RatingType: ", ratingType));
                    }
                    rating = (com.google.android.exoplayer2.u) com.google.android.exoplayer2.x.f.c(bundle);
                } else {
                    rating = (com.google.android.exoplayer2.u) com.google.android.exoplayer2.v.f.c(bundle);
                }
            } else {
                rating = (com.google.android.exoplayer2.u) com.google.android.exoplayer2.r.e.c(bundle);
            }
        } else {
            int heartType = m.f;
            // Type 0 also needs the key m.a(0) to hold 0, or checkArgument fails. When the flag at
            // m.a(1) is false, the no-argument m is built; otherwise m takes the flag stored at
            // m.a(2).
            DebugUtils.checkArgument(bundle.getInt(m.a(0), -1) == 0);
            rating = bundle.getBoolean(m.a(1), false) ? new m(bundle.getBoolean(m.a(2), false)) : new m();
        }
        return rating;
    }

    @Override
    public final Object get() {
        SdkConfig config = SdkConfigHolder.instance;
        return "AppCode is empty.";
    }

    @Override
    public final void hnadsa(Object obj) {
        ((OnVideoStatusChangeListener) obj).onVideoPause();
    }

    @Override
    public final void accept(Object obj) {
        ((com.oplus.tbl.exoplayer2.drm.d.a_2) obj).d();
    }
}
