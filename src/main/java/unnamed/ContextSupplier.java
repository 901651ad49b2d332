/*
 * A Guava Supplier that returns one process-wide BandwidthMeter. It builds the meter from its
 * stored context on the first call, under a lock on the BandwidthMeter class, so concurrent
 * callers get the same instance.
 */
package unnamed;

import android.content.Context;

import com.google.common.collect.ImmutableList;

public final class ContextSupplier implements com.google.common.base.Supplier {
    public final Context context;

    @Override
    public final Object get() {
        Context ctx = this.context;
        ImmutableList<Long> bitrates = BandwidthMeter.INITIAL_BITRATES;
        BandwidthMeter instance;
        synchronized(BandwidthMeter.class) {
            // Only the first call's context is used; later suppliers get the existing instance
            // whatever context they hold.
            if (BandwidthMeter.instance == null) {
                BandwidthMeter.instance = (new BandwidthMeter.Builder(ctx)).build();
            }
            instance = BandwidthMeter.instance;
        }
        return instance;
    }

    public ContextSupplier(Context ctx) {
        this.context = ctx;
    }


}
