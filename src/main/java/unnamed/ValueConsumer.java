/*
 * Callback interface that receives one value of type T through accept.
 */
package unnamed;

public interface ValueConsumer<T> {
    void accept(T t);
}
