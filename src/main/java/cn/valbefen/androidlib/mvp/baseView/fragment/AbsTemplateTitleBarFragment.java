/*
 * Fragment template that wraps a subclass layout in a shared container holding a title bar and a
 * page-status area. initParentView inflates the common container and sets a DefaultPageViewStatus,
 * built from the child layout id, on the PageViewStatusLayout. It then creates the title-bar
 * helper on that root, and the show*Status methods switch what the layout displays. By default
 * initData hides the title bar. A loading dialog is created on first use and dismissed on pause.
 * On destroy the dialog is dropped and every stored Disposable is disposed, before the base class
 * destroys the presenter.
 */
package cn.valbefen.androidlib.mvp.baseView.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.valbefen.androidlib.R;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.pagestatus.DefaultPageViewStatus;
import cn.valbefen.androidlib.pagestatus.PageViewStatusLayout;
import cn.valbefen.androidlib.titlebar.AbsTitleBarHelp;
import cn.valbefen.androidlib.titlebar.ITitleBarView;
import cn.valbefen.androidlib.titlebar.options.TitleBarOptions;
import cn.valbefen.androidlib.utils.LoadingDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 基于模板的TitleFragment
 */
public abstract class AbsTemplateTitleBarFragment<V extends IView, P extends AbsBasePresenter<V>> extends AbsBaseFragment<P>
        implements ITitleBarView {
    public final String TAG = getClass().getSimpleName();
    public View mRootView;
    /**
     * Disposables added here are disposed, and the list is emptied, in onDestroy.
     */
    public ArrayList<Disposable> mSubscriptions = new ArrayList<>();
    /**
     * 页面表现状态显示View
     */
    public PageViewStatusLayout mPageStatusViewLayout;
    /**
     * Created on first use on mRootView, so it must not be requested before initParentView has set
     * mRootView.
     */
    public AbsTitleBarHelp mAbsTitleBarHelp;
    public LoadingDialog mLoadingDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        if (isHideTitleBar()) {
            hideTitleBar();
        }
    }

    @Override
    public View initParentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; onCreateView returns this view to the framework, which attaches
        // it.
        mRootView = inflater.inflate(R.layout.layout_common_container, null);
        mPageStatusViewLayout = mRootView.findViewById(R.id.layout_common_content_container);
        DefaultPageViewStatus defaultPageViewStatus = new DefaultPageViewStatus(getContext(), getChildViewLayoutRes());
        mPageStatusViewLayout.setViewStatus(defaultPageViewStatus);
        // The helper is created right after mRootView exists, so hideTitleBar in the later
        // initData finds the title bar.
        getAbsTitleBarHelp();
        return mRootView;
    }

    @Override
    public int getTitleBarLayoutRes() {
        return R.layout.layout_common_title;
    }

    @Override
    public AbsTitleBarHelp getAbsTitleBarHelp() {
        if (mAbsTitleBarHelp == null) {
            mAbsTitleBarHelp = AbsTitleBarHelp.create(this, mRootView);
        }
        return mAbsTitleBarHelp;
    }

    @Override
    public TitleBarOptions getTitleBarOptions() {
        // No custom title bar options by default; subclasses may override.
        return null;
    }

    @Override
    public void onDestroy() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.hide();
        }
        mLoadingDialog = null;
        // Each subscription not yet disposed is disposed, then the list is emptied, all before
        // super.onDestroy destroys the presenter.
        if (mSubscriptions != null) {
            for (Disposable disposable : mSubscriptions) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            mSubscriptions.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed but kept, so a later showLoadDialog reuses it.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 获取当前子布局view的id
     */
    public abstract int getChildViewLayoutRes();

    public void showNetworkError() {
        // Passes a null listener, so the network view gets no retry action.
        this.showNetworkError(null);
    }

    /**
     * 显示网络错误
     */
    public void showNetworkError(View.OnClickListener onClickListener) {
        if (mPageStatusViewLayout != null) {
            mPageStatusViewLayout.showNetworkView(onClickListener);
        }
    }

    /**
     * 显示内容
     */
    public void showContentStatus() {
        if (mPageStatusViewLayout != null) {
            mPageStatusViewLayout.showContentStatusView();
        }
    }

    /**
     * 显示空数据
     */
    public void showEmptyStatus(String message) {
        if (mPageStatusViewLayout != null) {
            mPageStatusViewLayout.showEmptyStatusView(message);
        }
    }

    /**
     * 显示错误页面状态
     */
    public void showErrorStatus(String message) {
        if (mPageStatusViewLayout != null) {
            mPageStatusViewLayout.showErrorStatusView(message);
        }
    }

    /**
     * 显示错误页面状态
     */
    public void showErrorStatus(int messageId) {
        if (mPageStatusViewLayout != null) {
            // Resolves the string resource through getContext, so the fragment must be attached.
            mPageStatusViewLayout.showErrorStatusView(getContext().getString(messageId));
        }
    }

    /**
     * 显示加载页面状态
     */
    public void showLoadingStatus() {
        if (mPageStatusViewLayout != null) {
            mPageStatusViewLayout.showLoadingStatusView();
        }
    }

    /**
     * 显示加载框
     */
    public void showLoadDialog() {
        // The dialog is created on first use with the fragment's context and reused afterwards;
        // show is skipped while it is already showing.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 隐藏加载框
     */
    public void hideLoadDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 是否隐藏TitleBar
     *
     * @return true  隐藏
     */
    public boolean isHideTitleBar() {
        // Returning true makes initData hide the title bar; override to return false to keep it.
        return true;
    }

    private void hideTitleBar() {
        getAbsTitleBarHelp().getTitleBar().setVisibility(View.GONE);
    }

}
