package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Receiver of a single result of type R, chosen by the implementer.
 */
@KeepForSdk
public interface ResultSink<R> {
 /**
 * Called when the result is ready.
 *
 * @param result the result.
 */
 @KeepForSdk
 void setResult(R result);
}
