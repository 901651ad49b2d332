/*
 * A value key for a Surface and its size. It compares all four fields, so equal keys find the same
 * entry in a hash map.
 */
package unnamed;

import android.view.Surface;

import androidx.annotation.Nullable;

import com.oplus.tbl.exoplayer2.util.UnstableApi;

@UnstableApi
public final class SurfaceKey {
    public final int flags;
    public final int height;
    public final Surface surface;
    public final int width;

    public SurfaceKey(Surface surface, int width, int height) {
        this.surface = surface;
        this.width = width;
        this.height = height;
        // flags is always 0 from this constructor, yet it still takes part in equals and hashCode.
        this.flags = 0;
    }

    @Override
    public final boolean equals(@Nullable Object object) {
        boolean result = true;
        if (this == object) {
            return true;
        }
        if (!(object instanceof SurfaceKey)) {
            return false;
        }
        SurfaceKey other = (SurfaceKey) object;
        // surface must not be null, because equals and hashCode call methods on it.
        if (this.width != other.width || this.height != other.height || this.flags != other.flags || !this.surface.equals(other.surface)) {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with 31 as the multiplier. Example: surface hash 1, width 2, height
        // 3, flags 0 gives ((1*31+2)*31+3)*31 = 1026*31 = 31806.
        return (((((this.surface.hashCode() * 31) + this.width) * 31) + this.height) * 31) + this.flags;
    }
}
