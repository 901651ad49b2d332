/*
 * Callback receiving the position and the object of a picked item.
 */
package unnamed;

public interface ItemPickListener<T> {
    void onItemPicked(int index, T item);
}
