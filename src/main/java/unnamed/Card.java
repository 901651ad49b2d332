package unnamed;

/**
 * One card of the colour-memory grid.
 */
public final class Card {

    /** Column (offsetX) and row (offsetY) in the grid; in a {@link CardPair}, pixels. */
    public Offset offset;
    /** Face colour; two cards of the same colour match. */
    public int color;
    /** Shown face up in its colour, otherwise the card back is drawn. */
    public boolean faceUp;
    /** Still in play; false once matched, and for a new card until the grid is reset. */
    public boolean active;
}
