/*
 * A contract for switching a view between content, error, empty and loading displays; the error
 * and empty displays can take a click listener.
 */
package cn.valbefen.androidlib.widget.search;

import android.view.View;

public interface ISearchViewStateOperator {
    void showContent();
    void showError(String msg);
    void showError(String msg, View.OnClickListener listener);
    void showEmpty(String msg);
    void showEmpty(String msg, View.OnClickListener listener);
    void showLoading();
}
