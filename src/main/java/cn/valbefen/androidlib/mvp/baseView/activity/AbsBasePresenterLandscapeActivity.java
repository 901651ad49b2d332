/*
 * Requests landscape orientation before running the base onCreate, so the request is made before
 * the presenter is attached and the layout inflated.
 */
package cn.valbefen.androidlib.mvp.baseView.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;

/**
 * AbsBasePresenterActivity held in landscape orientation.
 *
 * @param <P> Presenter
 */
public abstract class AbsBasePresenterLandscapeActivity<P extends AbsBasePresenter> extends AbsBasePresenterActivity<P> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }
}
