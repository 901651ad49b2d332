package com.weltario.sheep.adapter.sheep;

/**
 * Row switch callback: the row's item, its adapter position and the switch's new state.
 */
public interface CommonItemChangeListener<T> {

    /**
     * isCheck is the switch's state after the change.
     */
    void onItemChange(T t, int position, boolean isCheck);
}
