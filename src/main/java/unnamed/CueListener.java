package unnamed;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

/**
 * Listener for textual {@link Cue cues}.
 */
public interface CueListener {

  /**
   * @deprecated Use {@link #onCues(CueSet)} instead.
   */
  @Deprecated
  default void onCues(List<Cue> cues) {}

  /**
   * Called with the current {@link CueSet}.
   *
   * @param cueSet The {@link CueSet}.
   */
  void onCues(CueSet cueSet);
}
