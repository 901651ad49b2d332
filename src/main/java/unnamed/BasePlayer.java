/*
 * Abstract base class that declares nothing of its own; all behaviour comes from its superclass.
 */
package unnamed;

public abstract class BasePlayer extends com.oplus.tblplayer.a_2 {

}
