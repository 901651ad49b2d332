/*
 * Callback that is told a setting's name, its float value and whether it is enabled.
 */
package unnamed;

public interface ConfigListener {
    void onChanged(String name, float value, boolean enabled);
}
