package cn.valbefen.androidlib.pagestatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.valbefen.androidlib.widget.state.EmptyOrErrorStateView;
import cn.valbefen.androidlib.widget.state.LoadingStateView;

/**
 * The views a PageViewStatusLayout switches between: the page content inflated from a layout
 * resource, a loading card and one view shared by the empty, error and network states.
 */
public class DefaultPageViewStatus {

    private final Context mContext;
    private final int mContentLayoutRes;

    /**
     * The context is used for all inflating and for both state views.
     */
    public DefaultPageViewStatus(Context context, int contentLayoutRes) {
        mContext = context;
        mContentLayoutRes = contentLayoutRes;
    }

    /**
     * Inflated against the parent so the root's layout params from the XML apply.
     */
    public View createContentView(ViewGroup parent) {
        // With attachToRoot false, the caller is the one that adds the view.
        return LayoutInflater.from(mContext).inflate(mContentLayoutRes, parent, false);
    }

    /**
     * parent is not used here. The layout adds this view with match-parent params.
     */
    public View createLoadingView(ViewGroup parent) {
        return new LoadingStateView(mContext);
    }

    /**
     * One instance serves the empty, error and network states. Each show call rewrites its
     * content.
     */
    public EmptyOrErrorStateView createEmptyOrErrorView(ViewGroup parent) {
        return new EmptyOrErrorStateView(mContext);
    }
}
