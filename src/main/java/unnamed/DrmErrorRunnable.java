/*
 * Captures a dispatcher, a listener and an exception so the error can be posted and delivered
 * later. run calls the listener's l with the dispatcher's a and b fields and the stored error.
 */
package unnamed;

public final class DrmErrorRunnable implements Runnable {
   public final com.oplus.tbl.exoplayer2.drm.d.a_2 dispatcher;
   public final com.oplus.tbl.exoplayer2.drm.d listener;
   public final Exception error;

   public DrmErrorRunnable(com.oplus.tbl.exoplayer2.drm.d.a_2 dispatcher, com.oplus.tbl.exoplayer2.drm.d listener, Exception error) {
      this.dispatcher = dispatcher;
      this.listener = listener;
      this.error = error;
   }

   @Override
   public final void run() {
      com.oplus.tbl.exoplayer2.drm.d.a_2 dispatcher = this.dispatcher;
      com.oplus.tbl.exoplayer2.drm.d listener = this.listener;
      Exception error = this.error;
      listener.l(dispatcher.a, dispatcher.b, error);
   }
}
