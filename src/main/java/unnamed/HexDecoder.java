/*
 * Converts hex text to bytes, skipping whitespace between digits and accepting either case for a
 * to f.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A hex translator.
 */
public final class HexDecoder {

    public final byte[] encodingTable = new byte[] {
            (byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4', (byte) '5',
            (byte) '6', (byte) '7', (byte) '8', (byte) '9', (byte) 'a', (byte) 'b',
            (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f'
    };

    /*
     * set up the decoding table.
     */
    public final byte[] decodingTable = new byte[128];

    public HexDecoder() {
        for (int i = 0; i < decodingTable.length; i++) {
            decodingTable[i] = (byte) 0xff;
        }

        for (int i = 0; i < encodingTable.length; i++) {
            decodingTable[encodingTable[i]] = (byte)i;
        }

        decodingTable['A'] = decodingTable['a'];
        decodingTable['B'] = decodingTable['b'];
        decodingTable['C'] = decodingTable['c'];
        decodingTable['D'] = decodingTable['d'];
        decodingTable['E'] = decodingTable['e'];
        decodingTable['F'] = decodingTable['f'];
    }

    public static boolean isWhitespace(char c) {
        return c == '\n' || c == '\r' || c == '\t' || c == ' ';
    }

    /**
     * Trailing whitespace is trimmed first. Each remaining pair of digits becomes one byte, and
     * the method returns the number of bytes written. For example, "a F" gives high 10 and low 15,
     * which is one byte 0xAF, and a count of 1.
     */
    public final int decode(String input, OutputStream out) throws IOException {
        // Output is batched in 36-byte chunks, written whenever the buffer fills, with the
        // remainder written at the end.
        byte[] buf = new byte[36];
        int end;
        for (end = input.length(); end > 0; end--) {
            if (!isWhitespace(input.charAt(end - 1))) {
                break;
            }
        }
        int count = 0;
        int bufOff = 0;
        int pos;
        for (pos = 0; pos < end; ) {
            while (pos < end && isWhitespace(input.charAt(pos))) {
                pos++;
            }
            byte high = this.decodingTable[input.charAt(pos)];
            pos++;
            while (pos < end && isWhitespace(input.charAt(pos))) {
                pos++;
            }
            byte low = this.decodingTable[input.charAt(pos)];
            pos++;
            // A byte of -1 from the table has its sign bit set, so the OR is negative whenever
            // either character is not a hex digit.
            if ((high | low) < 0) {
                throw new IOException("invalid characters encountered in Hex string");
            }
            buf[bufOff++] = (byte) ((high << 4) | low);
            if (bufOff == buf.length) {
                out.write(buf);
                bufOff = 0;
            }
            count++;
        }
        if (bufOff > 0) {
            out.write(buf, 0, bufOff);
        }
        return count;
    }
}
