/*
 * Supplies TLS helpers: a trust manager and a hostname verifier that pass each call to the
 * platform defaults, and a factory that builds trust managers from certificates read from streams.
 * The delegating trust manager looks up the system default afresh on every call.
 * createTrustManagers loads each stream's certificate into a new in-memory key store and returns
 * the managers of a factory initialised with it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final public class SslUtils {
    /**
     * Each check builds a new platform trust manager, so a failure to obtain one surfaces as
     * CertificateException from the check itself.
     */
    public static X509TrustManager trustManager = new X509TrustManager() {

        @Override // javax.net.ssl.X509TrustManager
        public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override // javax.net.ssl.X509TrustManager
        public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override // javax.net.ssl.X509TrustManager
        public final X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                // getAcceptedIssuers cannot declare checked exceptions, so a lookup failure yields
                // an empty issuer array instead.
                return new X509Certificate[0];
            }
        }
    };

    public static HostnameVerifier hostnameVerifier = new HostnameVerifier() {

        @Override // javax.net.ssl.HostnameVerifier
        public final boolean verify(String hostname, SSLSession session) {
            // Looks up the connection class's default verifier on every call rather than caching
            // it.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    // Looks up the system's default X.509 trust manager.
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager is returned; if there is none, control falls through to
            // the exception below.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Wraps errors such as NoSuchAlgorithmException or KeyStoreException, so callers
            // handle a single CertificateException type.
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    public static TrustManager[] createTrustManagers(InputStream... streams) {
        // No streams gives null rather than an empty array, so callers must handle null.
        if (streams.length <= 0) {
            return null;
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty key store, which must happen before any entry is
            // added.
            keyStore.load(null);
            int length = streams.length;
            int i = 0;
            int alias = 0;
            while (i < length) {
                InputStream stream = streams[i];
                // Aliases are stream positions as strings: the first certificate is "0", the
                // second "1", and so on.
                int nextAlias = alias + 1;
                keyStore.setCertificateEntry(Integer.toString(alias), certificateFactory.generateCertificate(stream));
                // Each stream is closed after its certificate is read; a close error is only
                // printed.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                i++;
                alias = nextAlias;
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
