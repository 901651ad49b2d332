/*
 * Resolves host names over HTTP and turns the server's text replies into DnsData records. queryDns
 * builds a request URL with getHttpQueryUrl, downloads the body, decrypts it on the plain-http
 * path and passes it to parseResponse, which uses parseRecord for each host. On the plain-http
 * path the joined host list is encrypted with AES when create was given a non-empty AES key, and
 * with DES otherwise. The reply is decrypted with the same cipher, so encrypt and decrypt must
 * stay paired. queryDns reports every failure as an empty list, and lookup reports it as null.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.hm.httpdns.data.entity.DnsData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Resolves host names through the Tencent HttpDNS service.
 */
public final class TencentDnsResolver implements DnsResolver3 {

    private static final String TAG = "TencentDns";

    /** Server addresses used for https and plain http queries. */
    private static final String HTTPS_SERVER_IP = "119.29.29.99";
    private static final String HTTP_SERVER_IP = "119.29.29.98";

    /** Key used for DES encryption of http queries. */
    public String desKey;

    /** Key used for AES encryption of http queries. */
    public String aesKey;

    /**
     * Sent as the id parameter of plain-http queries only.
     */
    public String accountId;

    /** Token sent with https queries. */
    public String token;

    /** Connect and read timeout of a query. */
    public int timeoutMillis = 2000;

    /**
     * Selects between two paths. When true, the URL carries the token and the reply is read as
     * plain text. When false, the URL carries the encrypted host list and the reply is decrypted.
     * create always leaves this false.
     */
    public boolean useHttps;

    /**
     * Picks AES-CBC over DES-ECB for both encrypt and decrypt. Both directions must see the same
     * value, or the reply cannot be decrypted.
     */
    public boolean useAes;

    /**
     * Builds a resolver for plain-http, encrypted queries. The timeout goes through a TimeUnit
     * conversion; if that throws, the error is logged and 2000 ms is used instead.
     */
    @NonNull
    public static TencentDnsResolver create(@NonNull String accountId, @NonNull String aesKey,
            @NonNull String desKey, int timeoutMillis) {
        int finalTimeout;
        try {
            finalTimeout = (int) TimeUnit.MILLISECONDS.toMillis(timeoutMillis);
        } catch (Exception e) {
            HttpDnsLogger.error(TAG, e.getMessage());
            finalTimeout = 2000;
        }

        TencentDnsResolver resolver = new TencentDnsResolver();
        resolver.useHttps = false;
        resolver.accountId = accountId;
        resolver.aesKey = aesKey;
        resolver.desKey = desKey;
        resolver.timeoutMillis = finalTimeout;

        // A null or empty AES key leaves useAes false, so requests and replies use DES with
        // desKey.
        if (!TextUtils.isEmpty(aesKey) && aesKey.length() > 0) {
            resolver.useAes = true;
        }
        return resolver;
    }

    @Override
    public final int getPriority() {
        return 2;
    }

    /**
     * Wraps the host in a one-element list so parseResponse takes the single-host form. Returns
     * the first record, or null when nothing resolved or the query failed.
     */
    @Override
    public final DnsData lookup(String host) {
        List<DnsData> dnsInfoList = queryDns(Collections.singletonList(host));
        if (dnsInfoList == null || dnsInfoList.isEmpty()) {
            return null;
        }
        return dnsInfoList.get(0);
    }

