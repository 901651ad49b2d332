/*
 * Mutable description of one extracted track: index, numeric type, MIME type, output sink, sample
 * size and initialization data, with a readable toString.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.extractor.TrackOutput;

import java.util.ArrayList;
import java.util.List;

public final class TrackInfo {
    public int index;
    /**
     * Starts as an empty mutable list for each new track.
     */
    public List<byte[]> initializationData;
    public String mimeType;
    public TrackOutput output;
    public int sampleSize;
    public int type;

    public TrackInfo(int index, int type, String mimeType, TrackOutput output) {
        this.index = index;
        this.type = type;
        this.mimeType = mimeType;
        this.output = output;
        this.initializationData = new ArrayList<>();
    }

    @Override
    public final String toString() {
        String str;
        StringBuilder builder = StringBuilderHelper.create("Track {index=");
        builder.append(this.index);
        builder.append(", type=");
        // Types 0 to 3 and 5 to 7 have names, with type 2 printed as video. Type 4 and any other
        // value below 10000, negatives included, print as ?. Values from 10000 up print as custom
        // with the number.
        int i = this.type;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 5) {
                            if (i != 6) {
                                if (i != 7) {
                                    if (i < 10000) {
                                        str = "?";
                                    } else {
                                        str = StringConcat.concat("custom (", i, ")");
                                    }
                                } else {
                                    str = "none";
                                }
                            } else {
                                str = "camera motion";
                            }
                        } else {
                            str = "metadata";
                        }
                    } else {
                        str = "text";
                    }
                } else {
                    str = "video";
                }
            } else {
                str = "audio";
            }
        } else {
            str = "default";
        }
        builder.append(str);
        builder.append(", mimeType=");
        return StringAppender.appendAndBuild(builder, this.mimeType, "}");
    }
}
