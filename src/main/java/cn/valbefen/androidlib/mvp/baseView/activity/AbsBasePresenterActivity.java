/*
 * Base activity that makes one presenter through createPresenter and forwards the activity
 * lifecycle, saved state and activity results to it. On creation the presenter is attached to
 * getIView, the layout from getLayoutRes becomes the content view, ButterKnife binds, and the
 * presenter's onCreate runs. Its initData is queued for the main looper's first idle moment. Every
 * forward is skipped when createPresenter returned null, so a page may run without a presenter.
 * The same instance also serves as the IUIView a presenter sees, giving its context, host activity
 * and content root.
 */
package cn.valbefen.androidlib.mvp.baseView.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.valbefen.androidlib.R;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;

/**
 * Base activity that owns one presenter and drives it from the activity lifecycle. The content view
 * is the layout from getLayoutRes, kept in mRootView.
 *
 * @param <P> Presenter
 */
public abstract class AbsBasePresenterActivity<P extends AbsBasePresenter> extends AppCompatActivity implements IBaseActivityView {
    public P mPresenter;
    public View mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null; every later hook checks mPresenter before calling into it.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // Attached before the layout exists, so the presenter already holds its view when
            // onCreate and later callbacks reach it.
            mPresenter.onAttach(getIView());
        }
        // Inflated without a parent, so the XML root's own layout params are not applied;
        // setContentView(View) gives it match-parent params.
        mRootView = LayoutInflater.from(this).inflate(getLayoutRes(), null);
        setContentView(mRootView);
        // Runs after setContentView because the binding looks views up in the activity's content.
        initButterKnife();
        if (mPresenter != null) {
            mPresenter.onCreate();
            // The presenter's initData runs once, when the main queue first goes idle.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    if (mPresenter != null) {
                        mPresenter.initData();
                    }
                    // Returning false unregisters this handler after its first call.
                    return false;
                }
            });
        }
    }

    /**
     * 页面布局，模板页面是带标题栏和状态布局的通用容器
     */
    public int getLayoutRes() {
        return R.layout.layout_common_container;
    }

    /**
     * 绑定butterknife
     */
    public void initButterKnife() {
        ButterKnife.bind(this);
    }

    /**
     * 创建Presenter对象
     */
    public abstract P createPresenter();

    /**
     * The view handed to the presenter's onAttach, called once in onCreate.
     */
    public abstract IView getIView();

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (mPresenter != null) {
            mPresenter.onReStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        // On the way down the presenter is called before super, mirroring the way up, where super
        // runs first.
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mPresenter != null) {
            mPresenter.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // onDestroy comes before onDetach, so the presenter tears down while its view is still
            // attached.
            mPresenter.onDestroy();
            mPresenter.onDetach();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes into the same bundle after the framework has saved its own state.
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public <V extends View> V findContentViewById(int viewId) {
        // Null before onCreate has set mRootView; the cast to V is unchecked, so a wrong type
        // fails where the caller assigns the result.
        return mRootView == null ? null : (V) mRootView.findViewById(viewId);
    }

    @Override
    public View getContentView() {
        return mRootView;
    }

    @Override
    public AppCompatActivity getAppCompatActivity() {
        return this;
    }
}
