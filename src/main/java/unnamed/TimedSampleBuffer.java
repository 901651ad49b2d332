/*
 * Abstract flag set with a timestamp and a second flags word, cleared through reset; the nested
 * Listener receives such buffers.
 */
package unnamed;

public abstract class TimedSampleBuffer extends BitFlagSet {
   public long timeUs;
   public int flags2;


   public abstract void reset();

   public interface Listener<S extends TimedSampleBuffer> {

      void onEvent(S value);

   }

}
