/*
 * One object serves several callback interfaces, and each method casts the shared target to the
 * type its callback expects. Only apply() reads kind; the other methods ignore it. The creator
 * must pair each target with the interface it will be called through, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.exoplayer2.Player;
import com.hihonor.hianalytics.threads.Function1;
import com.weltario.sheep.activity.plan.PlanSettingsActivity;

public final class CallbackAdapter3 implements EventListenerFactoryHolder.EventListenerFactory, BinarySearchSeeker.TimestampAdjuster, TimedTask.SelfBound, Function1, ActivityResultCallback {

	/**
	 * When kind is 3, target is treated as an Exception; any other kind treats it as a String.
	 */
	@Override
	public Object apply() {
		switch (this.kind) {
			case 3:
				return com.hihonor.hianalytics.hnha.b3.g((Exception) this.target);
			default:
				return com.hihonor.hianalytics.hnha.f3.k((String) this.target);
		}
	}

	/**
	 * Converts a time in microseconds to a sample number by delegating to the target stream info.
	 */
	@Override
	public long adjustTimestamp(final long timeUs) {
		return ((FlacStreamInfo) this.target).getSampleNumber(timeUs);
	}

	/**
	 * Hands the listener the track list currently held in the target playback state.
	 */
	@Override
	public void invoke(final Object listener) {
		((Player.c) listener).onTracksChanged(((PlaybackState) this.target).trackInfo.tracks);
	}

	/**
	 * Forwards the picked URI result to the target activity's static handler.
	 */
	@Override
	public void onActivityResult(final Object result) {
		PlanSettingsActivity.forwardPickedUri((PlanSettingsActivity) this.target, (Uri) result);
	}

	/**
	 * The target type must match the interface the instance is used through, as described for
	 * apply.
	 */
	public CallbackAdapter3(final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
	}

	public final Object target;
	public final int kind;

}
