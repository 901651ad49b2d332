/*
 * Builds a new HostedView for the stored ViewHost on each apply; the input must be a String, or
 * the cast throws.
 */
package unnamed;

public final class ViewCreator implements Mapper {
    public final ViewHost source;

    public ViewCreator(ViewHost viewHost) {
        this.source = viewHost;
    }

    @Override
    public final Object apply(Object obj) {
        String str = (String) obj;
        return new HostedView(this.source);
    }
}
