/*
 * Reads FLV script data tags encoded in AMF0 and extracts the stream duration and the key frame
 * index from an onMetaData tag. c checks for a string name equal to onMetaData followed by an ECMA
 * array. It decodes the array with the recursive readAmf helpers, then stores the duration and the
 * paired key frame times and file positions in public fields.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.extractor.flv.TagPayloadReader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScriptTagPayloadReader extends TagPayloadReader {
    private static final String KEY_FILE_POSITIONS = "filepositions";
    private static final String KEY_KEY_FRAMES = "keyframes";
    private static final String KEY_TIMES = "times";
    private static final String NAME_METADATA = "onMetaData";
    /**
     * Keeps its initial value unless the metadata holds a positive duration.
     */
    public long durationUs = -9223372036854775807L;
    /**
     * Parallel arrays of equal length that pair each key frame's byte offset with its time in
     * microseconds.
     */
    public long[] keyFrameFilePositions = new long[0];
    public long[] keyFrameTimesUs = new long[0];

    @Override
    public final boolean b(ByteArrayReader reader) {
        return true;
    }

    public ScriptTagPayloadReader() {
        super(new com.google.android.exoplayer2.extractor.b());
    }

    @Nullable
    public static Object readAmfData(ByteArrayReader reader, int i) {
        if (i == 0) {
            // Numbers are 8-byte IEEE doubles, read as a long and reinterpreted bit for bit.
            return Double.valueOf(Double.longBitsToDouble(reader.readLong()));
        }
        if (i == 1) {
            return Boolean.valueOf(reader.readUnsignedByte() == 1);
        }
        if (i == 2) {
            return readAmfString(reader);
        }
        if (i == 3) {
            HashMap hashMap = new HashMap();
            while (true) {
                // Object entries are name/value pairs with no count. The loop ends when the byte
                // read in place of a value type is the end marker.
                String readAmfString = readAmfString(reader);
                int unsignedByte = reader.readUnsignedByte();
                // Type 9 marks the end of an AMF object
                if (unsignedByte == 9) {
                    return hashMap;
                }
                Object readAmfData = readAmfData(reader, unsignedByte);
                if (readAmfData != null) {
                    hashMap.put(readAmfString, readAmfData);
                }
            }
        } else if (i == 8) {
            return readAmfEcmaArray(reader);
        } else {
            if (i == 10) {
                int count = reader.readUnsignedInt();
                // The count comes from the data, so the initial capacity is clamped to the bytes
                // left. A count of 1,000,000 with 40 bytes left reserves 40 slots.
                ArrayList arrayList = new ArrayList(boundedCapacity(reader, count));
                for (int index = 0; index < count; index++) {
                    Object element = readAmfData(reader, reader.readUnsignedByte());
                    if (element != null) {
                        arrayList.add(element);
                    }
                }
                return arrayList;
            } else if (i != 11) {
                return null;
            } else {
                // Dates are milliseconds stored as a double, followed by a 2-byte time zone field
                // that is skipped.
                Date date = new Date((long) Double.valueOf(Double.longBitsToDouble(reader.readLong())).doubleValue());
                reader.skipBytes(2);
                return date;
            }
        }
    }

    /**
     * ECMA arrays carry a 32-bit count and then that many name/value pairs. Unlike objects, no end
     * marker is consumed here.
     */
    public static HashMap<String, Object> readAmfEcmaArray(ByteArrayReader reader) {
        int count = reader.readUnsignedInt();
        HashMap<String, Object> hashMap = new HashMap<>(boundedCapacity(reader, count));
        for (int i = 0; i < count; i++) {
            String readAmfString = readAmfString(reader);
            Object readAmfData = readAmfData(reader, reader.readUnsignedByte());
            if (readAmfData != null) {
                hashMap.put(readAmfString, readAmfData);
            }
        }
        return hashMap;
    }

    private static int boundedCapacity(ByteArrayReader reader, int count) {
        // Returns zero when position is past limit, and never more than the bytes remaining.
        return Math.max(0, Math.min(count, reader.limit - reader.position));
    }

    /**
     * Strings are a 16-bit length followed by raw bytes, decoded with the platform default
     * charset.
     */
    public static String readAmfString(ByteArrayReader reader) {
        int length = reader.readUnsignedShort();
        int start = reader.position;
        reader.skipBytes(length);
        return new String(reader.data, start, length);
    }

    @Override
    public final boolean c(ByteArrayReader reader, long j) {
        // The tag must open with a string marker that holds the name.
        if (reader.readUnsignedByte() != 2) {
            return false;
        }
        // Requires the name onMetaData, at least one more byte, and an ECMA array marker after it.
        if (!NAME_METADATA.equals(readAmfString(reader)) || reader.limit - reader.position == 0 || reader.readUnsignedByte() != 8) {
            return false;
        }
        HashMap<String, Object> readAmfEcmaArray = readAmfEcmaArray(reader);
        Object obj = readAmfEcmaArray.get("duration");
        if ((obj instanceof Double) && ((Double) obj).doubleValue() > 0.0d) {
            // Converts seconds to microseconds, so 12.5 becomes 12,500,000.
            this.durationUs = (long) (((Double) obj).doubleValue() * 1000000.0d);
        }
        Object obj2 = readAmfEcmaArray.get(KEY_KEY_FRAMES);
        if (!(obj2 instanceof Map)) {
            return false;
        }
        Map map = (Map) obj2;
        Object obj3 = map.get(KEY_FILE_POSITIONS);
        Object obj4 = map.get(KEY_TIMES);
        if (!(obj3 instanceof List) || !(obj4 instanceof List)) {
            return false;
        }
        List list = (List) obj3;
        List list2 = (List) obj4;
        // Pairs only as many entries as the shorter list holds.
        int size = Math.min(list.size(), list2.size());
        this.keyFrameTimesUs = new long[size];
        this.keyFrameFilePositions = new long[size];
        for (int i = 0; i < size; i++) {
            Object obj5 = list.get(i);
            Object obj6 = list2.get(i);
            if (!(obj6 instanceof Double) || !(obj5 instanceof Double)) {
                // Any non-number entry discards the whole index and leaves both arrays empty.
                this.keyFrameTimesUs = new long[0];
                this.keyFrameFilePositions = new long[0];
                return false;
            }
            this.keyFrameTimesUs[i] = (long) (((Double) obj6).doubleValue() * 1000000.0d);
            // Times are scaled from seconds, so 2.04 becomes 2,040,000 microseconds, and positions
            // are truncated to whole bytes.
            this.keyFrameFilePositions[i] = ((Double) obj5).longValue();
        }
        return false;
    }
}