    @Override
    public final List<DnsData> queryDns(List<String> hostNames) {
        HttpDnsLogger.debug(TAG, ">> start load Tencent HttpDns");
        // The URL is null when there are no host names on the https path, or when encryption
        // throws on the http path.
        String url = getHttpQueryUrl(hostNames);
        if (url == null) {
            return Collections.emptyList();
        }

        HttpDnsLogger.debug(TAG, ">> request url:" + url);
        try {
            URL ulr = new URL(url);

            // Only http and https URLs are opened; any other scheme is logged and yields an empty
            // list.
            if (!ulr.getProtocol().equalsIgnoreCase("http") && !ulr.getProtocol()
                    .equalsIgnoreCase("https")) {
                HttpDnsLogger.logger.log(6, TAG, "The url: <" + url + "> is invalid.", null);
                return Collections.emptyList();
            }
            HttpURLConnection httpConnection = (HttpURLConnection) ulr.openConnection();
            // The same limit applies to connecting and to each read. A timeout throws and ends in
            // the catch block below, which returns an empty list.
            httpConnection.setConnectTimeout(timeoutMillis);
            httpConnection.setReadTimeout(timeoutMillis);
            httpConnection.setRequestMethod("GET");
            httpConnection.connect();

            // Any status other than 200 is logged and falls through to the empty list at the end
            // of the method.
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = httpConnection.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int len;
                // Collects the whole body in memory, 1024 bytes at a time, before decoding it as
                // UTF-8.
                while ((len = is.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                bos.close();
                is.close();
                String response = bos.toString("UTF-8");
                if (!useHttps) { // plain http responses are encrypted
                    response = decrypt(response);
                }
                HttpDnsLogger.debug(TAG, ">> response:" + response);
                // A malformed record, such as a non-numeric TTL, throws inside parseRecord and is
                // caught below, so that one bad record empties the result for the whole query.
                return parseResponse(hostNames, response);
            } else {
                HttpDnsLogger.debug(TAG, ">> response is failed !");
            }
        } catch (Exception e) {
            HttpDnsLogger.logger.log(3, TAG, ">> response is failed with exception !", e);
            return Collections.emptyList();
        }

        return Collections.emptyList();
    }

    /**
     * Decrypts a response; the AES form carries its 16-byte IV in front of the cipher text.
     *
     * @param str encrypted text
     * @return decrypted text
     */
    public final String decrypt(String str) throws Exception {
        // The decoded bytes are split into a 16-byte IV and the rest. For example, 48 decoded
        // bytes give a 16-byte IV and 32 bytes, two AES blocks, of cipher text. Fewer than 16
        // bytes make the length negative and the array allocation throws. The key is the UTF-8
        // bytes of aesKey, so it must be 16, 24 or 32 bytes long or cipher init throws.
        if (useAes) {
            String key = this.aesKey;
            SecureRandom random = CryptoUtil.secureRandom;
            byte[] data = CodecUtil.decode(str);
            byte[] iv = new byte[16];
            int length = data.length - 16;
            byte[] cipherText = new byte[length];
            System.arraycopy(data, 0, iv, 0, 16);
            System.arraycopy(data, 16, cipherText, 0, length);
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec spec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), spec);
            byte[] plain = cipher.doFinal(cipherText);
            return new String(plain, StandardCharsets.UTF_8);
        }
        // DES in ECB mode uses no IV, so the whole decoded input is cipher text.
        String key = this.desKey;
        SecureRandom random = CryptoUtil.secureRandom;
        byte[] data = CodecUtil.decode(str);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CryptoUtil.toKeyBytes(key), "DES"));
        byte[] plain = cipher.doFinal(data);
        return new String(plain, StandardCharsets.UTF_8);
    }

    /**
     * Encrypts a query; the AES form puts a random 16-byte IV in front of the cipher text.
     *
     * @param str plain text
     * @return encrypted text
     */
    public final String encrypt(String str) throws Exception {
        // A fresh random IV is drawn on every call, so the same host list encrypts to different
        // text each time. The output is the cipher text plus 16 bytes. For example, an 11-byte
        // query pads to one 16-byte block, giving 32 bytes before encoding.
        if (useAes) {
            String key = this.aesKey;
            SecureRandom random = CryptoUtil.secureRandom;
            byte[] plain = str.getBytes(StandardCharsets.UTF_8);
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            byte[] iv = new byte[16];
            CryptoUtil.secureRandom.nextBytes(iv);
            IvParameterSpec spec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), spec);
            byte[] cipherText = cipher.doFinal(plain);
            byte[] result = new byte[cipherText.length + 16];
            System.arraycopy(iv, 0, result, 0, 16);
            System.arraycopy(cipherText, 0, result, 16, cipherText.length);
            return new String(CodecUtil.encode(result), StandardCharsets.UTF_8);
        }
        // Mirrors the DES branch of decrypt: the same key derivation and mode, with no IV in front
        // of the cipher text.
        String key = this.desKey;
        SecureRandom random = CryptoUtil.secureRandom;
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CryptoUtil.toKeyBytes(key), "DES"));
        byte[] cipherText = cipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
        return new String(CodecUtil.encode(cipherText), StandardCharsets.UTF_8);
    }

    /**
     * Builds the query url: https queries carry the token, http queries carry the encrypted
     * host list.
     *
     * @param hostNameList host names to resolve
     * @return query url, or null if it could not be built
     */
    private String getHttpQueryUrl(List<String> hostNameList) {
        String result = null;
        // The https path sends the host list unencrypted and leaves the result null when there is
        // nothing to query.
        if (useHttps) {
            String dn = joinHosts(hostNameList);
            if (!TextUtils.isEmpty(dn)) {
                result = "https://" + getServerHost() + "/d?"
                        + "dn=" + dn + "&token=" + token + "&ttl=1";
            }
        } else {
            // When the host list is null or empty, dn is null and encrypt throws on it. The
            // exception is logged and the result stays null, which makes queryDns return an empty
            // list.
            String dn = joinHosts(hostNameList);
            String encString = null;
            try {
                encString = encrypt(dn);
                // The alg parameter names the cipher that encrypt just used, so the server can
                // decrypt the query and encrypt its reply the same way.
                String method = useAes ? "aes" : "des";
                result = "http://" + getServerHost() + "/d?"
                        + "dn=" + encString + "&ttl=1&alg=" + method + "&id=" + accountId;
            } catch (Exception e) {
                HttpDnsLogger.logger.log(3, TAG, "getHttpQueryUrl error!", e);
            }
        }
        return result;
    }

    /**
     * Parses the server response into records.
     *
     * @param hostNames host names that were queried
     * @param ret response text
     * @return parsed records
     */
    public final List<DnsData> parseResponse(final List<String> hostNames, String ret) {
        // A null or empty reply gives an empty list rather than null.
        if (ret == null || ret.length() == 0) {
            return Collections.emptyList();
        }

        ArrayList<DnsData> results = new ArrayList<>();
        if (hostNames.size() == 1) { // a single host: the response is just "ips,ttl"
            // The single-host reply carries no host name, so the name comes from the request list.
            DnsData info = parseRecord(hostNames.get(0), ret);
            if (info != null) {
                results.add(info);
            }
        } else { // several hosts: one "host.:ips,ttl" line per host
            String[] hostNameResults = ret.split("\n");
            for (String str : hostNameResults) {
                String[] strings = str.split(".:");
                // A line that does not split into exactly two parts is skipped, and so is any
                // record that parseRecord rejects. The result can therefore be shorter than
                // hostNames, and its order follows the reply lines, not the request.
                if (strings.length == 2) {
                    DnsData record = parseRecord(strings[0], strings[1]);
                    if (record != null) {
                        results.add(record);
                    }
                }
            }
        }

        return results;
    }

    /**
     * Parses one "ips,ttl" record, where ips are separated by ';'.
     */
    public final DnsData parseRecord(String host, String currRecord) {
        if (TextUtils.isEmpty(currRecord)) {
            return null;
        }

        // The record needs exactly one comma. For example, "a;b,300" gives the address list [a, b]
        // with TTL 300, while "a;b" or "a,b,300" returns null.
        String[] strings = currRecord.split(",");
        if (strings.length != 2) {
            return null;
        }

        if (strings[0] == null || strings[0].equals("0")) { // no address resolved
            return null;
        }

        DnsData.Builder builder = new DnsData.Builder(host);
        builder.queryIpTypeUsed = 2;
        // A non-numeric TTL throws NumberFormatException. parseResponse does not catch it; it
        // reaches queryDns.
        int refreshTime = Integer.parseInt(strings[1]);
        builder.setTtl(refreshTime);
        // Stamps the record with the time of parsing, not the time the request was sent.
        builder.queryTime = System.currentTimeMillis();
        builder.ipList = Arrays.asList(strings[0].split(";"));
        // Records which server answered, matching the address that getHttpQueryUrl put into the
        // URL.
        builder.dnsSource = getServerHost();
        return builder.build();
    }

    /**
     * Returns the address of the HttpDNS server to query.
     */
    public final String getServerHost() {
        String result = null;
        if (TextUtils.isEmpty(result)) {
            // The choice follows useHttps, the same flag that picks the URL scheme, so the address
            // and scheme always agree.
            result = useHttps ? HTTPS_SERVER_IP : HTTP_SERVER_IP;
        }
        return result;
    }

    /**
     * Joins the host names with ','.
     *
     * @param hostNames host names to join
     * @return joined names, or null if there are none
     */
    public final String joinHosts(List<String> hostNames) {
        if (hostNames == null || hostNames.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // For example, [a.com, b.com] builds ",a.com,b.com" and becomes "a.com,b.com" once the
        // first character is dropped.
        for (String hostName : hostNames) {
            builder.append(",").append(hostName);
        }
        return builder.substring(1); // drop the leading ","
    }

}
