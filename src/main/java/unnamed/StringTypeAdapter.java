/*
 * AbstractSlot for String values whose constructor only sets the inherited id to 2.
 */
package unnamed;

public final class StringTypeAdapter extends AbstractSlot<String> {
    public StringTypeAdapter() {
        id = 2;
    }
}
