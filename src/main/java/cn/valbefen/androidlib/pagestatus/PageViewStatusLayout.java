package cn.valbefen.androidlib.pagestatus;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.valbefen.androidlib.R;
import cn.valbefen.androidlib.widget.state.EmptyOrErrorStateView;

/**
 * Holds the page content and shows one state at a time over it: content, loading, empty, error or
 * network error. The content view is added by setViewStatus; the other views are made on first use.
 */
public class PageViewStatusLayout extends FrameLayout {

    private DefaultPageViewStatus mViewStatus;
    private View mContentView;
    private View mLoadingView;
    private EmptyOrErrorStateView mEmptyOrErrorView;

    public PageViewStatusLayout(Context context) {
        super(context);
    }

    public PageViewStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageViewStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces whatever the layout held by the content of viewStatus, shown at once.
     */
    public void setViewStatus(DefaultPageViewStatus viewStatus) {
        mViewStatus = viewStatus;
        // Earlier state views are removed and forgotten too, so the lazy getters build fresh ones
        // for the new status.
        removeAllViews();
        mLoadingView = null;
        mEmptyOrErrorView = null;
        mContentView = viewStatus.createContentView(this);
        // The new content is the only child and is visible by default, so it shows at once.
        addView(mContentView);
    }

    public View getContentView() {
        return mContentView;
    }

    public void showContentStatusView() {
        showOnly(mContentView);
    }

    public void showLoadingStatusView() {
        // Without setViewStatus there is no factory. mLoadingView stays null and the call changes
        // nothing.
        if (mLoadingView == null && mViewStatus != null) {
            mLoadingView = mViewStatus.createLoadingView(this);
            addView(mLoadingView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showOnly(mLoadingView);
    }

    public void showEmptyStatusView(String message) {
        EmptyOrErrorStateView view = getEmptyOrErrorView();
        if (view != null) {
            // Empty and error show the same image through the same view. Only the message differs.
            view.showEmptyOrErrorView(R.mipmap.ic_empty, message, null);
            showOnly(view);
        }
    }

    public void showEmptyStatusView(String message, Drawable drawable) {
        EmptyOrErrorStateView view = getEmptyOrErrorView();
        if (view != null) {
            view.showEmptyOrErrorView(message, null);
            // The state view is one column whose first child is its image.
            View column = view.getChildAt(0);
            // When the layout does not match, or drawable is null, the view keeps its own image
            // instead of failing.
            if (drawable != null && column instanceof ViewGroup
                    && ((ViewGroup) column).getChildAt(0) instanceof ImageView) {
                ((ImageView) ((ViewGroup) column).getChildAt(0)).setImageDrawable(drawable);
            }
            showOnly(view);
        }
    }

    public void showErrorStatusView(String message) {
        EmptyOrErrorStateView view = getEmptyOrErrorView();
        if (view != null) {
            view.showEmptyOrErrorView(R.mipmap.ic_empty, message, null);
            showOnly(view);
        }
    }

    /**
     * With a listener, a tap on the state view calls it (for example to retry the request).
     */
    public void showNetworkView(View.OnClickListener onClickListener) {
        EmptyOrErrorStateView view = getEmptyOrErrorView();
        if (view != null) {
            // The listener is passed on as given. Null leaves the view without a retry action.
            view.showNetErrorVIew(R.mipmap.ic_empty, onClickListener);
            showOnly(view);
        }
    }

    private EmptyOrErrorStateView getEmptyOrErrorView() {
        if (mEmptyOrErrorView == null && mViewStatus != null) {
            mEmptyOrErrorView = mViewStatus.createEmptyOrErrorView(this);
            // The state view is created once, on first use, and reused by every later empty, error
            // or network call.
            addView(mEmptyOrErrorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mEmptyOrErrorView;
    }

    private void showOnly(View shown) {
        // Null means no state view could be made, so whatever is visible stays as it is.
        if (shown == null) {
            return;
        }
        // Every other child is set to GONE, so exactly one state is visible and takes no layout
        // space.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == shown ? VISIBLE : GONE);
        }
    }
}
