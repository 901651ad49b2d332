/*
 * Base Fragment that ties a presenter to the fragment lifecycle and keeps one root view for the
 * fragment's whole life. The presenter is created once in onAttach and bound to the interface from
 * getIView, then receives the start, resume, pause, destroy and detach callbacks. Subclasses
 * supply the presenter, the root layout, first-time setup and the view interface. The root view is
 * built on the first onCreateView and reused afterwards, and one-time setup runs only on that
 * first call. mBundle holds the arguments and is carried across recreation through the saved-state
 * bundle.
 */
package cn.valbefen.androidlib.mvp.baseView.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;

public abstract class AbsBaseFragment<P extends AbsBasePresenter> extends Fragment implements IBaseFragmentView {
    /**
     * 用来存储在onSaveInstanceState
     */
    public static final String KEY_SAVE_INSTANCE_BUNDLE = "key_save_instance_bundle";
    /**
     * Holds the fragment arguments, or an empty Bundle when none were set; on recreation it is
     * read back from saved state, and getBundle returns it.
     */
    public Bundle mBundle;
    /**
     * 父Activity
     */
    public Context mContext;
    /**
     * Created at most once by createPresenter and may stay null, so every call on it is
     * null-checked.
     */
    public P mPresenter;
    /**
     * Built by the first onCreateView and kept; later onCreateView calls reuse it instead of
     * inflating again.
     */
    public View mBaseRootView;
    /**
     * 当前Fragment是否初始化了
     */
    public boolean isInit = false;
    /**
     * 当前Fragment是否加载了
     */
    public boolean isLoad = false;
    /**
     * 当前Fragment是否可见
     */
    public boolean isVisible;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The presenter is only created when null, so a reattach keeps the same presenter and its
        // state.
        if (mPresenter == null)
            mPresenter = createPresenter();
        if (mPresenter != null) {
            // The presenter gets the view interface here, and onDetach clears it again.
            mPresenter.onAttach(getIView());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the arguments are read; on recreation the bundle saved under
        // KEY_SAVE_INSTANCE_BUNDLE is used instead.
        if (savedInstanceState == null) {
            mBundle = getArguments();
            if (mBundle == null)
                mBundle = new Bundle();
        } else {
            mBundle = savedInstanceState.getBundle(KEY_SAVE_INSTANCE_BUNDLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mBaseRootView == null) {
            mBaseRootView = initParentView(inflater, container, savedInstanceState);
        } else {
            // A reused root view may still sit in the container of the previous view. It is
            // removed there first because a View can have only one parent, and adding it again
            // would throw.
            ViewGroup viewGroup = (ViewGroup) mBaseRootView.getParent();
            if (viewGroup != null)
                viewGroup.removeView(mBaseRootView);
        }
        //绑定注解布局
        ButterKnife.bind(this, mBaseRootView);
        // isInit guards one-time setup. On the first view creation initData runs, then presenter
        // onCreate, then lazyLoad; later view recreations skip all of it.
        if (!isInit) {
            isInit = true;
            initData(savedInstanceState);
            if (mPresenter != null) {
                mPresenter.onCreate();
            }
            // Presenter initData is deferred until the main thread's message queue is idle;
            // returning false removes the handler after its single run.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    if (mPresenter != null) {
                        mPresenter.initData();
                    }
                    return false;
                }
            });
            lazyLoad();

        }
        onCreateOtherPresenter();
        return mBaseRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        super.onDetach();
    }

    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Here the presenter resumes after the fragment's own onResume, while start, pause,
        // destroy and detach notify the presenter before the superclass call.
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (outState != null) {
            outState.putBundle(KEY_SAVE_INSTANCE_BUNDLE, mBundle);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        if (mPresenter != null) {
            mPresenter.onStart();
        }
        super.onStart();
    }

    /**
     * tab切换显示隐藏都会调用此方法，在viewpager切换过程中会非常频繁的调用
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Presenter resume and pause also follow the visibility hint, so in a pager the presenter
        // can get these calls from here as well as from the lifecycle callbacks.
        if (isVisibleToUser) {
            if (mPresenter != null) {
                mPresenter.onResume();
            }
        } else {
            if (mPresenter != null) {
                mPresenter.onPause();
            }
        }
        // isVisible follows the hint just stored by super. doVisible calls lazyLoad by default, so
        // lazyLoad can run each time the page becomes visible, besides the first onCreateView.
        if (getUserVisibleHint()) {
            isVisible = true;
            doVisible();
        } else {
            isVisible = false;
            doInvisible();
        }
    }

    @Override
    public Window getWindow() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity() == null ? null : getActivity().getWindow();
    }

    /**
     * 真正可见
     */
    public void lazyLoad() {
    }

    public void doVisible() {
        lazyLoad();
    }

    /**
     * 真正不可见
     */
    public void doInvisible() {
    }

    @Override
    public void onBack() {
        // Pops the top back-stack entry at once instead of scheduling it.
        getFragmentManager().popBackStackImmediate();
    }

    @Override
    public <V extends View> V findContentViewById(int viewId) {
        return null;
    }

    @Override
    public View getContentView() {
        return mBaseRootView;
    }

    @Override
    public AbsBaseFragment getBaseFragment() {
        return this;
    }

    @Override
    public Bundle getBundle() {
        return mBundle;
    }

    @Override
    public AppCompatActivity getAppCompatActivity() {
        // The attached context must be an AppCompatActivity; any other context makes this cast
        // throw ClassCastException.
        return (AppCompatActivity) mContext;
    }
    /**
     * 创建Presenter对象
     */
    public abstract P createPresenter();

    /**
     * 初始化父布局
     */
    public abstract View initParentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Called once, on the first onCreateView, after the root view is bound and before presenter
     * onCreate.
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * Called from onAttach, before any view exists, and handed to the presenter's onAttach.
     */
    public abstract IView getIView();

    private void onCreateOtherPresenter() {
    }
}
