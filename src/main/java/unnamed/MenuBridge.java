package unnamed;

import com.yanzhenjie.recyclerview.SwipeMenuBridge;

/**
 * The swipe menu of a clicked menu item, as handed to {@link ItemClickListener}.
 */
public final class MenuBridge {

    /** The list's bridge to the open menu; closeMenu() closes it. */
    public final SwipeMenuBridge a;

    /**
     * The bridge is kept exactly as given, null included.
     */
    public MenuBridge(SwipeMenuBridge bridge) {
        this.a = bridge;
    }
}
