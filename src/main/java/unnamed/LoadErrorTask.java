/*
 * Captures everything needed to report a failed load so the report can run later; run calls
 * owner.a with the two values taken from request, together with the data spec, load info, error
 * and cancel flag.
 */
package unnamed;

import java.io.IOException;

/** Reports a load error to the owning dispatcher. */
public final class LoadErrorTask implements Runnable {
  public final com.oplus.tbl.exoplayer2.source.r.a_2 request;
  public final com.oplus.tbl.exoplayer2.source.r owner;
  public final RequestInfo dataSpec;
  public final MediaLoadInfo loadable;
  public final IOException error;
  public final boolean wasCanceled;

  public LoadErrorTask(
          com.oplus.tbl.exoplayer2.source.r.a_2 request,
          com.oplus.tbl.exoplayer2.source.r owner,
          RequestInfo dataSpec,
          MediaLoadInfo loadable,
          IOException error,
          boolean wasCanceled) {
    this.request = request;
    this.owner = owner;
    this.dataSpec = dataSpec;
    this.loadable = loadable;
    this.error = error;
    this.wasCanceled = wasCanceled;
  }

  @Override
  public void run() {
    // request.a and request.b are read when run executes, not when the task is built.
    owner.a(request.a, request.b, dataSpec, loadable, error, wasCanceled);
  }
}
