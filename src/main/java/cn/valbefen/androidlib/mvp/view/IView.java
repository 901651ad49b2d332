package cn.valbefen.androidlib.mvp.view;

/**
 * Marker for the view a presenter is attached to. A page with no view contract returns null from
 * getIView.
 */
public interface IView {
}
