/*
 * Comparator whose behaviour is chosen by a type code fixed at construction, exposed through two
 * shared instances. AD_INFO_COMPARATOR delegates to a static comparison of two BaseAdInfo values.
 */
package unnamed;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.common.collect.Ordering;
import com.hihonor.adsdk.base.bean.BaseAdInfo;

import java.util.Comparator;

public final class ValueComparator implements Comparator {

    public static final ValueComparator INTEGER_COMPARATOR = new ValueComparator(0);

    public static final ValueComparator AD_INFO_COMPARATOR = new ValueComparator(1);

    public final int type;

    public ValueComparator(int i) {
        this.type = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int i = this.type;
        if (i == 0) {
            Integer num = (Integer) obj;
            Integer num2 = (Integer) obj2;
            Ordering<Integer> ordering = DefaultTrackSelector.j_3;
            return 0;
        }
        // Every type other than 0, not only 1, takes this path; arguments that are not BaseAdInfo
        // throw ClassCastException.
        return com.hihonor.adsdk.base.api.b.a((BaseAdInfo) obj, (BaseAdInfo) obj2);
    }
}
