/*
 * Adapts a Provider registered under the exact requested type to Provider2, delegating each
 * createInstance call to its get().
 */
package unnamed;

import java.lang.reflect.Type;

public final class CreatorFromRegistry implements Provider2 {
    public final Provider creator;
    public final Type type;

    public CreatorFromRegistry(Provider provider, Type type) {
        this.creator = provider;
        this.type = type;
    }

	@Override
    public final Object createInstance() {
        return this.creator.get();
    }
}
