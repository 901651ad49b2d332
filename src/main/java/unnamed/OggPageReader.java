/*
 * Assembles Ogg packets from pages. Each readPacket call appends segment data to payload until a
 * lace value below 255 ends the packet, and it reads a new page header whenever remaining is -1.
 * remaining holds the next segment index within the current page, and computeSegmentSize sets
 * lacingIndex to the number of lace values it consumed. payload holds one packet and is cleared at
 * the start of the call after a packet ends.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

public final class OggPageReader {
   public final PageHeader header;
   public final PacketBuffer payload;
   public int remaining;
   public boolean packetEnd;
   public int lacingIndex;

   public OggPageReader() {
      this.header = new PageHeader();
      // 65025 is 255 × 255 bytes, the most that 255 segments of 255 bytes can hold.
      this.payload = new PacketBuffer(new byte[65025], 0);
      this.remaining = -1;
   }

   public final boolean readPacket(ExtractorInput input) throws IOException {
      Preconditions.checkState(input != null);
      if(this.packetEnd) {
         this.packetEnd = false;
         this.payload.reset(0);
      }

      while(!this.packetEnd) {
         if(this.remaining < 0) {
            if(!this.header.skipToNextPage(input, -1L) || !this.header.populate(input, true)) {
               return false;
            }

            int skipSize = this.header.headerSize;
            int firstSegment;
            // Flag bit 1 on a page with an empty payload marks data continued from a packet whose
            // start was never read. Those segments are skipped together with the header.
            if((this.header.type & 1) == 1 && this.payload.limit == 0) {
               skipSize += this.computeSegmentSize(0);
               firstSegment = this.lacingIndex + 0;
            } else {
               firstSegment = 0;
            }

            input.skipFully(skipSize);
            this.remaining = firstSegment;
         }

         // Sums lace values from remaining until one is below 255 or the page ends. For example,
         // laces [255,255,10] from index 0 give size 520, lacingIndex 3 and segmentIndex 3.
         int size = this.computeSegmentSize(this.remaining);
         int segmentIndex = this.remaining + this.lacingIndex;
         if(size > 0) {
            PacketBuffer buffer = this.payload;
            buffer.ensureCapacity(buffer.limit + size);
            input.readFully(this.payload.data, this.payload.limit, size);
            buffer = this.payload;
            buffer.setLimit(buffer.limit + size);
            // The last lace value consumed decides the outcome: 255 means the packet goes on into
            // the next segment or page.
            this.packetEnd = this.header.laceValues[segmentIndex - 1] != 255;
         }

         int nextIndex;
         // Once every segment of the page is consumed, -1 forces a new header read on the next
         // pass.
         if(segmentIndex == this.header.segmentCount) {
            nextIndex = -1;
         } else {
            nextIndex = segmentIndex;
         }

         this.remaining = nextIndex;
      }

      return true;
   }

   public final int computeSegmentSize(int startIndex) {
      int size = 0;
      // The count restarts on each call, so lacingIndex reflects only this run of segments.
      this.lacingIndex = 0;

      int value;
      do {
         int count = this.lacingIndex;
         if(startIndex + count >= this.header.segmentCount) {
            break;
         }

         int[] laceValues = this.header.laceValues;
         this.lacingIndex = count + 1;
         value = laceValues[startIndex + count];
         size += value;
      } while(value == 255);

      return size;
   }
}
