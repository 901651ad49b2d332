/*
 * A track selection over exactly one track of a group, made by passing a one-element index array
 * to the base class.
 */
package unnamed;

public final class SingleTrackSelection extends TrackSelectionBase {
    public SingleTrackSelection(TrackGroupData group, int track, int type) {
        super(group, new int[]{track}, type);
    }

    @Override
    public final void getSelectedIndex() {
    }
}
