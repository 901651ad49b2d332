/*
 * Single-method interface whose createDrmSession maps one exoplayer2 object to another.
 */
package unnamed;

public interface DrmSessionProvider {
    com.google.android.exoplayer2.drm.c createDrmSession(com.google.android.exoplayer2.o input);
}
