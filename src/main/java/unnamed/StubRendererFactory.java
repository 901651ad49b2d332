/*
 * Client builder whose createRenderer always throws NoSuchMethodError, so no client can be made
 * through it.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class StubRendererFactory extends ClientBuilder {
    @Override
    public final ApiClient createRenderer(Context context, Looper looper, ClientConfig clientConfig, Object options, ConnectionCallback connectionCallback, ConnectionFailureListener failureListener) {
        throw new NoSuchMethodError();
    }
}
