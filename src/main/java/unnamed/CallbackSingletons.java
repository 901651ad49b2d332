/*
 * Supplies five shared, stateless instances, each used through one callback interface: building an
 * r from a Bundle, pausing a video listener, calling c on a dispatcher, reporting seek processed
 * to a player listener, and creating an extractor array. Every instance implements every method,
 * so the field a caller picks does not change what any method does.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.Extractor;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

public final class CallbackSingletons implements ObjectConsumer, ExtractorsFactory2,
		com.hihonor.adsdk.common.f.g, EventListenerFactoryHolder.EventListenerFactory, com.google.android.exoplayer2.f.a_2 {
	public static final CallbackSingletons bundleParser = new CallbackSingletons();
	public static final CallbackSingletons extractorFactory = new CallbackSingletons();
	public static final CallbackSingletons seekListener = new CallbackSingletons();
	public static final CallbackSingletons videoPauseListener = new CallbackSingletons();
	public static final CallbackSingletons drmEventListener = new CallbackSingletons();

	@Override
	public com.google.android.exoplayer2.f c(Bundle bundle) {
		// Requires the Bundle's type key, read with default -1, to equal 1; a missing key or any
		// other value fails the argument check.
		DebugUtils.checkArgument(bundle.getInt(com.google.android.exoplayer2.r.a(0), -1) == 1);
		// -1 marks an absent value: when the float key is missing, the no-argument constructor is
		// used instead of the one taking the value.
		float rating = bundle.getFloat(com.google.android.exoplayer2.r.a(1), -1.0F);
		return rating == -1.0F ? new com.google.android.exoplayer2.r() : new com.google.android.exoplayer2.r(rating);
	}

	@Override
	public void hnadsa(Object listener) {
		((OnVideoPlayListener) listener).onVideoPause();
	}

	@Override
	public void accept(Object dispatcher) {
		((com.google.android.exoplayer2.drm.b.a_2) dispatcher).c();
	}

	@Override
	public void invoke(Object listener) {
		((Player.c) listener).onSeekProcessed();
	}

	@Override
	public Extractor[] createExtractors() {
		// Each call returns a new one-element array, so callers never share it.
		return new Extractor[]{new com.google.android.exoplayer2.extractor.ts.c()};
	}
}
