/*
 * Reads RSA keys from Base64 text, encrypts and decrypts with either key, and signs and verifies.
 * The four cipher methods share doFinal, which cuts the input into pieces that fit one RSA
 * operation and joins the outputs. Each encrypted block is as long as the key, so the key that
 * decrypts must be the same size as the one that encrypted. Errors from parsing keys or running
 * the cipher pass to the caller.
 */
package com.weltario.sheep.utils.http;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with PKCS#1 v1.5 padding. Keys are Base64 text: X.509 for public keys, PKCS#8 for private
 * keys. Data longer than one block is processed block by block. Signatures are SHA256withRSA,
 * Base64 encoded.
 */
public class RSAUtils {
    public static final String KEY_ALGORITHM = "RSA";
    /**
     * The padding is named in full: a bare "RSA" means no padding on Android.
     */
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    private static final String SIGNATURE_ALGORITHM = "SHA256withRSA";

    public static KeyPair genKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KEY_ALGORITHM);
        // 2048-bit keys give 256-byte blocks.
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    public static PublicKey getPublicKey(String publicKey) throws Exception {
        // Line breaks in the Base64 body are skipped, but PEM header lines must be removed because
        // their letters would decode as data.
        return KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey)));
    }

    public static PrivateKey getPrivateKey(String privateKey) throws Exception {
        return KeyFactory.getInstance(KEY_ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey)));
    }

    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        return doFinal(Cipher.ENCRYPT_MODE, getPublicKey(publicKey), data);
    }

    public static byte[] decryptByPublicKey(byte[] data, String publicKey) throws Exception {
        // Data encrypted with the private key is decrypted here with the public key, and
        // encryptByPublicKey pairs with decryptByPrivateKey.
        return doFinal(Cipher.DECRYPT_MODE, getPublicKey(publicKey), data);
    }

    public static byte[] encryptByPrivateKey(byte[] data, String privateKey) throws Exception {
        return doFinal(Cipher.ENCRYPT_MODE, getPrivateKey(privateKey), data);
    }

    public static byte[] decryptByPrivateKey(byte[] data, String privateKey) throws Exception {
        return doFinal(Cipher.DECRYPT_MODE, getPrivateKey(privateKey), data);
    }

    public static String sign(byte[] data, String privateKey) throws Exception {
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initSign(getPrivateKey(privateKey));
        signature.update(data);
        // A 2048-bit key signs into 256 bytes, written as 344 Base64 characters.
        return Base64.encode(signature.sign());
    }

    /**
     * False for a null sign or a signature that does not match.
     */
    public static boolean verify(byte[] data, String publicKey, String sign) throws Exception {
        // A null signature is false without touching the key.
        if (sign == null) {
            return false;
        }
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initVerify(getPublicKey(publicKey));
        signature.update(data);
        // A signature that does not match the data under this key gives false.
        return signature.verify(Base64.decode(sign));
    }

    private static byte[] doFinal(int mode, Key key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(mode, key);
        // Key size in bytes, rounded up from the modulus: 2048 bits give 256.
        int keyBytes = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
        // PKCS#1 v1.5 padding takes 11 bytes, so a 2048-bit key encrypts at most 245 bytes per
        // block, while cipher text is read in whole 256-byte blocks.
        int block = mode == Cipher.ENCRYPT_MODE ? keyBytes - 11 : keyBytes;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encrypting 600 bytes runs 245, 245 and 110 and gives 768 bytes; decrypting those 768 in
        // 256-byte steps gives the 600 back. Empty data gives empty output without any cipher
        // call.
        for (int offset = 0; offset < data.length; offset += block) {
            // Each doFinal resets the cipher, so the same instance serves every block.
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
