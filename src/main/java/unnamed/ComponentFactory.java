/*
 * One class stands in for several small factory and callback interfaces. The integer type chosen
 * at construction picks the branch in fromBundle and hnadsa(Object); the other methods behave the
 * same for every instance. Shared static instances give ready-made objects for each type used.
 */
package unnamed;

import android.os.Bundle;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

public final class ComponentFactory implements ExtractorsFactory2, ExtractorFactory, com.hihonor.adsdk.base.widget.base.g,
		com.hihonor.adsdk.common.f.g, Interpolator, Bundleable.Creator, MediaCodecUtil.ScoreProvider, CodecFilter {

	@Override
	public Bundleable fromBundle(final Bundle bundle) {
		// Type 1 rebuilds PlaybackParameters from field keys 0 and 1, passed as speed and pitch,
		// each defaulting to 1.0 when its key is absent. Every other type delegates to the track
		// selection class.
		switch (this.type) {
			case 1:
				return new PlaybackParameters(bundle.getFloat(PlaybackParameters.keyForField(0), 1.0f),
						bundle.getFloat(PlaybackParameters.keyForField(1), 1.0f));
			default:
				return com.google.android.exoplayer2.trackselection.j.fromBundle(bundle);
		}
	}

	@Override
	public Extractor[] createExtractors() {
		// Builds a new array and a new extractor on each call, so callers never share extractor
		// state.
		return new Extractor[]{new FragmentedMp4Extractor()};
	}

	@Override
	public int getScore(final Object codecInfo) {
		// Scores 1 for codec names starting with OMX.google and 0 otherwise, so those codecs rank
		// above others when MediaCodecUtil sorts by score.
		return ((MediaCodecInfo) codecInfo).name.startsWith("OMX.google") ? 1 : 0;
	}

	public String getCacheKey(final DataSpec dataSpec) {
		// Uses the explicit key when one is set, otherwise the URI string. For example, two specs
		// with the same URI and no key map to one cache key.
		return (null == dataSpec.key) ? dataSpec.uri.toString() : dataSpec.key;
	}

	@Override
	public Object get() {
		// Returns a fixed message string, whatever the type.
		return "createDefaultConfig PackageManager.NameNotFoundException.";
	}

	@Override
	public float getInterpolation(final float input) {
		return Transition.c(input);
	}

	@Override
	public int hnadsa(final BaseAd baseAd) {
		return baseAd.getGraphicDownLoadModel();
	}

	@Override
	public void hnadsa(final Object param) {
		// Type 3 calls onVideoPrepared; every other type calls onVideoPrepare.
		switch (this.type) {
			case 3:
				((OnVideoPlayListener) param).onVideoPrepared();
				return;
			default:
				((OnVideoPlayListener) param).onVideoPrepare();
		}
	}

	public ComponentFactory(final int type) {
		this.type = type;
	}

	/**
	 * Behaviour depends only on the type number each instance is built with, so instances that
	 * share a type number act identically.
	 */
	public static final ComponentFactory TRACK_SELECTION_FACTORY = new ComponentFactory(0);
	public static final ComponentFactory PLAYBACK_PARAMETERS_FACTORY = new ComponentFactory(1);
	public static final ComponentFactory EXTRACTOR_FACTORY = new ComponentFactory(2);
	public static final ComponentFactory VIDEO_PREPARE_LISTENER = new ComponentFactory(3);
	public static final ComponentFactory CODEC_FILTER = new ComponentFactory(4);
	public static final ComponentFactory DEFAULT_TRACK_SELECTION_FACTORY = new ComponentFactory(0);
	public static final ComponentFactory VIDEO_PREPARED_LISTENER = new ComponentFactory(2);
	public static final ComponentFactory VIDEO_LISTENER = new ComponentFactory(3);

	public final int type;

}
