package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a layout with the inflater of a view's context.
 */
public final class ViewInflaterUtil {

    private ViewInflaterUtil() {
    }

    public static View inflate(View contextView, int layoutId, ViewGroup root, boolean attachToRoot) {
        // The view supplies only the context and its theme; with attachToRoot true, root is
        // returned.
        return LayoutInflater.from(contextView.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
