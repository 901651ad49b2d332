/*
 * Parses an HEVC configuration record into codec-specific data, the NAL length field size, and
 * format details read from its first SPS. It makes two passes over the NAL unit arrays. The first
 * pass only sums lengths to size a single buffer. The second rewinds, copies each unit behind a
 * 4-byte start code, and parses the SPS along the way. Reading past the end of the data is
 * reported as a parser exception.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public final class HevcConfig {
    public final int bitDepth;
    @Nullable
    public final String codecs;
    public final int height;
    @Nullable
    public final List<byte[]> nalUnitData;
    public final int nalUnitLengthFieldLength;
    public final float pixelWidthHeightRatio;
    public final int width;

    public static HevcConfig parse(ParsableByteArray parsableByteArray) throws com.oplus.tbl.exoplayer2.af {
        try {
            // The 21 header bytes ahead of the length-size byte are skipped unread.
            parsableByteArray.skipBytes(21);
            // Only the low two bits hold the length size minus one, so the stored field length is
            // always 1 to 4 bytes.
            int lengthSizeMinusOne = parsableByteArray.readUnsignedByte() & 3;
            int arrayIndex = 0;
            int numberOfArrays = parsableByteArray.readUnsignedByte();
            // Remembered so the second pass can rewind to the first array once the buffer size is
            // known.
            int csdStartPosition = parsableByteArray.position;
            int csdLength = 0;
            for (int i = 0; i < numberOfArrays; i++) {
                // The array header byte holds the NAL type, which the sizing pass does not need.
                parsableByteArray.skipBytes(1);
                int numberOfNalUnits = parsableByteArray.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = parsableByteArray.readUnsignedShort();
                    // Each unit needs its own length plus 4 bytes for the start code. Units of 20
                    // and 8 bytes give a 36-byte buffer.
                    csdLength += nalUnitLength + 4;
                    parsableByteArray.skipBytes(nalUnitLength);
                }
            }
            parsableByteArray.setPosition(csdStartPosition);
            byte[] buffer = new byte[csdLength];
            String codecs = null;
            float pixelWidthHeightRatio = 1.0f;
            int bufferPosition = 0;
            // A value of -1 leaves width, height and bit depth unknown when no SPS is found. The
            // ratio then stays 1 and codecs stays null.
            int width = -1;
            int bitDepth = -1;
            int height = -1;
            while (arrayIndex < numberOfArrays) {
                // The low 7 bits of the array header hold the NAL unit type.
                int nalUnitType = parsableByteArray.readUnsignedByte() & 127;
                int numberOfNalUnits = parsableByteArray.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = parsableByteArray.readUnsignedShort();
                    System.arraycopy(NalUnitUtil.startCode, 0, buffer, bufferPosition, 4);
                    int dataPosition = bufferPosition + 4;
                    // Copies straight from the reader's backing array at its current position. The
                    // reader is advanced only afterwards, by skipBytes.
                    System.arraycopy(parsableByteArray.data, parsableByteArray.position, buffer, dataPosition, nalUnitLength);
                    // The first NAL unit of type 33 (SPS) describes the video format
                    if (nalUnitType == 33 && j == 0) {
                        // The SPS is parsed from the copy in buffer, starting just after its start
                        // code.
                        NalUnitUtil.SpsData parseSps = NalUnitUtil.parseSps(buffer, dataPosition, dataPosition + nalUnitLength);
                        width = parseSps.width;
                        height = parseSps.height;
                        bitDepth = parseSps.bitDepth;
                        pixelWidthHeightRatio = parseSps.pixelWidthHeightRatio;
                        codecs = CodecUtils.buildHevcCodec(parseSps.profileSpace, parseSps.tierFlag, parseSps.profileIdc, parseSps.compatibilityFlags, parseSps.constraintBytes, parseSps.levelIdc);
                    }
                    bufferPosition = dataPosition + nalUnitLength;
                    parsableByteArray.skipBytes(nalUnitLength);
                }
                arrayIndex++;
            }
            // A record with no NAL units yields an empty list rather than a list holding a
            // zero-length buffer.
            return new HevcConfig(csdLength == 0 ? Collections.emptyList() : Collections.singletonList(buffer), lengthSizeMinusOne + 1, width, height, bitDepth, pixelWidthHeightRatio, codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new com.oplus.tbl.exoplayer2.af("Error parsing HEVC config", e);
        }
    }

    public HevcConfig(@Nullable List<byte[]> nalUnitData, int nalUnitLengthFieldLength, int width, int height, int bitDepth, float pixelWidthHeightRatio, @Nullable String codecs) {
        this.nalUnitData = nalUnitData;
        this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
        this.width = width;
        this.height = height;
        this.bitDepth = bitDepth;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
        this.codecs = codecs;
    }
}
