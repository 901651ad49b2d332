package com.weltario.sheep.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters that keep their rows in mList and report taps through
 * mOnItemClickListener. Subclasses create and bind their own holders.
 */
public abstract class RVAbstractAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * setList never stores null, but this field is public and can be set to null directly, so
     * getItemCount checks it.
     */
    public List<T> mList = new ArrayList<>();
    public OnItemClickListener<T> mOnItemClickListener;

    public RVAbstractAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself (null becomes an empty list) without redrawing.
     */
    public void setList(List<T> list) {
        // The caller's list is shared, not copied; later changes to it show only after a notify.
        this.mList = list == null ? new ArrayList<T>() : list;
    }

    /**
     * Keeps the given list and redraws every row.
     */
    public void refreshData(List<T> list) {
        setList(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * position is the adapter position the subclass passes when the row is tapped.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(T data, int position);
    }
}
