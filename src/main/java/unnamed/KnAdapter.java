/*
 * A TypedList of CandleDataSetApi that adds nothing of its own.
 */
package unnamed;

public final class KnAdapter extends TypedList<CandleDataSetApi> {
}
