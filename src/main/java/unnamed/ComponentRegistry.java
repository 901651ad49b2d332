/*
 * Supplies a list of registry components to whatever collects them.
 */
package unnamed;

import java.util.List;

public interface ComponentRegistry {
    List<RegistryComponent<?>> getComponents();
}
