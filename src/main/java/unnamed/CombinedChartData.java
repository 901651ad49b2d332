/*
 * Combined chart data that merges child ChartData objects into its own fields. calcMinMax clears
 * the data-set list, resets all eight extents to their sentinels, and then folds in each child.
 * For each child it recomputes the child's extents, appends the child's sets and widens every
 * matching field. getEntryForHighlight uses dataIndex to pick a child and dataSetIndex to pick a
 * set, then looks for an entry by value.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CombinedChartData extends TypedList<DataSetBase<? extends Entry>> {
    @Override // unnamed.ChartData
    public final void calcMinMax() {
        // A null list is replaced with a new one, so the clear and addAll below never meet null.
        if (this.dataSets == null) {
            this.dataSets = new ArrayList<>();
        }
        this.dataSets.clear();
        this.yMax = -3.4028235E38f;
        this.yMin = Float.MAX_VALUE;
        this.xMax = -3.4028235E38f;
        this.xMin = Float.MAX_VALUE;
        this.leftYMax = -3.4028235E38f;
        this.leftYMin = Float.MAX_VALUE;
        this.rightYMax = -3.4028235E38f;
        this.rightYMin = Float.MAX_VALUE;
        Iterator<ChartData> it = new ArrayList<ChartData>().iterator();
        while (it.hasNext()) {
            ChartData next = it.next();
            next.calcMinMax();
            ArrayList arrayList = next.dataSets;
            this.dataSets.addAll(arrayList);
            float f = next.yMax;
            if (f > this.yMax) {
                this.yMax = f;
            }
            float f2 = next.yMin;
            if (f2 < this.yMin) {
                this.yMin = f2;
            }
            float f3 = next.xMax;
            if (f3 > this.xMax) {
                this.xMax = f3;
            }
            float f4 = next.xMin;
            if (f4 < this.xMin) {
                this.xMin = f4;
            }
            float f5 = next.leftYMax;
            if (f5 > this.leftYMax) {
                this.leftYMax = f5;
            }
            float f6 = next.leftYMin;
            if (f6 < this.leftYMin) {
                this.leftYMin = f6;
            }
            float f7 = next.rightYMax;
            if (f7 > this.rightYMax) {
                this.rightYMax = f7;
            }
            float f8 = next.rightYMin;
            if (f8 < this.rightYMin) {
                this.rightYMin = f8;
            }
        }
    }

    @Override // unnamed.ChartData
    public final Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.dataIndex >= new ArrayList().size()) {
            return null;
        }
        int i = highlight.dataIndex;
        ChartData chartData = (TypedList) new ArrayList().get(i);
        // Returns null instead of throwing when the set index is past the child's set count.
        if (highlight.dataSetIndex >= chartData.getDataSetCount()) {
            return null;
        }
        for (com.github.mikephil.charting.data.Entry entry : (List<Entry>) chartData.getDataSetByIndex(highlight.dataSetIndex).getEntries()) {
            // A NaN highlight value matches the first entry, since a NaN comparison is never true.
            // Otherwise the first entry whose d() equals the value exactly is returned.
            if (entry.d() == highlight.value || Float.isNaN(highlight.value)) {
                return entry;
            }
        }
        return null;
    }
}
