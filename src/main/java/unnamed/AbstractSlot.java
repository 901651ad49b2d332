/*
 * Base for slot objects that start enabled and ready, each holding its own new Config buffer.
 */
package unnamed;

public abstract class AbstractSlot<V> {
    public Config buffer;
    public boolean enabled;
    public int index;
    public boolean ready;

    public AbstractSlot() {
        new Placeholder();
        this.buffer = new Config();
        new Placeholder();
        this.ready = true;
        this.enabled = true;
    }
}
