/*
 * Linked tag node holding names and a value; a null next() ends the chain.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 标签节点
 * A tag node.
 */
public interface TagNode {
    @NotNull
    List<String> getNames();

    @NotNull
    TagValue getValue();

    @Nullable
    TagNode next();
}
