/*
 * Keeps a weight-bounded window of samples and reports their weighted median. addSample appends a
 * sample and trims weight from the front of the list, sorted by SampleIndexOrder, until the total
 * fits maxWeight. getPercentile re-sorts by value and walks the cumulative weight up to half the
 * total. sortMode records the current order so each switch sorts only once, and up to five dropped
 * Sample objects are pooled for reuse.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public final class WeightedPercentile {
    public static final int SORTED_BY_VALUE;
    public final Sample[] pool;
    public final int maxWeight;
    public final ArrayList<Sample> samples;
    /**
     * -1 means unsorted, 1 means sorted by SampleIndexOrder, and 0 means sorted by
     * SampleValueOrder, matching SORTED_BY_VALUE.
     */
    public int sortMode;
    public int totalWeight;
    public int nextIndex;
    public int poolSize;

    static {
        SORTED_BY_VALUE = 0;
    }

    public static final class Sample {
        public int index;
        public int weight;
        public float value;
    }

    public WeightedPercentile(int maxWeight) {
        this.maxWeight = maxWeight;
        this.pool = new Sample[5];
        this.samples = new ArrayList<>();
        this.sortMode = -1;
    }

    public final void addSample(int weight, float value) {
        if (this.sortMode != 1) {
            Collections.sort(this.samples, SampleIndexOrder.INSTANCE);
            this.sortMode = 1;
        }
        int i2 = this.poolSize;
        // Reuses a pooled Sample when one is free and allocates a new one otherwise.
        Sample sample = i2 > 0 ? this.pool[this.poolSize = i2 - 1] : new Sample();
        int i3 = this.nextIndex;
        this.nextIndex = i3 + 1;
        sample.index = i3;
        sample.weight = weight;
        sample.value = value;
        this.samples.add(sample);
        this.totalWeight += weight;
        while (true) {
            int i4 = this.totalWeight;
            int i5 = this.maxWeight;
            if (i4 > i5) {
                // Only the excess is trimmed. With maxWeight 10, adding weight 5 makes the total
                // 13. A front weight of 2 is dropped (total 11), then the next front weight of 4
                // is cut to 3 (total 10).
                int i6 = i4 - i5;
                Sample sample2 = this.samples.get(0);
                int i7 = sample2.weight;
                if (i7 <= i6) {
                    this.totalWeight -= i7;
                    this.samples.remove(0);
                    int i8 = this.poolSize;
                    if (i8 < 5) {
                        Sample[] sampleArr = this.pool;
                        this.poolSize = i8 + 1;
                        sampleArr[i8] = sample2;
                    }
                } else {
                    sample2.weight = i7 - i6;
                    this.totalWeight -= i6;
                }
            } else {
                return;
            }
        }
    }

    public final float getPercentile() {
        float f;
        if (this.sortMode != 0) {
            Collections.sort(this.samples, SampleValueOrder.INSTANCE);
            this.sortMode = 0;
        }
        // Weights 2, 3 and 5 in value order give a threshold of 5, reached at the second sample,
        // whose value is returned. An empty list gives NaN.
        float f2 = 0.5f * this.totalWeight;
        int i = 0;
        for (int i2 = 0; i2 < this.samples.size(); i2++) {
            Sample sample = this.samples.get(i2);
            i += sample.weight;
            if (i >= f2) {
                return sample.value;
            }
        }
        if (this.samples.isEmpty()) {
            f = Float.NaN;
        } else {
            ArrayList<Sample> arrayList = this.samples;
            f = arrayList.get(arrayList.size() - 1).value;
        }
        return f;
    }
}
