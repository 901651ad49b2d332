/*
 * Deferred call for hianalytics threads, where the constructor used fixes kind and apply
 * dispatches on it. The (code, RuntimeException) constructor sets kind 0, so apply passes both to
 * a3.i. The (z2, code) constructor sets kind 1, so apply hands the stored z2 and code to z2.c.
 */
package unnamed;

import com.hihonor.hianalytics.threads.Function1;

public final class HiAnalyticsTask implements Function1 {
    public final int kind;
    public final int code;
    public final Object payload;
    public HiAnalyticsTask(int code, RuntimeException runtimeException) {
        this.kind = 0;
        this.code = code;
        this.payload = runtimeException;
    }

    @Override // com.hihonor.hianalytics.threads.Function1
    public final Object apply() {
        switch (this.kind) {
            case 0:
                return com.hihonor.hianalytics.hnha.a3.i(this.code, (RuntimeException)this.payload);
            default:
                return com.hihonor.hianalytics.hnha.z2.c((com.hihonor.hianalytics.hnha.z2)this.payload, this.code);
        }
    }

    public HiAnalyticsTask(com.hihonor.hianalytics.hnha.z2 source, int code) {
        this.kind = 1;
        this.payload = source;
        this.code = code;
    }
}
