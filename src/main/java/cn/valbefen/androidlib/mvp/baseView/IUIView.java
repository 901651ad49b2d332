package cn.valbefen.androidlib.mvp.baseView;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import cn.valbefen.androidlib.mvp.view.IView;

/**
 * What activities and fragments of the library expose to presenters: their context, window, host
 * activity and content view.
 */
public interface IUIView extends IView {

    /**
     * Presenters reach the page through these methods instead of depending on a concrete activity
     * type.
     */
    Context getContext();

    Window getWindow();

    /**
     * 返回上一页
     */
    void onBack();

    <V extends View> V findContentViewById(int viewId);

    View getContentView();

    AppCompatActivity getAppCompatActivity();
}
