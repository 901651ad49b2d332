/*
 * A chart component whose defaults are the label "Description Label", right alignment, and a text
 * size of 8 dp converted to pixels.
 */
package unnamed;

import android.graphics.Paint;

public final class DescriptionLabelRenderer extends ChartComponent {
	public String label = "Description Label";
	public Paint.Align alignment = Paint.Align.RIGHT;

	public DescriptionLabelRenderer() {
		this.textSize = ChartUtils.convertDpToPixel(8.0F);
	}
}
