/*
 * Lets OkHttp use a PersistentCookieStore. Cookies from every response are handed to the store,
 * and each request gets whatever the store returns for its URL.
 */
package unnamed;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp cookie jar backed by a {@link PersistentCookieStore}.
 */
public final class ContextCookieJar implements CookieJar {

    public final PersistentCookieStore cookieStore;

    public ContextCookieJar(PersistentCookieStore cookieStore) {
        // A missing store is rejected here, so neither callback ever runs against a null store.
        if (cookieStore == null) {
            throw new IllegalArgumentException("cookieStore can not be null!");
        }
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveFromResponse(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadForRequest(url);
    }
}
