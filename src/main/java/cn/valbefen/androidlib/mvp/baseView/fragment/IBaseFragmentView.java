/*
 * View contract for fragments that adds access to the fragment itself and to its data bundle.
 */
package cn.valbefen.androidlib.mvp.baseView.fragment;

import android.os.Bundle;

import cn.valbefen.androidlib.mvp.baseView.IUIView;

public interface IBaseFragmentView  extends IUIView{
    /**
     * 获取当前Fragment
     */
    AbsBaseFragment getBaseFragment();
    /**
     * 获取此视图对应的一些数据
     */
    Bundle getBundle();
}
