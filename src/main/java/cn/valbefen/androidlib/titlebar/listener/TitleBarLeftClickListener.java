/*
 * Callback interface for clicks on a title bar's left view.
 */
package cn.valbefen.androidlib.titlebar.listener;

import android.view.View;

public interface TitleBarLeftClickListener {

    void onLeftClick(View v);
}
