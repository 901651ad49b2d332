/*
 * Presenter that keeps a page number for paged loading. Callers read it, advance it by one after
 * each page, and reset it to 1 to reload from the start.
 */
package cn.valbefen.androidlib.mvp.presenter;

import cn.valbefen.androidlib.mvp.view.IView;

/**
 * 功能描述：支持自动加载更多的Presenter
 */
public class AbsLoadMoreBasePresenter<V extends IView> extends AbsBasePresenter<V> {
    /**
     * The first page is 1, and resetPageNo returns to it.
     */
    private int pageNo = 1;

    /**
     * 获取页码
     *
     * @return 页码
     */
    public int getPageNo() {
        return pageNo;
    }

    public void increasePageNo() {
        pageNo++;
    }

    /**
     * 重置页码
     */
    public void resetPageNo() {
        pageNo = 1;
    }
}
