/*
 * Shows medals with a name and an image, and picks a different picture URL depending on whether
 * each medal has been received. Unlike the other medal adapters, it keeps its own list, which
 * setChangedData replaces wholesale, and defines its own click interface. Each bind attaches a
 * fresh click listener to the row's ll_parent layout, capturing that row's item and position, so
 * the callback receives what was bound last.
 */
package com.weltario.sheep.adapter.medal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valbefen.androidlib.R;
import cn.valbefen.androidlib.imageloader.CommonImageLoader;

import com.weltario.sheep.entity.medal.MedalItem;

import java.util.List;

import unnamed.ImageLoaderHelper;
import unnamed.ViewInflaterUtil;

public class SheppClockMedalRvAdapter extends RecyclerView.Adapter<SheppClockMedalRvAdapter.ViewHolder>{

    /**
     * Stays null until setChangedData is called; getItemCount reports 0 meanwhile.
     */
    private List<MedalItem> medalItems;
    private Context mContext;
    private OnItemClickListener<MedalItem> onItemClickListener;

    public SheppClockMedalRvAdapter(Context context){
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The lint suppression applies to this inflate call only; the row comes from item_medal.
        @SuppressLint("ResourceType") View mView = ViewInflaterUtil.inflate(parent, R.layout.item_medal, parent, false);
        return new ViewHolder(mView);
    }

    /**
     * Stores the caller's list reference rather than a copy, and redraws every row.
     */
    public void setChangedData(List<MedalItem> medalItems) {
        this.medalItems = medalItems;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {


        // Safe from a null list only because getItemCount returns 0 while medalItems is null, so
        // no bind happens.
        MedalItem medalItem = medalItems.get(position);
        holder.tvName.setText(medalItem.medalName);
        // isReceived chooses the picture: medalPicUrl when true, medalPicDUrl when false. Either
        // way, an empty or null URL falls back to image_loading_img.
        if(medalItem.isReceived){
            if(!TextUtils.isEmpty(medalItem.medalPicUrl)){
                ImageLoaderHelper.load(CommonImageLoader.getInstance(),medalItem.medalPicUrl, R.mipmap.image_loading_img,R.mipmap.image_loading_img).into(holder.ivImg);
            }else{
                holder.ivImg.setImageResource(R.mipmap.image_loading_img);
            }
        }else{
            if(!TextUtils.isEmpty(medalItem.medalPicDUrl)){
                ImageLoaderHelper.load(CommonImageLoader.getInstance(),medalItem.medalPicDUrl, R.mipmap.image_loading_img,R.mipmap.image_loading_img).into(holder.ivImg);
            }else{
                holder.ivImg.setImageResource(R.mipmap.image_loading_img);
            }

        }

        // A new listener replaces the previous one on each bind, so a recycled row never reports a
        // stale item.
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    // The position passed here is the one captured at bind time.
                    onItemClickListener.onClickItem(medalItem,position);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView tvName;
        public ImageView ivImg;
        public LinearLayout llParent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_item_task_tvTitle);
            ivImg = itemView.findViewById(R.id.iv_item_task_ivMedal);
            llParent = itemView.findViewById(R.id.ll_parent);

        }

    }

    @Override
    public int getItemCount() {
        return medalItems == null ? 0 : medalItems.size();
    }

    public void setOnItemClickListener(OnItemClickListener<MedalItem> onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A generic callback; this adapter always uses it with MedalItem.
     */
    public interface OnItemClickListener<T> {

        void onClickItem(T medalItem, int position);

    }
}
