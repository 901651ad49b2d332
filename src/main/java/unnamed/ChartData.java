/*
 * Holds a list of chart data sets and caches their combined x and y extents, plus separate y
 * extents for the sets tied to the left and right axes. calcMinMax must run after the list changes
 * to refresh these eight fields, because the getters only read the cached values. An empty extent
 * is marked by a sentinel: maxima start at -Float.MAX_VALUE and minima at Float.MAX_VALUE. getYMax
 * and getYMin fall back to the other axis while one side still holds its sentinel.
 */
package unnamed;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ChartData<T extends PieDataSetBase<? extends Entry>> {
    public ArrayList<T> dataSets;
    public float leftYMax;
    public float leftYMin;
    public float rightYMax;
    public float rightYMin;
    public float xMax;
    public float xMin;
    public float yMax;
    public float yMin;

    /**
     * Starting every extent at its sentinel lets any finite value replace it in calcMinMax's
     * comparisons.
     */
    public ChartData() {
        float f = -3.4028235E38f;
        this.leftYMax = f;
        this.leftYMin = Float.MAX_VALUE;
        this.rightYMax = f;
        this.rightYMin = Float.MAX_VALUE;
        this.dataSets = new ArrayList<>();
        this.yMax = -3.4028235E38f;
        this.yMin = Float.MAX_VALUE;
        this.xMax = -3.4028235E38f;
        this.xMin = Float.MAX_VALUE;
    }

    /**
     * A null list returns at once and leaves every field as it was. In the first pass, any set
     * whose dependency is not LEFT counts toward the right axis.
     */
    public void calcMinMax() {
        if (this.dataSets == null) {
            return;
        }
        this.yMax = -3.4028235E38f;
        this.yMin = Float.MAX_VALUE;
        this.xMax = -3.4028235E38f;
        this.xMin = Float.MAX_VALUE;
        Iterator<T> it = this.dataSets.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            T next = it.next();
            if (this.yMax < next.getYMax()) {
                this.yMax = next.getYMax();
            }
            if (this.yMin > next.getYMin()) {
                this.yMin = next.getYMin();
            }
            if (this.xMax < next.getXMax()) {
                this.xMax = next.getXMax();
            }
            if (this.xMin > next.getXMin()) {
                this.xMin = next.getXMin();
            }
            if (next.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                if (this.leftYMax < next.getYMax()) {
                    this.leftYMax = next.getYMax();
                }
                if (this.leftYMin > next.getYMin()) {
                    this.leftYMin = next.getYMin();
                }
            } else {
                if (this.rightYMax < next.getYMax()) {
                    this.rightYMax = next.getYMax();
                }
                if (this.rightYMin > next.getYMin()) {
                    this.rightYMin = next.getYMin();
                }
            }
        }
        // The per-axis values gathered in the first loop are thrown away here; only the combined x
        // and y extents from that loop are kept.
        this.leftYMax = -3.4028235E38f;
        this.leftYMin = Float.MAX_VALUE;
        this.rightYMax = -3.4028235E38f;
        this.rightYMin = Float.MAX_VALUE;
        // The axis ranges are recomputed from the first data set on each side.
        T firstLeft = null;
        Iterator<T> it2 = this.dataSets.iterator();
        while (it2.hasNext()) {
            T next = it2.next();
            if (next.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                firstLeft = next;
                break;
            }
        }
        // Seeding from the first LEFT set and then scanning every LEFT set gives their joint
        // range. Example: ranges [2,5] and [-1,3] end with leftYMin -1 and leftYMax 5. With no
        // LEFT set, both values keep their sentinels.
        if (firstLeft != null) {
            this.leftYMax = firstLeft.getYMax();
            this.leftYMin = firstLeft.getYMin();
            Iterator<T> it4 = this.dataSets.iterator();
            while (it4.hasNext()) {
                T next3 = it4.next();
                if (next3.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                    if (next3.getYMin() < this.leftYMin) {
                        this.leftYMin = next3.getYMin();
                    }
                    if (next3.getYMax() > this.leftYMax) {
                        this.leftYMax = next3.getYMax();
                    }
                }
            }
        }
        T firstRight = null;
        Iterator<T> it5 = this.dataSets.iterator();
        while (it5.hasNext()) {
            T next4 = it5.next();
            // Only RIGHT matches here, so this pass skips any set with a null dependency.
            if (next4.getAxisDependency() == YAxis.AxisDependency.RIGHT) {
                firstRight = next4;
                break;
            }
        }
        if (firstRight != null) {
            this.rightYMax = firstRight.getYMax();
            this.rightYMin = firstRight.getYMin();
            Iterator<T> it6 = this.dataSets.iterator();
            while (it6.hasNext()) {
                T next5 = it6.next();
                if (next5.getAxisDependency() == YAxis.AxisDependency.RIGHT) {
                    if (next5.getYMin() < this.rightYMin) {
                        this.rightYMin = next5.getYMin();
                    }
                    if (next5.getYMax() > this.rightYMax) {
                        this.rightYMax = next5.getYMax();
                    }
                }
            }
        }
    }

    /**
     * Returns null, not an exception, for a null list or an index outside 0..size-1.
     */
    public T getDataSetByIndex(int i) {
        ArrayList<T> arrayList = this.dataSets;
        if (arrayList != null && i >= 0 && i < arrayList.size()) {
            return this.dataSets.get(i);
        }
        return null;
    }

    public final int getDataSetCount() {
        ArrayList<T> arrayList = this.dataSets;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    /**
     * Sums each set's entry count; needs a non-null list.
     */
    public final int getEntryCount() {
        Iterator<T> it = this.dataSets.iterator();
        int i = 0;
        while (it.hasNext()) {
            i += it.next().getEntryCount();
        }
        return i;
    }

    /**
     * Only the upper bound of dataSetIndex is checked. The entry comes from the set's
     * getSelectedEntry, not from the highlight's coordinates.
     */
    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.dataSetIndex >= this.dataSets.size()) {
            return null;
        }
        return this.dataSets.get(highlight.dataSetIndex).getSelectedEntry();
    }

    /**
     * Ties keep the earlier set, because only a strictly larger count replaces the candidate; a
     * null or empty list gives null.
     */
    public final T getMaxEntryCountSet() {
        ArrayList<T> arrayList = this.dataSets;
        if (arrayList == null || arrayList.isEmpty()) {
            return null;
        }
        T t = this.dataSets.get(0);
        Iterator<T> it = this.dataSets.iterator();
        while (it.hasNext()) {
            T next = it.next();
            if (next.getEntryCount() > t.getEntryCount()) {
                t = next;
            }
        }
        return t;
    }

    /**
     * Example: with only right-axis sets, leftYMax keeps its sentinel, so asking for LEFT returns
     * rightYMax. If both sides hold sentinels, the sentinel itself is returned.
     */
    public final float getYMax(YAxis.AxisDependency axisDependency) {
        if (axisDependency == YAxis.AxisDependency.LEFT) {
            float f = this.leftYMax;
            return f == -3.4028235E38f ? this.rightYMax : f;
        }
        float f2 = this.rightYMax;
        return f2 == -3.4028235E38f ? this.leftYMax : f2;
    }

    /**
     * Mirrors getYMax, with Float.MAX_VALUE as the empty marker.
     */
    public final float getYMin(YAxis.AxisDependency axisDependency) {
        if (axisDependency == YAxis.AxisDependency.LEFT) {
            float f = this.leftYMin;
            return f == Float.MAX_VALUE ? this.rightYMin : f;
        }
        float f2 = this.rightYMin;
        return f2 == Float.MAX_VALUE ? this.leftYMin : f2;
    }
}
