/*
 * Callback contract for the life of a load from a data source: started, completed, failed or
 * canceled. Each callback gets the source, the spec and the seekability.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.upstream.DataSource;
import com.oplus.tbl.exoplayer2.upstream.DataSpec;

public interface LoadEventListener {
  /**
   * Only the start callback also receives a stream type.
   */
  void onLoadStarted(DataSource dataSource, DataSpec dataSpec, boolean isSeekable, int streamType);

  void onLoadCompleted(DataSource dataSource, DataSpec dataSpec, boolean isSeekable);

  void onLoadError(DataSource dataSource, DataSpec dataSpec, boolean isSeekable);

  void onLoadCanceled(DataSource dataSource, DataSpec dataSpec, boolean isSeekable);
}
