/*
 * Implements the Guava asynchronous callable interface for Object results, along with a toString
 * override.
 */
package unnamed;

public final class PlaceholderCallable implements com.google.common.util.concurrent.c<Object> {
    @Override // com.google.common.util.concurrent.c
    public ListenableFuture<Object> call() throws Exception {
        throw null;
    }

    @Override
    public final String toString() {
        throw null;
    }
}
