/*
 * The encoder packs three bytes into 24 bits and writes four 6-bit characters; the decoder
 * collects 6 bits per character and writes a byte each time 8 are ready. INDEX is the reverse
 * lookup, built once from ALPHABET when the class loads.
 */
package com.weltario.sheep.utils.http;

import java.io.ByteArrayOutputStream;

/**
 * Standard Base64 (RFC 4648 alphabet, "=" padding), with no Android dependency so the same code
 * runs in the app and on a plain JVM. decode skips characters outside the alphabet, such as line
 * breaks.
 */
public class Base64 {
    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    /**
     * Indexed by ASCII code; -1 marks characters that are not in the alphabet.
     */
    private static final int[] INDEX = new int[128];

    static {
        java.util.Arrays.fill(INDEX, -1);
        for (int i = 0; i < ALPHABET.length; i++) {
            INDEX[ALPHABET[i]] = i;
        }
    }

    public static String encode(byte[] data) {
        // Four characters per started group of three bytes: 5 bytes give (5 + 2) / 3 * 4 = 8.
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        int i = 0;
        while (i + 2 < data.length) {
            // The & 0xff stops negative bytes from sign-extending into the higher bits of n.
            int n = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8) | (data[i + 2] & 0xff);
            sb.append(ALPHABET[(n >> 18) & 63]).append(ALPHABET[(n >> 12) & 63])
                    .append(ALPHABET[(n >> 6) & 63]).append(ALPHABET[n & 63]);
            i += 3;
        }
        int rest = data.length - i;
        // One byte 0x4D gives n = 0x4D0000, whose top fields 19 and 16 map to "T" and "Q", so the
        // output is "TQ==".
        if (rest == 1) {
            int n = (data[i] & 0xff) << 16;
            sb.append(ALPHABET[(n >> 18) & 63]).append(ALPHABET[(n >> 12) & 63]).append("==");
        } else if (rest == 2) {
            // Two leftover bytes give three characters and one '='.
            int n = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8);
            sb.append(ALPHABET[(n >> 18) & 63]).append(ALPHABET[(n >> 12) & 63])
                    .append(ALPHABET[(n >> 6) & 63]).append('=');
        }
        return sb.toString();
    }

    public static byte[] decode(String str) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(str.length() * 3 / 4);
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // The first '=' ends the data; nothing after it is read.
            if (c == '=') {
                break;
            }
            // c >= 128 is checked first so INDEX is never indexed out of range.
            if (c >= 128 || INDEX[c] < 0) {
                continue;
            }
            buffer = (buffer << 6) | INDEX[c];
            bits += 6;
            // Decoding "TQ==": 'T' gives 19 with 6 bits, 'Q' makes buffer 1232 with 12 bits, so
            // byte (1232 >> 4) & 0xff = 77 is written and 4 bits remain, which '=' then discards.
            // Old bits shifting out of the int do no harm, since only the low bits are read.
            if (bits >= 8) {
                bits -= 8;
                out.write((buffer >> bits) & 0xff);
            }
        }
        return out.toByteArray();
    }
}
