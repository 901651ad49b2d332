/*
 * Keeps cookies per host in memory and mirrors them to SharedPreferences. Under each host key, the
 * host's persistent cookies are saved as Set-Cookie strings joined by newlines. The constructor
 * loads that file and drops expired cookies. saveFromResponse merges new cookies and rewrites the
 * host's entry, and loadForRequest filters the cookies and writes back only when it pruned some.
 * Cookies are keyed by name, domain and path, so a newer cookie replaces the older one. The public
 * methods are synchronized on the store.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies per host, kept in memory and in a private SharedPreferences file so they outlive the
 * process. Each host's cookies are stored as their Set-Cookie lines, one a line.
 */
public final class PersistentCookieStore {

    private static final String PREFS_NAME = "cookie_store";

    private final SharedPreferences prefs;
    /**
     * The outer map is keyed by host and the inner one by key(). LinkedHashMap keeps insertion
     * order, so persisted lines keep their order.
     */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String host = entry.getKey();
            // Builds a URL from the stored host so Cookie.parse has a host to resolve the domain
            // and path against. Hosts that do not parse, and non-string values, are skipped.
            HttpUrl url = HttpUrl.parse("http://" + host + "/");
            if (url == null || !(entry.getValue() instanceof String)) {
                continue;
            }
            Map<String, Cookie> hostCookies = new LinkedHashMap<>();
            // Blank lines yield no cookie. An entry written for a host with no persistent cookies
            // is empty and loads as an empty map.
            for (String line : ((String) entry.getValue()).split("\n")) {
                Cookie cookie = line.isEmpty() ? null : Cookie.parse(url, line);
                // Cookies whose expiry is at or before the current time in milliseconds are not
                // loaded.
                if (cookie != null && cookie.expiresAt() > now) {
                    hostCookies.put(key(cookie), cookie);
                }
            }
            // The host keeps an entry even when all of its stored cookies had expired.
            cookies.put(host, hostCookies);
        }
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    /**
     * Keeps the cookies a response to url set; a cookie that is already expired removes the
     * stored one of the same name, domain and path.
     */
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
        // Cookies are grouped by the host that set them, not by the cookie's domain attribute.
        String host = url.host();
        Map<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new LinkedHashMap<>();
            cookies.put(host, hostCookies);
        }
        long now = System.currentTimeMillis();
        for (Cookie cookie : received) {
            // A cookie that has already expired deletes the stored cookie with the same key. This
            // is how a server clears a cookie.
            if (cookie.expiresAt() > now) {
                hostCookies.put(key(cookie), cookie);
            } else {
                hostCookies.remove(key(cookie));
            }
        }
        // The host's entry is rewritten on every call, even when nothing changed.
        persist(host, hostCookies);
    }

    /**
     * Returns the unexpired cookies of url's host that match url; expired ones are dropped.
     */
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        boolean removed = false;
        // An explicit iterator lets expired cookies be removed while looping.
        for (Iterator<Cookie> it = hostCookies.values().iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() <= now) {
                it.remove();
                removed = true;
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        // Only pruning changes stored state here, so a write is needed only then.
        if (removed) {
            persist(url.host(), hostCookies);
        }
        return result;
    }

    private void persist(String host, Map<String, Cookie> hostCookies) {
        StringBuilder lines = new StringBuilder();
        for (Cookie cookie : hostCookies.values()) {
            // Session cookies are never written, so they last only as long as this object.
            if (cookie.persistent()) {
                lines.append(cookie.toString()).append('\n');
            }
        }
        // The whole host entry is replaced. apply() saves asynchronously.
        prefs.edit().putString(host, lines.toString()).apply();
    }
}
