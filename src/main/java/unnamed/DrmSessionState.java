/*
 * Holds an optional DRM session together with a format; clear resets both to null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;

public final class DrmSessionState {

    @Nullable
    public DrmSession drmSession;

    @Nullable
    public com.google.android.exoplayer2.l format;

    public final void clear() {
        this.drmSession = null;
        this.format = null;
    }
}
