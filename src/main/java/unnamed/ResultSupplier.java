/*
 * Deferred call that, depending on which constructor built it, passes either a code and an error
 * or a text and a code to one of two handlers when apply runs.
 */
package unnamed;

import com.hihonor.hianalytics.threads.Function1;

import java.io.Serializable;

public final class ResultSupplier implements Function1 {
    public final int kind;
    public final int code;
    /**
     * Holds a String when kind is 1 and a Throwable when kind is 0; apply casts it to match.
     */
    public final Serializable value;

    public ResultSupplier(String text, int code) {
        this.kind = 1;
        this.value = text;
        this.code = code;
    }

    public ResultSupplier(int code, Throwable error) {
        this.kind = 0;
        this.code = code;
        this.value = error;
    }

    @Override // com.hihonor.hianalytics.threads.Function1
    public final Object apply() {
        switch (this.kind) {
            case 0:
                return com.hihonor.hianalytics.hnha.g.d(this.code, (Throwable) this.value);
            default:
                return com.hihonor.hianalytics.process.b.e((String) this.value, this.code);
        }
    }
}
