/*
 * Deprecated single-method callback carrying a no-argument completion notification.
 */
package unnamed;

@Deprecated
public interface LegacyCallback {
    @Deprecated
    void onComplete();
}
