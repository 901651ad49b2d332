/*
 * Value object holding a positive playback speed and pitch, with equality and hashing based on
 * both floats and a rounded per-mille copy of speed.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class PlaybackSpeedParameters {
    public static final PlaybackSpeedParameters DEFAULT = new PlaybackSpeedParameters(1.0f, 1.0f);
    public final float speed;
    public final float pitch;
    public final int speedMilli;

    public PlaybackSpeedParameters(float speed, float pitch) {
        Preconditions.checkArgument(speed > 0.0f);
        Preconditions.checkArgument(pitch > 0.0f);
        this.speed = speed;
        this.pitch = pitch;
        // Speed scaled to thousandths and rounded, so 1.5 gives 1500 and 0.0004 gives 0.
        speedMilli = Math.round(speed * 1000.0f);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        boolean result;
        if (this == obj) {
            result = true;
        } else if (obj != null && PlaybackSpeedParameters.class == obj.getClass()) {
            PlaybackSpeedParameters other = (PlaybackSpeedParameters) obj;
            // Floats are compared with !=, so the derived speedMilli takes no part in equality.
            if (speed != other.speed) {
                return false;
            } else {
                if (pitch != other.pitch) {
                    return false;
                }
                result = true;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * (527 + speed bits) + pitch bits over the raw float bit patterns, where 527
        // is 17 * 31.
        return Float.floatToRawIntBits(pitch) + ((Float.floatToRawIntBits(speed) + 527) * 31);
    }

    @Override
    public final String toString() {
        return MediaUtil.format("PlaybackParameters(speed=%.2f, pitch=%.2f)", speed, pitch);
    }
}
