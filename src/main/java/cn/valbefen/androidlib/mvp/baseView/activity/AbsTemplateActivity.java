package cn.valbefen.androidlib.mvp.baseView.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;

/**
 * The portrait template whose initView gets the saved state: everything else is
 * AbsTemplateMActivity's.
 */
public abstract class AbsTemplateActivity<V extends IView, P extends AbsBasePresenter<V>> extends AbsTemplateMActivity<V, P> {
    private Bundle savedState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The bundle is stored before super.onCreate, so it is already set if the parent's
        // onCreate calls initView().
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void initView() {
        initView(savedState);
    }

    /**
     * @param savedInstanceState null on a fresh start
     */
    public abstract void initView(Bundle savedInstanceState);
}
