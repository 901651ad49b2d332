/*
 * Callbacks an implementer receives when attached to or detached from a MagicIndicator.
 */
package unnamed;

public interface MagicIndicatorAttachable {
   void onAttachToMagicIndicator();

   void onDetachFromMagicIndicator();
}
