/*
 * A mutable pair of integer x and y offsets, both zero until assigned.
 */
package unnamed;

public final class Offset {

    public int offsetX;
    public int offsetY;
}
