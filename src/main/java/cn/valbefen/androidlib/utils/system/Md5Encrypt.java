package cn.valbefen.androidlib.utils.system;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hex text.
 */
public class Md5Encrypt {

    /**
     * MD5 of the UTF-8 bytes of text as 32 upper-case hex digits.
     */
    public static String toMD5High(String text) {
        try {
            // UTF-8 is fixed so the digest is the same on every device's default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0-255 prints every byte as two digits, e.g. -1 as FF.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this exception is not expected.
            throw new IllegalStateException(e);
        }
    }
}
