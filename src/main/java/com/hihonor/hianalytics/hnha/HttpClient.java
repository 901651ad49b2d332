/*
 * Sends one HTTP request with a byte body and returns an HttpResult holding the status code,
 * response text and headers, or a negative code for local failures. post passes POST to
 * sendRequest. sendRequest calls createConnection to open the URL and apply TLS settings, timeouts
 * and headers. It then writes the body, reads the status, headers and body, and finally closes the
 * streams and disconnects. The class has no fields, so calls share no state.
 */
package com.hihonor.hianalytics.hnha;

import android.text.TextUtils;

import com.hihonor.hianalytics.util.CloseUtils;
import com.hihonor.hianalytics.util.StreamUtils;
import com.hihonor.hianalytics.util.SystemUtils;
import com.hihonor.secure.android.common.ssl.SSFCompatiableSystemCA;
import com.hihonor.secure.android.common.ssl.hostname.StrictHostnameVerifier;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

public class HttpClient implements HttpRequester {
    /**
     * For HTTPS connections, installs the system-CA socket factory and a strict hostname check.
     * Every load failure is only logged and leaves the factory null, so each one ends in the
     * HttpClientException thrown below. Plain HTTP connections pass through unchanged.
     */
    private static void applySslConfig(HttpURLConnection httpURLConnection) throws HttpClientException {
        if (httpURLConnection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection)httpURLConnection;
            SSFCompatiableSystemCA sSFCompatiableSystemCA=null;
            try {
                sSFCompatiableSystemCA = SSFCompatiableSystemCA.getInstance(SystemUtils.getContext());
            }  catch (NoSuchAlgorithmException e) {
                LogUtils.warn("HttpClient", "getSocketFactory(): Algorithm Exception!");
            } catch (KeyStoreException e) {
                LogUtils.warn("HttpClient", "getSocketFactory(): Key Store exception");
            } catch (GeneralSecurityException e) {
                LogUtils.warn("HttpClient", "getSocketFactory(): General Security Exception");
            } catch (IOException e) {
                LogUtils.warn("HttpClient", "getSocketFactory(): IO Exception!");
            }

            if (sSFCompatiableSystemCA != null) {
                httpsURLConnection.setSSLSocketFactory(sSFCompatiableSystemCA);
                httpsURLConnection.setHostnameVerifier(new StrictHostnameVerifier());
                return;
            }
            throw new HttpClientException("No ssl socket factory set");
        }
    }

    /**
     * Returns the response text, or an empty string when reading fails, for example on an error
     * status where getInputStream throws. The stream is closed either way. The getResponseCode
     * call in the catch can itself throw IOException, which propagates to sendRequest.
     */
    private String readBody(HttpURLConnection httpURLConnection) throws IOException {
        String body=null;
        InputStream inputStream=null;
        try {
            inputStream = httpURLConnection.getInputStream();
            body = StreamUtils.readString(inputStream, 2048);
        } catch (IOException e) {
            LogUtils.warn("HttpClient", "When Response Content From Connection inputStream operation exception!", Integer.valueOf(httpURLConnection.getResponseCode()));
            body = "";
        } finally {
            CloseUtils.closeQuietly(inputStream);
        }
        return body;
    }

    /**
     * Returns null for an empty URL, which sendRequest maps to -100. The fixed headers are set
     * first, so a caller header with the same name, such as Content-Type, replaces the fixed
     * value. Entries with null or empty names are skipped.
     */
    private HttpURLConnection createConnection(String url, int contentLength, String method, Map<String, String> headers) throws HttpClientException, IOException {
        if (TextUtils.isEmpty(url)) {
            LogUtils.error("HttpClient", "CreateConnection: invalid urlPath.");
            return null;
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        // TLS settings must be applied before the request is sent. A failure here throws before
        // any header is set.
        applySslConfig(httpURLConnection);
        httpURLConnection.setRequestMethod(method);
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(30000);
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        httpURLConnection.setRequestProperty("Content-Length", String.valueOf(contentLength));
        httpURLConnection.setRequestProperty("App-Ver", "1.0.6.301");
        httpURLConnection.setRequestProperty("Connection", "close");
        if (headers != null && headers.size() >= 1) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                if (key != null && !TextUtils.isEmpty(key)) {
                    httpURLConnection.setRequestProperty(key, entry.getValue());
                }
            }
        }
        return httpURLConnection;
    }

    /**
     * Error codes: -100 for an empty URL, -105 when no TLS socket factory is available, -101 for a
     * SecurityException, -106 for a certificate or handshake failure, -104 for an unknown host,
     * -102 for a timeout, -108 for a malformed URL, and -103 for refused connections and other IO
     * errors raised before a status arrives.
     */
    public HttpResult sendRequest(String url, byte[] body, String method, Map<String, String> headers) {
        if (TextUtils.isEmpty(url)) {
            return new HttpResult(-100,"");
        }
        // Starts at -103 so the generic IO branch below reports -103 when the failure happens
        // before getResponseCode, and the real status after it.
        int responseCode = -103;
        Map<String, List<String>> headerFields = null;
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            connection = createConnection(url, body.length, method, headers);
            if (connection == null) {
                return new HttpResult(-100, "");
            }
            outputStream = connection.getOutputStream();
            bufferedOutputStream = new BufferedOutputStream(outputStream);
            bufferedOutputStream.write(body);
            bufferedOutputStream.flush();
            // Asking for the status after flushing is what sends the request. The header map is
            // kept in a local so that error results built below can still carry it.
            responseCode = connection.getResponseCode();
            headerFields = connection.getHeaderFields();
            String responseBody = readBody(connection);
            return new HttpResult(responseCode, responseBody, headerFields);
        } catch (HttpClientException e) {
            LogUtils.warn("HttpClient", "PostRequest(byte[]): No ssl socket factory set!");
            return new HttpResult(-105, "");
        } catch (IOException e) {
            int errorCode = -103;
            // Each SSL, connect, host, timeout and URL exception here is a distinct IOException
            // subtype with its own code. For example, a SocketTimeoutException from the 30-second
            // limits gives -102.
            if (e instanceof SSLPeerUnverifiedException) {
                LogUtils.warn("HttpClient", "Certificate has not been verified,Request is restricted!");
                errorCode = -106;
            } else if (e instanceof SSLHandshakeException) {
                LogUtils.warn("HttpClient", "Chain validation failed,Certificate expired");
                errorCode = -106;
            } else if (e instanceof ConnectException) {
                LogUtils.warn("HttpClient", "Network is unreachable or Connection refused");
            } else if (e instanceof UnknownHostException) {
                LogUtils.warn("HttpClient", "No address associated with hostname");
                errorCode = -104;
            } else if (e instanceof SocketTimeoutException) {
                LogUtils.warn("HttpClient", "failed to connect to this address,pls check url: time out");
                errorCode = -102;
            } else if (e instanceof MalformedURLException) {
                LogUtils.warn("HttpClient", "Unknown protocol,pls check url");
                errorCode = -108;
            } else {
                LogUtils.warn("HttpClient", "events PostRequest(byte[]): Exception=" + SystemUtils.getDesensitizedException(e));
                // Falls back to the server's status code if it was already received
                errorCode = responseCode;
            }
            return new HttpResult(errorCode, "", headerFields);
        } catch (SecurityException e) {
            LogUtils.warn("HttpClient", "SecurityException with HttpClient. Please check INTERNET permission.");
            return new HttpResult(-101, "", headerFields);
        } finally {
            CloseUtils.closeQuietly(bufferedOutputStream);
            CloseUtils.closeQuietly(outputStream);
            CloseUtils.disconnect(connection);
        }
    }

    @Override
    public HttpResult post(String url, byte[] body, Map<String, String> headers) {
        return sendRequest(url, body, "POST", headers);
    }
}
