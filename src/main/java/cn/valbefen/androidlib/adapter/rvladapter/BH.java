/*
 * Abstract ViewHolder base that only passes the item view to RecyclerView.ViewHolder.
 */
package cn.valbefen.androidlib.adapter.rvladapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BH extends RecyclerView.ViewHolder {
 
    public BH(View itemView) {
        super(itemView);
    }
}
