/*
 * Provides three shared instances with no state, plus unrelated static helpers for string
 * building, SparseArray filling, hex logging and value-set building. get() reads a thread field
 * and then returns a fixed message. onDataProgress passes its three arguments to another helper.
 * createExtractors returns a one-element extractor array.
 */
package unnamed;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.google.android.exoplayer2.extractor.Extractor;
import com.oplus.statistics.strategy.WorkThread;

public final class ExtractorProvider implements ExtractorsSource, TransferMonitor.ProgressListener, CodecFilter {

    public static final ExtractorProvider defaultInstance;
    public static final ExtractorProvider secondInstance;
    public static final ExtractorProvider thirdInstance;

    @Override
    public final Object get() {
        int state = WorkThread.c;
        return "onLooperPrepared, but looper is null";
    }

    @Override
    public final void onDataProgress(int value, long start, long end) {
        com.hihonor.adsdk.common.video.n.i.e.c.b(value, start, end);
    }

    /**
     * Appends to the given builder rather than a new one, so earlier contents stay in the result:
     * a builder holding "a" with "b", "c" and "d" returns "abcd".
     */
    public static String concat(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }

    /**
     * If valueKey equals classKey, the class replaces the int stored under that key.
     */
    public static void putPair(int value, SparseArray sparse, int valueKey, int classKey, Class type) {
        sparse.put(valueKey, value);
        sparse.put(classKey, type);
    }

    /**
     * The hex text is added after the builder's existing contents before logging; for example, 255
     * adds "ff".
     */
    public static void logHex(int value, StringBuilder builder, String tag) {
        builder.append(Integer.toHexString(value));
        com.kwad.sdk.core.d.c.d(tag, builder.toString());
    }

    public static ValueSet toValueSet(SparseArray sparse) {
        return new SparseValueSetBuilder(sparse).build();
    }

    public static com.vivo.mobilead.util.u0 applyFields(com.vivo.mobilead.util.u0 info, Integer id, int index, String name, boolean flag) {
        return info.a(id).b(index).a(name).a(flag);
    }

    static {
        defaultInstance = new ExtractorProvider();
        secondInstance = new ExtractorProvider();
        thirdInstance = new ExtractorProvider();
    }

    @Override
    public final Extractor[] createExtractors() {
        // A new array and a new extractor are built on every call, so no two callers share
        // extractor state.
        return new Extractor[]{new com.google.android.exoplayer2.extractor.ts.r()};
    }
}
