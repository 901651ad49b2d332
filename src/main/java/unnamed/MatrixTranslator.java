/*
 * Rebuilds the view matrix as a translation to the chart content's left edge and its bottom.
 */
package unnamed;

public final class MatrixTranslator extends MatrixTransformer {

    public MatrixTranslator(MatrixViewport mChart) {
        super(mChart);
    }

    @Override
    public final void updateViewMatrix() {
        viewMatrix.reset();
        // With left 40, height 800 and bottom offset 60, the matrix translates by (40, 740); the
        // reset beforehand drops any earlier transform.
        viewMatrix.postTranslate(this.chart.contentRect.left, this.chart.viewHeight - this.chart.getBottomOffset());
    }
}
