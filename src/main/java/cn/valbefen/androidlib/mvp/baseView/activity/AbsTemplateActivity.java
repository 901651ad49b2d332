package cn.valbefen.androidlib.mvp.baseView.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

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
 * Abs通用模板Activity
 *
 * @param <P> Presenter
 *
 */
public abstract class AbsTemplateActivity<V extends IView, P extends AbsBasePresenter<V>> extends AbsBasePresenterActivity<P> implements ITitleBarView {
    public Context mContext;
    public AbsTitleBarHelp mAbsTitleBarHelp;
    public PageViewStatusLayout mPageViewStatusLayout;
    public LoadingDialog mLoadingDialog;
    /**
     * Subclasses add their Disposables here. onDestroy disposes every one that is still live and
     * then empties the list.
     */
    public ArrayList<Disposable> mSubscriptions = new ArrayList<>();

    @Override
    public int getTitleBarLayoutRes() {
        return R.layout.layout_common_title;
    }

    @Override
    public TitleBarOptions getTitleBarOptions() {
        return null;
    }

    /**
     * 不需要butterknife初始化
     */
    @Override
    public void initButterKnife() {

    }

    /**
     * 标题栏Abs操作帮助类
     *
     * @return AbsTitleBarHelp
     */

    @Override
    public AbsTitleBarHelp getAbsTitleBarHelp() {
        // The helper is built from mRootView on the first call and cached, so every later call
        // returns the same instance.
        if (mAbsTitleBarHelp == null) {
            mAbsTitleBarHelp = AbsTitleBarHelp.create(this, mRootView);
        }
        return mAbsTitleBarHelp;
    }

    /**
     * 标题栏个性化设置，子类可选择重写
     */

    public void initTitleBar() {
    }

    /**
     * 初始化mPageViewStatusLayout
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The container must already be in the content view when super.onCreate returns. Otherwise
        // the cast yields null and the next line throws NullPointerException.
        mPageViewStatusLayout = (PageViewStatusLayout) findViewById(R.id.layout_common_content_container);
        mPageViewStatusLayout.setViewStatus(new DefaultPageViewStatus(this, getChildContentLayoutRes()));
        getAbsTitleBarHelp();
        // Binding runs after the status layout gets the child content layout and before initView.
        // Bound fields are therefore usable in initView, initTitleBar and initData.
        ButterKnife.bind(this);
        // savedInstanceState is null on a fresh start.
        initView(savedInstanceState);
        initTitleBar();
        initData();
    }

    /**
     * 子内容布局
     *
     * @return 子内容布局Res
     */
    public abstract int getChildContentLayoutRes();

    /**
     * 初始化View
     *
     * @param savedInstanceState savedInstanceState
     */
    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    @Override
    public void onDestroy() {
        // The dialog is dismissed and dropped before super.onDestroy, so a later showLoadDialog
        // builds a new one.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        if (mSubscriptions != null) {
            for (Disposable disposable : mSubscriptions) {
                // Null entries and already disposed entries are skipped, so duplicates in the list
                // are harmless.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            mSubscriptions.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // This only hides the dialog. The instance is kept and shown again by the next
        // showLoadDialog.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 显示接口加载转圈Dialog
     */
    public void showLoadDialog() {
        // There is one dialog per activity, created lazily and reused across calls.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    /**
     * 显示接口加载转圈Dialog
     */
    public void showLoadDialog(String message) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.show(message);
        }
    }

    /**
     * 关闭loading对话框
     */
    public void hideLoadDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showLoadingStatus() {
        // Each status method does nothing until onCreate has set the layout.
        if (mPageViewStatusLayout != null) {
            mPageViewStatusLayout.showLoadingStatusView();
        }
    }

    public void showErrorStatus(String errorMsg) {
        if (mPageViewStatusLayout != null) {
            mPageViewStatusLayout.showErrorStatusView(errorMsg);
        }
    }

    public void showErrorStatus(int errorMsgRes) {
        if (mPageViewStatusLayout != null) {
            mPageViewStatusLayout.showErrorStatusView(getContext().getString(errorMsgRes));
        }
    }

    public void showEmptyStatus(String errorMsg) {
        if (mPageViewStatusLayout != null) {
            mPageViewStatusLayout.showEmptyStatusView(errorMsg);
        }
    }

    public void showNetworkError() {
        // No retry listener is attached.
        this.showNetworkError(null);
    }

    public void showNetworkError(View.OnClickListener onClickListener) {
        if (mPageViewStatusLayout != null) {
            mPageViewStatusLayout.showNetworkView(onClickListener);
        }
    }

    public void showEmptyStatus(String errorMsg, Drawable drawable) {
        if (mPageViewStatusLayout != null) {
            mPageViewStatusLayout.showEmptyStatusView(errorMsg, drawable);
        }
    }

    public void showContentStatus() {
        if (mPageViewStatusLayout != null) {
            mPageViewStatusLayout.showContentStatusView();
        }
    }

}
