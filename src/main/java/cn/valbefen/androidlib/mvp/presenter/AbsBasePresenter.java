/*
 * Base presenter that holds its view and a list of RxJava disposables. onAttach stores the view
 * and onDetach clears it, so mView is null outside that window. onDestroy disposes each Disposable
 * still active and empties the list. The other lifecycle hooks are empty defaults for subclasses
 * to override.
 */
package cn.valbefen.androidlib.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;

import cn.valbefen.androidlib.mvp.view.IView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 功能描述：基类Presenter
 */
public abstract class AbsBasePresenter<V extends IView> {
    /**
     * 此Presenter绑定的视图view
     */
    public V mView;
    /**
     * Subclasses add disposables here; onDestroy disposes them and clears the list.
     */
    public ArrayList<Disposable> mSubscriptions = new ArrayList<Disposable>();

    public AbsBasePresenter() {
    }

    public void onCreate() {
    }

    public void initData() {
    }

    public void onAttach(V viewInterface) {
        mView = viewInterface;
    }

    public void onDetach() {
        mView = null;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
    }

    public void onReStart() {
    }

    public void onPause() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        if (mSubscriptions != null) {
            for (Disposable disposable : mSubscriptions) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            mSubscriptions.clear();
        }
    }

    /**
     * 取消耗时操作
     */
    public void cancelTask() {

    }
}
