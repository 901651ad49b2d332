/*
 * Mapper that casts its input to String, ignores it, and returns a new SourceItem built on the
 * shared ItemSource each call.
 */
package unnamed;

final public class ValueFactory implements Mapper {
    public final ItemSource source;

    public ValueFactory(ItemSource source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        String key = (String) obj;
        SourceItem item = new SourceItem(this.source);
        return item;
    }
}
