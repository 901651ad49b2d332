/*
 * Parses a binary section into AppInfoTable entries wrapped in Metadata. After a one-byte check it
 * walks fixed-width header fields with a BitReader, then loops over application records and,
 * within each record, over tag-length descriptors. One descriptor kind supplies a base URL and
 * another supplies a suffix. A record yields an entry only when both strings were found, and the
 * whole section returns null when no record did.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.oplus.tbl.exoplayer2.metadata.Metadata;
import com.oplus.tbl.exoplayer2.metadata.dvbsi.AppInfoTable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class DvbAppInfoDecoder extends BufferMetadataDecoder {
    @Override
    @Nullable
    public final Metadata decode(MetadataInput inputBuffer, ByteBuffer buffer) {
        // Any first byte other than 116 rejects the buffer with null. Calling get() also advances
        // the buffer's own position.
        if (buffer.get() != 116) {
            return null;
        } else {
            BitReader data = new BitReader(buffer.array(), buffer.limit());
            data.skipBits(12);
            int sectionLength = data.readBits(12);
            // The section length counts from the byte after its length field. Subtracting 4 keeps
            // record parsing off the section's last four bytes: with the reader at byte 3 and a
            // length of 40, records are read while the position is below 39.
            int sectionLimit = data.getBytePosition() + sectionLength - 4;
            data.skipBits(44);
            // Reads a 12-bit length and skips that many bytes before the records begin.
            data.skipBytes(data.readBits(12));
            data.skipBits(16);
            List<AppInfoTable> entries = new ArrayList<>();

            while(data.getBytePosition() < sectionLimit) {
                data.skipBits(48);
                int applicationType = data.readBits(8);
                data.skipBits(4);
                int length = data.readBits(12);
                // Each record's descriptor block ends length bytes after the record's 12-bit
                // length field.
                int descriptorsEndPosition = data.getBytePosition() + length;
                String baseAptURL = null;
                String baseUrnAitId = null;

                while(data.getBytePosition() < descriptorsEndPosition) {
                    int descriptorTag = data.readBits(8);
                    int descriptorLength = data.readBits(8);
                    int nextDescriptorEndPosition = data.getBytePosition() + descriptorLength;
                    if (descriptorTag == 2) {
                        int urlBaseId = data.readBits(16);
                        data.skipBits(8);
                        // Only id 3 is parsed. For any other id, the rest of the descriptor is
                        // passed over by the reposition after this branch.
                        if (urlBaseId == 3) {
                            while(data.getBytePosition() < nextDescriptorEndPosition) {
                                int urlLength = data.readBits(8);
                                byte[] urlBytes = new byte[urlLength];
                                data.readBytes(urlBytes, urlLength);
                                baseAptURL = new String(urlBytes, com.google.common.base.c.a);
                                // Each URL is followed by a count of extra length-prefixed
                                // strings, which are skipped. If a descriptor holds several URLs,
                                // the last one read is kept.
                                int urlCount = data.readBits(8);

                                for(int i = 0; i < urlCount; ++i) {
                                    int additionalUrlLength = data.readBits(8);
                                    data.skipBytes(additionalUrlLength);
                                }
                            }
                        }
                    } else if (descriptorTag == 21) {
                        byte[] urnBytes = new byte[descriptorLength];
                        data.readBytes(urnBytes, descriptorLength);
                        baseUrnAitId = new String(urnBytes, com.google.common.base.c.a);
                    }

                    // Jumping to the declared end keeps the walk aligned even if the branch above
                    // read fewer or more bytes than declared, or did not handle the tag.
                    data.setPosition(nextDescriptorEndPosition * 8);
                }

                data.setPosition(descriptorsEndPosition * 8);
                // Both strings are reset for every record, so a value never carries over from an
                // earlier record.
                if (baseAptURL != null && baseUrnAitId != null) {
                    String fullUrlString = BuilderAppender.concat(baseAptURL, baseUrnAitId);
                    AppInfoTable entry = new AppInfoTable(applicationType, fullUrlString);
                    entries.add(entry);
                }
            }

            return entries.isEmpty() ? null : new Metadata(entries);
        }
    }
}
