/*
 * Holds a request's header map, alongside a process-wide counter that issues load ids.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class DataSpecInfo {
   public static final AtomicLong idCounter = new AtomicLong();
   public final Map<String, List<String>> headers;

   public DataSpecInfo(long loadId, DataSpec dataSpec, long timestamp) {
      this(Collections.emptyMap());
      Uri uri = dataSpec.uri;
   }

   public DataSpecInfo(Map headers) {
      this.headers = headers;
   }

   /**
    * Returns the current count and then advances it atomically, so concurrent callers each get a
    * distinct id, starting at zero.
    */
   public static long nextId() {
      return idCounter.getAndIncrement();
   }
}
