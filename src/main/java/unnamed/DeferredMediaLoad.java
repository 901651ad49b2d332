/*
 * Wraps one deferred call as a Runnable. When run, it passes the dispatcher's a and b fields, the
 * stored request and the load data to the listener's t method.
 */
package unnamed;

public final class DeferredMediaLoad implements Runnable {
   public final com.oplus.tbl.exoplayer2.source.r.a_2 dispatcher;
   public final com.oplus.tbl.exoplayer2.source.r listener;
   public final RequestInfo requestInfo;
   public final LoadDataInfo loadData;

   public DeferredMediaLoad(com.oplus.tbl.exoplayer2.source.r.a_2 dispatcher, com.oplus.tbl.exoplayer2.source.r listener, RequestInfo requestInfo, LoadDataInfo loadData) {
      this.dispatcher = dispatcher;
      this.listener = listener;
      this.requestInfo = requestInfo;
      this.loadData = loadData;
   }

   @Override
   public final void run() {
      // The dispatcher's a and b are read when the task runs, not when it is built.
      this.listener.t(this.dispatcher.a, this.dispatcher.b, this.requestInfo, this.loadData);
   }
}
