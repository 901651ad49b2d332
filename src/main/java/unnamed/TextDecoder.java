package unnamed;

/**
 * Decodes subtitle data.
 */
public interface TextDecoder extends Decoder<SubtitleInputBuffer, SubtitleOutputBuffer, com.oplus.tbl.exoplayer2.text.e> {

    /**
     * Sets the current playback position.
     */
    void setPositionUs(long positionUs);
}
