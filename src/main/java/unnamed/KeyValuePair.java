/*
 * Non-null string key and value; AutoValue generates the implementing class.
 */
package unnamed;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

@AutoValue
public abstract class KeyValuePair {
    @Nonnull
    public abstract String getKey();

    @Nonnull
    public abstract String getValue();
}
