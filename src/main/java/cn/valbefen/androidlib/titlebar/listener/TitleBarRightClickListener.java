/*
 * Callback interface for clicks on a title bar's right view.
 */
package cn.valbefen.androidlib.titlebar.listener;

import android.view.View;

public interface TitleBarRightClickListener {

    void onRightClick(View v);
}
