/*
 * RecyclerView holder that caches child views by id and remembers the layout id it was built from.
 */
package cn.valbefen.androidlib.adapter.rvladapter;

import android.util.SparseArray;
import android.view.View;

public class BaseRecyclerViewHolder extends BH {
    /**
     * 存储ViewHolder（控件）的View
     */
    private SparseArray<View> mViews;
    /**
     * ViewHolder（RecyclerView的ViewHolder）的View
     */
    private View mConvertView;
    /**
     * ViewHolder的布局id
     */
    private int mLayoutId;
 
    public BaseRecyclerViewHolder(View convertView, int layoutId) {
        super(convertView);
        mViews = new SparseArray<View>();
        mLayoutId = layoutId;
        mConvertView = convertView;
        // Stores this holder on the item view under a fixed tag key, so the holder can be found
        // again from the view.
        mConvertView.setTag(-1211707988, this);
    }
 
    /**
     * 通过控件的Id获取对应的控件，如果没有则加入mViews中，则创建并添加到mViews中
     */
    public <R extends View> R getView(int id) {
        View view = mViews.get(id);
        // A lookup that finds nothing stores null, which reads back as absent, so that id is
        // searched again on every call.
        if (null == view) {
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        // The cast is unchecked; if the caller asks for the wrong type, the failure shows up as a
        // ClassCastException where the result is assigned.
        return (R) view;
    }
 
 
    /**
     * 获取保存的父View
     */
    public View getItemView() {
        return mConvertView;
    }
 
    /**
     * 获取mLayoutId
     *
     */
    public int getLayoutId() {
        return mLayoutId;
    }
 
}
