package unnamed;

import java.util.List;

import cn.valbefen.androidlib.imageloader.CommonImageLoader;
import cn.valbefen.androidlib.imageloader.LoaderOptions;

/**
 * Short forms over {@link CommonImageLoader} and list access from the end.
 */
public final class ImageLoaderHelper {

    private ImageLoaderHelper() {
    }

    /**
     * Starts a load of url with placeholderResId shown while loading and errorResId on failure;
     * the caller finishes it with into(view).
     */
    public static LoaderOptions load(CommonImageLoader loader, String url, int placeholderResId, int errorResId) {
        // The returned options still need into(view) to start the load.
        return loader.load(url).placeholder(placeholderResId).error(errorResId);
    }

    /**
     * Returns the element at index; a negative index counts from the end, so -1 is the last.
     */
    public static Object getItem(List<?> list, int index) {
        // With 3 items, -1 gives index 2. An index below -size or at size or above still throws
        // IndexOutOfBoundsException.
        return list.get(index < 0 ? list.size() + index : index);
    }

    /** Same as {@link #getItem(List, int)}. */
    public static Object getFromEnd(List<?> list, int index) {
        return getItem(list, index);
    }

    /** Same as {@link #getItem(List, int)}. */
    public static Object getElement(List<?> list, int index) {
        return getItem(list, index);
    }
}
