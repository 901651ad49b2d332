/*
 * Encrypts and decrypts text with AES under a text key and creates random keys for it. encrypt
 * turns UTF-8 text into Base64 with the project's own Base64 class, and decrypt reverses that with
 * the same key string. A key of the wrong byte length or a wrong key surfaces as an exception to
 * the caller.
 */
package com.weltario.sheep.utils.http;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a text key (its UTF-8 bytes, 16/24/32 long), ECB mode and PKCS5 padding. Cipher text
 * travels as Base64.
 */
public class AESUtils {
    private static final String KEY_ALGORITHM = "AES";
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A new random 16-character key (AES-128).
     */
    public static String generateKey() {
        // Each of the 62 letters and digits is one byte in UTF-8, so 16 characters give the
        // 16-byte key that AES-128 needs.
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        return sb.toString();
    }

    public static String encrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        // The key bytes are used directly, with no derivation, so any two sides must share the
        // exact same string.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), KEY_ALGORITHM));
        return Base64.encode(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), KEY_ALGORITHM));
        // Base64.decode skips characters outside its alphabet, so wrapped cipher text still
        // decodes; a wrong key shows up as an exception from doFinal or as wrong text.
        return new String(cipher.doFinal(Base64.decode(content)), StandardCharsets.UTF_8);
    }
}
