/*
 * Activity view contract that exposes its Intent on top of IUIView.
 */
package cn.valbefen.androidlib.mvp.baseView.activity;

import android.content.Intent;

import cn.valbefen.androidlib.mvp.baseView.IUIView;

public interface IBaseActivityView extends IUIView {
    Intent getIntent();
}
