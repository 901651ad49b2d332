/*
 * A TypedList of LineDataSetStyle elements that adds no members of its own.
 */
package unnamed;

public final class LineDataSetStyleList extends TypedList<LineDataSetStyle> {
}
