/*
 * Holds a dispatcher, a listener and load event data so one load event can be posted and delivered
 * later. run calls the listener's p with the dispatcher's a and b fields and the data.
 */
package unnamed;

public final class MediaPeriodTask implements Runnable {
   public final com.google.android.exoplayer2.source.j.a_2 dispatcher;
   public final com.google.android.exoplayer2.source.j listener;
   public final LoadEventData loadData;

   public MediaPeriodTask(com.google.android.exoplayer2.source.j.a_2 dispatcher, com.google.android.exoplayer2.source.j listener, LoadEventData loadData) {
      this.dispatcher = dispatcher;
      this.listener = listener;
      this.loadData = loadData;
   }

   @Override
   public final void run() {
      com.google.android.exoplayer2.source.j.a_2 dispatcher = this.dispatcher;
      com.google.android.exoplayer2.source.j listener = this.listener;
      LoadEventData loadData = this.loadData;
      listener.p(dispatcher.a, dispatcher.b, loadData);
   }
}
