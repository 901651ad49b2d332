/*
 * Callback contract reporting a clicked item together with its position.
 */
package com.weltario.sheep.adapter;

public interface CommonItemClickListener<T> {

    void onItemClick(T t, int p);
}
