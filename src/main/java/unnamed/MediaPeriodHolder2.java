/*
 * Exposes a media source and a unique identifier object for one holder.
 */
package unnamed;

public interface MediaPeriodHolder2 {
    com.google.android.exoplayer2.y getMediaSource();

    Object getUid();
}
