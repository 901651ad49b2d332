/*
 * An empty, non-final subclass that inherits all of its behaviour from its base class.
 */
package unnamed;

public class CharPatternBase extends kotlin.text.a_2 {}
