/*
 * Adapts a Provider registered under a raw class to Provider2; createInstance returns what that
 * provider's get() returns.
 */
package unnamed;

import java.lang.reflect.Type;

public final class CreatorFromRawClass implements Provider2 {
    public final Provider creator;
    public final Type type;

    public CreatorFromRawClass(Provider provider, Type type) {
        this.creator = provider;
        this.type = type;
    }

	@Override
    public final Object createInstance() {
        return this.creator.get();
    }
}
