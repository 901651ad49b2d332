/*
 * A comparator whose behaviour is picked by an integer kind. Kind 0 orders InetAddress values and
 * any other kind orders SlowMotionData segments. The two shared instances cover both kinds, so
 * callers need not create their own.
 */
package unnamed;

import com.google.common.collect.q;
import com.oplus.tbl.exoplayer2.metadata.mp4.SlowMotionData;

import java.net.InetAddress;
import java.util.Comparator;

public final class OrderingComparator implements Comparator {
    public static final OrderingComparator ADDRESS_ORDER = new OrderingComparator(0);
    public static final OrderingComparator SEGMENT_ORDER = new OrderingComparator(1);
    public final int kind;

    public OrderingComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object object0, Object object1) {
        // Any kind other than 0 takes the segment branch, and the arguments must be of the type
        // that the branch casts to.
        switch(this.kind) {
            case 0: {
                return com.heytap.ipswitcher.a.d.b(((InetAddress)object0), ((InetAddress)object1));
            }
            default: {
                // Passes fields c, d and e of both segments, in that order, to a comparison chain
                // started by q.a, and g() gives the result.
                return q.a.b(((SlowMotionData.Segment)object0).c, ((SlowMotionData.Segment)object1).c).b(((SlowMotionData.Segment)object0).d, ((SlowMotionData.Segment)object1).d).a(((SlowMotionData.Segment)object0).e, ((SlowMotionData.Segment)object1).e).g();
            }
        }
    }
}
