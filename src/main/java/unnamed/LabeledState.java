/*
 * Declares a state that has a label, an active flag and a reset.
 */
package unnamed;

public interface LabeledState {
   String getLabel();

   boolean isActive();

   void reset();
}
