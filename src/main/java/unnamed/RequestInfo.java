/*
 * Holds response headers and a content length, plus one counter shared by the whole process that
 * hands out increasing ids.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.upstream.DataSpec;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class RequestInfo {

  public static final AtomicLong idCounter = new AtomicLong();
  public final long contentLength;
  public final Map<String, List<String>> headers;

  /**
   * The task id, data spec and timestamp are not stored; this form yields empty headers and a
   * length of 0.
   */
  public RequestInfo(long taskId, DataSpec dataSpec, long timestamp) {
    this(Collections.emptyMap(), 0L);
  }

  public RequestInfo(Map<String, List<String>> map, long length) {
    this.headers = map;
    this.contentLength = length;
  }

  /**
   * getAndIncrement returns the value before the step, so ids start at 0 and are unique across
   * threads.
   */
  public static long nextId() {
    return idCounter.getAndIncrement();
  }
}
