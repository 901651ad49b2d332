/*
 * Declares one callback that receives two timestamps, a format and an output MediaFormat that may
 * be null.
 */
package unnamed;

import android.media.MediaFormat;

import androidx.annotation.Nullable;

public interface VideoFormatListener {

	void onFormatChanged(long timeUs, long systemTimeNs, com.google.android.exoplayer2.Format format,
			@Nullable MediaFormat outputMediaFormat);
}
