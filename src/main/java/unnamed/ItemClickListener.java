package unnamed;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

/**
 * Callback for a tapped swipe-menu item and the position of its row in the list.
 */
public interface ItemClickListener extends OnItemMenuClickListener {

    void onItemClick(MenuBridge menuBridge,int position);

    @Override
    default void onItemClick(SwipeMenuBridge menuBridge, int position) {
        onItemClick(new MenuBridge(menuBridge), position);
    }

}
