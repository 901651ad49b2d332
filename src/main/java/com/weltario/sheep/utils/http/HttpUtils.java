/*
 * Builds the parts of a signed Authorization header for OkHttp requests. A caller makes the prefix
 * from key id and timestamp, the signed header map, the canonical request, the signing key from
 * prefix and secret, then the signature, and joins prefix, signed header names and signature with
 * getAuthString. addRequestHeader writes the same map onto the request so the sent headers match
 * the signed ones, and get128MD5ToBase64 gives the body hash for content-md5. Any change in
 * encoding, sorting or the header set changes the signature.
 */
package com.weltario.sheep.utils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Request;

import okio.Buffer;

/**
 * Request signing in the "bce-auth-v1" form. The Authorization header is
 * {@code bce-auth-v1/<accessKeyId>/<timestamp>/<expirationSeconds>/<signedHeaders>/<signature>},
 * where the signature is HMAC-SHA256 (hex) of the canonical request under a signing key, and the
 * signing key is HMAC-SHA256 (hex) of the prefix under the secret. The canonical request is
 * method, URI-encoded path, sorted query and sorted signed headers, one per line.
 */
public class HttpUtils {
    public static final String AUTH_VERSION = "bce-auth-v1";
    /**
     * Lifetime written into the prefix: 1800 seconds is 30 minutes.
     */
    public static final int EXPIRATION_SECONDS = 1800;
    public static final String HEADER_HOST = "host";
    public static final String HEADER_CONTENT_LENGTH = "content-length";
    public static final String HEADER_CONTENT_MD5 = "content-md5";

    public static String get128MD5ToBase64(Buffer buffer) {
        // readByteArray consumes the Okio buffer, so it is empty afterwards.
        return get128MD5ToBase64(buffer.readByteArray());
    }

    public static String get128MD5ToBase64(byte[] data) {
        try {
            // An MD5 digest is 16 bytes, which Base64 writes as 24 characters ending in "==".
            return Base64.encode(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            // An empty hash makes getHeaderParameters leave content-md5 out.
            return "";
        }
    }

    public static String getAuthStringPrefix(String accessKeyId, String timestamp) {
        // Key id "ak" and timestamp "t" give "bce-auth-v1/ak/t/1800".
        return AUTH_VERSION + "/" + accessKeyId + "/" + timestamp + "/" + EXPIRATION_SECONDS;
    }

    /**
     * The signed headers: host, content-length, and content-md5 when there is a body hash.
     */
    public static SortedMap<String, String> getHeaderParameters(String host, String contentLength, String contentMd5) {
        // The TreeMap keeps names sorted, and the constant names are already lower case, so this
        // order matches the lower-cased order used when signing.
        SortedMap<String, String> headers = new TreeMap<>();
        headers.put(HEADER_HOST, host);
        headers.put(HEADER_CONTENT_LENGTH, contentLength);
        // A null or empty hash is left out, so a request without one signs only host and
        // content-length.
        if (contentMd5 != null && contentMd5.length() > 0) {
            headers.put(HEADER_CONTENT_MD5, contentMd5);
        }
        return headers;
    }

    public static String getCanonicalRequest(String method, String path, String query, SortedMap<String, String> headers) {
        // The path keeps its slashes but escapes the rest, so "/v1/a b" signs as "/v1/a%20b"; a
        // null or empty path signs as "/", and the last header line has no trailing newline.
        return method.toUpperCase() + "\n"
                + uriEncode(path == null || path.length() == 0 ? "/" : path, false) + "\n"
                + getCanonicalQueryString(query) + "\n"
                + getCanonicalHeaders(headers);
    }

    /**
     * Empty when the secret is empty: there is nothing to sign with.
     */
    public static String getSigningKey(String authStringPrefix, String secret) {
        if (secret == null || secret.length() == 0) {
            return "";
        }
        // The result is 64 hex characters, and that text, not raw bytes, keys the next HMAC.
        return hmacSha256Hex(secret, authStringPrefix);
    }

    public static String getSignature(String canonicalRequest, String signingKey) {
        // An empty signing key gives an empty signature, so the header ends with a bare "/".
        if (signingKey == null || signingKey.length() == 0) {
            return "";
        }
        return hmacSha256Hex(signingKey, canonicalRequest);
    }

    public static String getSignedHeaders(SortedMap<String, String> headers) {
        List<String> names = new ArrayList<>();
        for (String name : headers.keySet()) {
            // Names are trimmed and lower-cased, then sorted again because lower-casing can change
            // the order; host and content-length give "content-length;host".
            names.add(name.trim().toLowerCase());
        }
        Collections.sort(names);
        return join(names, ";");
    }

    public static String getAuthString(String authStringPrefix, String signedHeaders, String signature) {
        return authStringPrefix + "/" + signedHeaders + "/" + signature;
    }

    public static void addRequestHeader(Request.Builder builder, SortedMap<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // header() replaces any earlier value of the same name instead of adding a second one.
            builder.header(entry.getKey(), entry.getValue());
        }
    }

    private static String getCanonicalQueryString(String query) {
        if (query == null || query.length() == 0) {
            return "";
        }
        List<String> pairs = new ArrayList<>();
        // Each pair is split at its first '='; a name without '=' gets an empty value, so "b=2&a"
        // becomes "a=&b=2".
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            // Decoding before encoding again makes "%2F" and "/" both sign as "%2F".
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            // An authorization parameter in the query is not part of what is signed.
            if ("authorization".equalsIgnoreCase(name)) {
                continue;
            }
            pairs.add(uriEncode(name, true) + "=" + uriEncode(value, true));
        }
        // Sorted as whole "name=value" strings after encoding.
        Collections.sort(pairs);
        return join(pairs, "&");
    }

    private static String getCanonicalHeaders(SortedMap<String, String> headers) {
        List<String> lines = new ArrayList<>();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // A null value signs as empty, and values are encoded too, so "a b" signs as
                // "a%20b".
                String value = entry.getValue() == null ? "" : entry.getValue().trim();
                lines.add(uriEncode(entry.getKey().trim().toLowerCase(), true) + ":" + uriEncode(value, true));
            }
        }
        Collections.sort(lines);
        return join(lines, "\n");
    }

    /**
     * RFC 3986: unreserved characters stay, every other byte becomes %XX. The path keeps its "/".
     */
    private static String uriEncode(String value, boolean encodeSlash) {
        // Works on UTF-8 bytes, so "é" becomes two escapes, "%C3%A9".
        StringBuilder sb = new StringBuilder();
        for (byte b : value.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.' || c == '~' || (c == '/' && !encodeSlash)) {
                sb.append(c);
            } else {
                // forDigit gives lower-case hex, so it is upper-cased here; the hex in
                // hmacSha256Hex stays lower case.
                sb.append('%').append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xf, 16)))
                        .append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
            }
        }
        return sb.toString();
    }

    private static String decode(String value) {
        try {
            // URLDecoder also turns '+' into a space, which uriEncode then writes as "%20".
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A bad escape such as "%zz" throws IllegalArgumentException, and the raw text is
            // kept.
            return value;
        }
    }

    private static String hmacSha256Hex(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] raw = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(raw.length * 2);
            for (byte b : raw) {
                // Two lower-case hex digits per byte: 32 bytes give 64 characters.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked crypto exceptions become unchecked, so the signing methods declare none.
            throw new IllegalStateException(e);
        }
    }

    /**
     * An empty list gives an empty string.
     */
    private static String join(List<String> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(parts.get(i));
        }
        return sb.toString();
    }
}
