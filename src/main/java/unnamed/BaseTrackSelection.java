/*
 * Base for a track selection over a chosen subset of one TrackGroup's tracks. The constructor
 * copies the chosen formats and sorts them with FormatComparators.DEFAULT_ORDER. It then records,
 * for each sorted format, its index in the group, so formats[i] and trackIndices[i] describe the
 * same track. Equality and hashing go by group identity plus that index array, and the a, d and
 * disable hooks do nothing here.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Objects;

public abstract class BaseTrackSelection implements com.google.android.exoplayer2.trackselection.i {
    public int cachedHashCode;
    public final com.google.android.exoplayer2.l[] formats;
    public final int length;
    public final int[] trackIndices;
    public final TrackGroup trackGroup;
    public final int type;

    /**
     * Requires a non-empty tracks array, checked first, and a non-null group. Each entry of tracks
     * must be a valid index into group.formats, or the copy loop throws.
     */
    public BaseTrackSelection(TrackGroup group, int[] tracks, int i) {
        DebugUtils.checkState(tracks.length > 0);
        this.type = i;
        Objects.requireNonNull(group);
        this.trackGroup = group;
        this.length = tracks.length;
        this.formats = new com.google.android.exoplayer2.l[this.length];
        for (int i2 = 0; i2 < tracks.length; i2++) {
            this.formats[i2] = group.formats[tracks[i2]];
        }
        // Sorting reorders formats, so the index array is rebuilt from the sorted order instead of
        // being copied from tracks. Example: tracks {2,0}, whose formats sort as group.formats[0]
        // then group.formats[2], gives trackIndices {0,2}.
        Arrays.sort(this.formats, FormatComparators.DEFAULT_ORDER);
        this.trackIndices = new int[this.length];
        int i3 = 0;
        while (true) {
            int i4 = this.length;
            if (i3 >= i4) {
                long[] exclusionTimes = new long[i4];
                return;
            }
            int[] indices = this.trackIndices;
            com.google.android.exoplayer2.l format = this.formats[i3];
            int i5 = 0;
            // Linear search by reference (==), not equals, where the first matching slot wins. If
            // the same format object sits twice in the group, both sorted entries map to the lower
            // index, and no match leaves -1.
            while (true) {
                com.google.android.exoplayer2.l[] groupFormats = group.formats;
                if (i5 >= groupFormats.length) {
                    i5 = -1;
                    break;
                } else if (format == groupFormats[i5]) {
                    break;
                } else {
                    i5++;
                }
            }
            indices[i3] = i5;
            i3++;
        }
    }

    @Override // com.google.android.exoplayer2.trackselection.i
    public void a(float f) {
    }

    @Override // com.google.android.exoplayer2.trackselection.i
    public void d() {
    }

    @Override // com.google.android.exoplayer2.trackselection.i
    public void disable() {
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseTrackSelection baseTrackSelection = (BaseTrackSelection) obj;
        return this.trackGroup == baseTrackSelection.trackGroup && Arrays.equals(this.trackIndices, baseTrackSelection.trackIndices);
    }

    @Override // com.google.android.exoplayer2.trackselection.i
    public final com.google.android.exoplayer2.l getFormat(int i) {
        return this.formats[i];
    }

    @Override // com.google.android.exoplayer2.trackselection.i
    public final int getIndexInTrackGroup(int i) {
        return this.trackIndices[i];
    }

    @Override // com.google.android.exoplayer2.trackselection.i
    public final com.google.android.exoplayer2.l getSelectedFormat() {
        com.google.android.exoplayer2.l[] selectedFormats = this.formats;
        getSelectedIndex();
        return selectedFormats[0];
    }

    @Override // com.google.android.exoplayer2.trackselection.i
    public final TrackGroup getTrackGroup() {
        return this.trackGroup;
    }

    @Override // com.google.android.exoplayer2.trackselection.i
    public final int getType() {
        return this.type;
    }

    @Override
    public final int hashCode() {
        // Zero means the hash is not yet computed, so a hash that truly comes out as zero is
        // recomputed on every call.
        if (this.cachedHashCode == 0) {
            this.cachedHashCode = Arrays.hashCode(this.trackIndices) + (System.identityHashCode(this.trackGroup) * 31);
        }
        return this.cachedHashCode;
    }

    @Override // com.google.android.exoplayer2.trackselection.i
    public final int indexOf(int i) {
        for (int i2 = 0; i2 < this.length; i2++) {
            if (this.trackIndices[i2] == i) {
                return i2;
            }
        }
        return -1;
    }

    @Override // com.google.android.exoplayer2.trackselection.i
    public final int length() {
        return this.trackIndices.length;
    }
}
