/*
 * Accumulates cache statistics in six LongAddable counters: hits, misses, load successes, load
 * failures, total load time and evictions. The record methods add to them as events happen,
 * getCache packs the six sums into a b snapshot, and incrementBy adds another counter's snapshot
 * field by field. Failed and successful loads both add their time to the same load-time total.
 */
package unnamed;

import com.google.common.cache.LongAddables;

public final class CacheStatsCounter implements CacheControl {
   public final com.google.common.cache.e hitCount = LongAddables.a();
   public final com.google.common.cache.e missCount = LongAddables.a();
   public final com.google.common.cache.e loadSuccessCount = LongAddables.a();
   public final com.google.common.cache.e loadExceptionCount = LongAddables.a();
   public final com.google.common.cache.e totalLoadTime = LongAddables.a();
   public final com.google.common.cache.e evictionCount = LongAddables.a();

   @Override
   public final void recordHits(int count) {
      this.hitCount.add((long)count);
   }

   @Override
   public final void recordMisses(int count) {
      this.missCount.add((long)count);
   }

   @Override
   public final void recordLoadSuccess(long loadTime) {
      this.loadSuccessCount.increment();
      this.totalLoadTime.add(loadTime);
   }

   @Override
   public final void recordLoadException(long loadTime) {
      this.loadExceptionCount.increment();
      this.totalLoadTime.add(loadTime);
   }

   @Override
   public final void recordEviction() {
      this.evictionCount.increment();
   }

   @Override
   public final com.google.common.cache.b getCache() {
      return new com.google.common.cache.b(saturatedToLong(this.hitCount.sum()), saturatedToLong(this.missCount.sum()), saturatedToLong(this.loadSuccessCount.sum()), saturatedToLong(this.loadExceptionCount.sum()), saturatedToLong(this.totalLoadTime.sum()), saturatedToLong(this.evictionCount.sum()));
   }

   public final void incrementBy(CacheControl other) {
      com.google.common.cache.b stats = other.getCache();
      this.hitCount.add(stats.a);
      this.missCount.add(stats.b);
      this.loadSuccessCount.add(stats.c);
      this.loadExceptionCount.add(stats.d);
      this.totalLoadTime.add(stats.e);
      this.evictionCount.add(stats.f);
   }

   /**
    * A negative sum, such as one that has overflowed past Long.MAX_VALUE, is reported as
    * Long.MAX_VALUE; zero and positive sums pass through, so -5 becomes 9223372036854775807 and 42
    * stays 42.
    */
   public static long saturatedToLong(long value) {
      if (value < 0L) {
         value = Long.MAX_VALUE;
      }

      return value;
   }
}
