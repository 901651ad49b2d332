/*
 * Captures a buffer size, a duration in microseconds and an elapsed time in milliseconds when
 * created, and on run forwards all three unchanged to method a of the object in the listener's b
 * field, which is read at run time rather than at construction.
 */
package unnamed;

public final class AudioUnderrunNotifier implements Runnable {
   public final com.oplus.tbl.exoplayer2.audio.a_2.a_3 listener;
   public final int bufferSize;
   public final long bufferDurationUs;
   public final long elapsedMs;

   public AudioUnderrunNotifier(com.oplus.tbl.exoplayer2.audio.a_2.a_3 listener, int bufferSize, long bufferDurationUs, long elapsedMs) {
      this.listener = listener;
      this.bufferSize = bufferSize;
      this.bufferDurationUs = bufferDurationUs;
      this.elapsedMs = elapsedMs;
   }

   @Override
   public final void run() {
      com.oplus.tbl.exoplayer2.audio.a_2.a_3 listener = this.listener;
      int bufferSize = this.bufferSize;
      long bufferDurationUs = this.bufferDurationUs;
      long elapsedMs = this.elapsedMs;
      com.oplus.tbl.exoplayer2.audio.a_2 target = listener.b;
      int sdkInt = TblUtil.SDK_INT;
      target.a(bufferSize, bufferDurationUs, elapsedMs);
   }
}
