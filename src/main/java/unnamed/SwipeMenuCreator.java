package unnamed;

import com.yanzhenjie.recyclerview.SwipeMenu;

/**
 * Create the menu of per item.
 */
public interface SwipeMenuCreator extends com.yanzhenjie.recyclerview.SwipeMenuCreator {

    /**
     * Create menu of item.
     *
     * @param leftMenu  the menu on the left of the item.
     * @param rightMenu the menu on the right of the item.
     * @param position  the position of the item in the wrapped adapter.
     */
    @Override
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);

}
