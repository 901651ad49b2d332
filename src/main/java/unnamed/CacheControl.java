/*
 * Configures a cache's concurrency, capacity and expiry, invalidates it, and returns the
 * underlying cache object.
 */
package unnamed;

public interface CacheControl {
    void setConcurrencyLevel(int concurrencyLevel);

    void setInitialCapacity(int initialCapacity);

    void invalidateAll();

    void setExpireAfterWrite(long duration);

    void setExpireAfterAccess(long duration);

    com.google.common.cache.b getCache();
}
