package unnamed;

/**
 * Two matched cards drawn while they slide together to the middle between their cells. The
 * pair holds copies whose offsets are pixel positions of the cells' top-left corners.
 */
public final class CardPair {

    public final Card firstCard;
    public final Card secondCard;

    private final int firstStartX;
    private final int firstStartY;
    private final int secondStartX;
    private final int secondStartY;
    private final int middleX;
    private final int middleY;

    public CardPair(Card first, Card second, int cellWidth, int cellHeight) {
        firstStartX = first.offset.offsetX * cellWidth;
        firstStartY = first.offset.offsetY * cellHeight;
        secondStartX = second.offset.offsetX * cellWidth;
        secondStartY = second.offset.offsetY * cellHeight;
        // Integer division rounds toward zero, so 0 and 151 give a middle of 75.
        middleX = (firstStartX + secondStartX) / 2;
        middleY = (firstStartY + secondStartY) / 2;
        // The cards are copied so the grid's own cards keep their column and row offsets.
        firstCard = copyAt(first, firstStartX, firstStartY);
        secondCard = copyAt(second, secondStartX, secondStartY);
    }

    private static Card copyAt(Card card, int x, int y) {
        Card copy = new Card();
        copy.color = card.color;
        copy.faceUp = true;
        copy.offset = new Offset();
        copy.offset.offsetX = x;
        copy.offset.offsetY = y;
        return copy;
    }

    /**
     * Moves both cards by progress percent (0 to 100) of the way from their cells to the middle.
     */
    public void update(Integer progress) {
        // A null progress throws NullPointerException when it is unboxed.
        int p = progress;
        // The code multiplies before dividing, so small steps still move the card. From 0 towards
        // 75 at 50 percent, the card is at 37.
        firstCard.offset.offsetX = firstStartX + (middleX - firstStartX) * p / 100;
        firstCard.offset.offsetY = firstStartY + (middleY - firstStartY) * p / 100;
        secondCard.offset.offsetX = secondStartX + (middleX - secondStartX) * p / 100;
        secondCard.offset.offsetY = secondStartY + (middleY - secondStartY) * p / 100;
    }
}
