/*
 * Shows UserInfoList entries as rows of the item_user_list layout, each displaying only a title.
 * The list, held in huxiMusics, is supplied through setChangedData, which rebinds all rows; before
 * that the adapter has no rows. Tapping a row's parent layout hands the entry and its bound
 * position to the listener from setOnItemClickListener, if one is set.
 */
package com.weltario.sheep.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valbefen.androidlib.R;
import com.weltario.sheep.entity.UserInfoList;

import java.util.List;

import unnamed.ViewInflaterUtil;

public class UserInfoListRvAdapter extends RecyclerView.Adapter<UserInfoListRvAdapter.ViewHolder> {

    private List<UserInfoList> huxiMusics;
    private final Context mContext;

    public UserInfoListRvAdapter(Context context) {
        this.mContext = context;
    }

    private OnItemClickListener<UserInfoList> onItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflaterUtil.inflate(parent,R.layout.item_user_list,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Replaces the list by reference and redraws every row; null empties the list.
     */
    public void setChangedData(List<UserInfoList> configs) {
        this.huxiMusics = configs;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,@SuppressLint("RecyclerView") int position) {
        UserInfoList huxiMusic = huxiMusics.get(position);
        holder.tvTitle.setText(huxiMusic.title);
        // A new listener on each bind overwrites the one from the holder's previous entry, so the
        // captured entry and position match what the row shows.
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.onClickItem(huxiMusic,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no binding runs before data arrives.
        return huxiMusics == null ? 0 :huxiMusics.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView tvTitle;
        public LinearLayout llParent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            llParent = itemView.findViewById(R.id.ll_parent);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnItemClickListener<T>{
        void onClickItem(T t,int p);
    }

    public void setOnItemClickListener(OnItemClickListener<UserInfoList> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
