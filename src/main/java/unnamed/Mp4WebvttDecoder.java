/*
 * Decodes one sample of box-framed WebVTT into a CueListSubtitle. decodeSubtitle resets the shared
 * buffer onto the data and walks the top-level boxes. Each vttc box becomes exactly one Cue, built
 * from its settings and payload children. Every other top-level box is skipped by its declared
 * size.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.text.Cue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Mp4WebvttDecoder extends AbstractSubtitleDecoder {
    /**
     * Reused across calls and reset at the start of each decode.
     */
    public final ParsableByteArray buffer = new ParsableByteArray();

    public Mp4WebvttDecoder() {
        super("Mp4WebvttDecoder");
    }

    @Override
    public Subtitle decodeSubtitle(byte[] data, int size, boolean reset) throws com.oplus.tbl.exoplayer2.text.e {
        buffer.reset(data, size);
        List<Cue> cues = new ArrayList<>();
        while (true) {
            int remainingBytes = buffer.limit - buffer.position;
            // An empty sample yields a subtitle with no cues.
            if (remainingBytes <= 0) {
                return new CueListSubtitle(cues);
            }
            // every box starts with an 8 byte header: size and type
            if (remainingBytes < 8) {
                throw new com.oplus.tbl.exoplayer2.text.e("Incomplete Mp4Webvtt Top Level box header found.");
            }
            CharSequence text = null;
            int boxSize = buffer.readInt();
            int boxType = buffer.readInt();
            // 'vttc'
            if (boxType == 1987343459) {
                Cue.a_2 vttcBuilder = null;
                int vttcRemainingBytes = boxSize - 8;
                // Child boxes are consumed until the vttc size is used up. A 40-byte vttc leaves
                // 32. A 12-byte sttg child then takes 8 plus 4, leaving 20, and a 20-byte payl
                // child takes 8 plus 12, leaving 0.
                while (vttcRemainingBytes > 0) {
                    if (vttcRemainingBytes < 8) {
                        throw new com.oplus.tbl.exoplayer2.text.e("Incomplete vtt cue box header found.");
                    }
                    int boxTypeSize = buffer.readInt();
                    int boxTypeLabel = buffer.readInt();
                    vttcRemainingBytes -= 8;
                    int payloadLength = boxTypeSize - 8;
                    // Every child's payload is read and skipped before its type is checked, so
                    // unknown children still keep the buffer aligned.
                    String boxPayload = MediaUtil.fromUtf8Bytes(buffer.data, buffer.position, payloadLength);
                    buffer.skipBytes(payloadLength);
                    vttcRemainingBytes = vttcRemainingBytes - payloadLength;
                    // 'sttg'
                    if (boxTypeLabel == 1937011815) {
                        VttCueParser.CueInfoBuilder cueInfoBuilder = new VttCueParser.CueInfoBuilder();
                        VttCueParser.parseCueSettings(boxPayload, cueInfoBuilder);
                        vttcBuilder = cueInfoBuilder.toCueBuilder();
                    } else if (boxTypeLabel == 1885436268) { // 'payl'
                        text = VttCueParser.parseCueText(null, boxPayload.trim(), Collections.emptyList());
                    }
                }
                // A cue with no payl child gets empty text, and one with no sttg child gets a
                // default builder below.
                if (text == null) {
                    text = "";
                }
                if (vttcBuilder != null) {
                    vttcBuilder.a = text;
                    cues.add(vttcBuilder.a());
                } else {
                    VttCueParser.CueInfoBuilder cueInfoBuilder = new VttCueParser.CueInfoBuilder();
                    cueInfoBuilder.text = text;
                    cues.add(cueInfoBuilder.toCueBuilder().a());
                }
            } else {
                buffer.skipBytes(boxSize - 8);
            }
        }
    }
}
