/*
 * Pairs a nullable DRM session with its format, and clear resets both to null together.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.oplus.tbl.exoplayer2.Format;
import com.oplus.tbl.exoplayer2.drm.DrmSession;

public final class DrmSessionHolder {
  @Nullable public DrmSession drmSession;
  @Nullable public Format format;

  public final void clear() {
    drmSession = null;
    format = null;
  }
}
