package unnamed;

import android.media.MediaPlayer;

/**
 * An OnErrorListener that resets the MediaPlayer when an error occurs.
 */
public final class ErrorResetListener implements MediaPlayer.OnErrorListener {
	@Override
	public final boolean onError(final MediaPlayer mp, final int what, final int extra) {
		mp.reset();
		// Returning true marks the error as handled, so the completion listener is not called.
		return true;
	}
}
