/*
 * Holds, per renderer index, the renderer and its selection, along with a timeline and optional
 * info. isEquivalentTo compares two results one index at a time.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * Defines a TrackSelection Result.
 */
public final class TrackSelectionResult {

    public final int rendererCount;
    @Nullable
    public final Object info;

    public final Renderer[] renderers;
    public final com.google.android.exoplayer2.trackselection.i[] selections;
    public final com.google.android.exoplayer2.z timeline;

    public TrackSelectionResult(
            Renderer[] renderers,
            com.google.android.exoplayer2.trackselection.i[] selections,
            com.google.android.exoplayer2.z timeline,
            @Nullable Object info) {
        this.renderers = renderers;
        // Cloning the array keeps later changes to the caller's array out of this result, though
        // the elements themselves are shared.
        this.selections = selections.clone();
        this.timeline = timeline;
        this.info = info;
        rendererCount = renderers.length;
    }

    public final boolean hasRenderer(int index) {
        // True when a renderer is set at index; an index outside the array throws.
        return renderers[index] != null;
    }

    /**
     * The index must be in range for both results, and a null other is never equivalent.
     */
    public final boolean isEquivalentTo(@Nullable TrackSelectionResult other, int index) {
        if (other == null) {
            return false;
        }
        return ConstantsHolder.areEqual(renderers[index], other.renderers[index])
                && ConstantsHolder.areEqual(selections[index], other.selections[index]);
    }
}
