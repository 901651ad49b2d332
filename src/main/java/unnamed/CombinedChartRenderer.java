/*
 * Draws a combined chart by sending each drawing pass to one sub-renderer per data kind, built in
 * the chart's draw order for each kind that has data. The chart is held weakly: once it is
 * collected, highlight drawing does nothing and rebuilding leaves no layers. Before handing
 * highlights to each layer, highlight drawing filters them into one shared list that is reused for
 * every layer.
 */
package unnamed;

import android.graphics.Canvas;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

public final class CombinedChartRenderer extends DataLayerRenderer {
	/**
	 * Sub-renderers in draw order; every pass visits them in list order, so later layers draw on
	 * top of earlier ones.
	 */
	public ArrayList layers;

	public WeakReference<Chart> chartRef;

	/**
	 * Scratch list reused by drawHighlighted; it is cleared before each layer so no highlights
	 * carry over from the previous one.
	 */
	public ArrayList filteredHighlights;

	@Override // unnamed.DataLayerRenderer
	public final void drawData(Canvas c) {
		for (DataLayerRenderer renderer : (ArrayList<DataLayerRenderer>) layers) {
			renderer.drawData(c);
		}
	}

	@Override // unnamed.DataLayerRenderer
	public final void drawValues(Canvas c) {
		for (DataLayerRenderer renderer : (ArrayList<DataLayerRenderer>) layers) {
			renderer.drawValues(c);
		}
	}

	@Override // unnamed.DataLayerRenderer
	public final void drawHighlighted(Canvas c, Highlight[] indices) {
		Chart chart = chartRef.get();
		if (chart == null) return;
		for (DataLayerRenderer renderer : (ArrayList<DataLayerRenderer>) layers) {
			// Finds the data set behind this layer from the renderer's concrete type; a type not
			// listed here leaves data null.
			ChartDataGroup data = null;
			if (renderer instanceof BarLayerRenderer) {
				data = ((BarLayerRenderer) renderer).chart.getBarData();
			} else if (renderer instanceof LineLayerRenderer) {
				data = ((LineLayerRenderer) renderer).chart.getLineData();
			} else if (renderer instanceof CandleLayerRenderer) {
				data = ((CandleLayerRenderer) renderer).chart.getCandleData();
			} else if (renderer instanceof ScatterLayerRenderer) {
				data = ((ScatterLayerRenderer) renderer).chart.getScatterData();
			} else if (renderer instanceof BubbleLayerRenderer) {
				data = ((BubbleLayerRenderer) renderer).chart.getBubbleData();
			}
			int dataIndex;
			if (data == null) {
				dataIndex = -1;
			} else {
				Objects.requireNonNull((CombinedChartData) chart.getData());
				// The lookup list is empty, so the index found here is always -1.
				ArrayList dataUniverse = new ArrayList();
				dataIndex = dataUniverse.indexOf(data);
			}
			filteredHighlights.clear();
			for (Highlight highlight : indices) {
				// A highlight reaches this layer when its dataIndex equals the layer's index or is
				// -1, so -1 highlights pass for every layer. Example: with a layer index of -1, a
				// highlight with dataIndex 2 is dropped and one with -1 is kept.
				if (highlight.dataIndex == dataIndex || highlight.dataIndex == -1) {
					filteredHighlights.add(highlight);
				}
			}
			// toArray copies into a new array sized to the filtered count, so clearing the list
			// for the next layer does not alter what this layer received.
			renderer.drawHighlighted(c, (Highlight[]) filteredHighlights.toArray(new Highlight[filteredHighlights.size()]));
		}
	}

	@Override // unnamed.DataLayerRenderer
	public final void drawExtras(Canvas c) {
		for (DataLayerRenderer renderer : (ArrayList<DataLayerRenderer>) layers) {
			renderer.drawExtras(c);
		}
	}

	@Override // unnamed.DataLayerRenderer
	public final void initBuffers() {
		for (DataLayerRenderer renderer : (ArrayList<DataLayerRenderer>) layers) {
			renderer.initBuffers();
		}
	}

	public final void createRenderers() {
		// Clearing first makes repeated calls rebuild the list instead of appending; if the chart
		// has been collected, the list stays empty.
		layers.clear();
		CombinedChart chart = (CombinedChart) chartRef.get();
		if (chart == null) {
			return;
		}
		CombinedChart.DrawOrder[] drawOrders = chart.getDrawOrder();
		// Example: a draw order of BAR, LINE with only line data present yields a single
		// LineLayerRenderer.
		for (CombinedChart.DrawOrder order : drawOrders) {
			switch (order) {
			case BAR:
				if (chart.getBarData() != null)
					layers.add(new BarLayerRenderer(chart, animator, viewPortHandler));
				break;
			case LINE:
				if (chart.getLineData() != null)
					layers.add(new LineLayerRenderer(chart, animator, viewPortHandler));
				break;
			case CANDLE:
				if (chart.getCandleData() != null)
					layers.add(new CandleLayerRenderer(chart, animator, viewPortHandler));
				break;
			case SCATTER:
				if (chart.getScatterData() != null)
					layers.add(new ScatterLayerRenderer(chart, animator, viewPortHandler));
				break;
			case BUBBLE:
				if (chart.getBubbleData() != null)
					layers.add(new BubbleLayerRenderer(chart, animator, viewPortHandler));
				break;
			default:
				break;
			}
		}
	}

	public CombinedChartRenderer(CombinedChart chart, PlayerUtils animator, MatrixViewport viewPortHandler) {
		super(animator, viewPortHandler);
		// Capacity 5 matches the five layer kinds createRenderers can add.
		this.layers = new ArrayList(5);
		this.filteredHighlights = new ArrayList();
		this.chartRef = new WeakReference<>(chart);
		// Layers are built once here; later changes to the chart's data or draw order take effect
		// only after another createRenderers call.
		createRenderers();
	}
}
