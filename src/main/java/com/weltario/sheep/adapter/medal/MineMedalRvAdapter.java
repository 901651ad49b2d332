/*
 * Shows medals as picture-only RecyclerView rows inflated from item_medal_image, with no title.
 * Items, the inflater and the click callback come from RVAbstractAdapter. As with the titled medal
 * rows, binding stores each row's position in its view tag, and one shared listener turns a click
 * into a callback with the item at that position.
 */
package com.weltario.sheep.adapter.medal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valbefen.androidlib.imageloader.CommonImageLoader;

import cn.valbefen.androidlib.R;
import com.weltario.sheep.adapter.RVAbstractAdapter;
import com.weltario.sheep.entity.medal.MedalItem;

import unnamed.ImageLoaderHelper;

public class MineMedalRvAdapter extends RVAbstractAdapter<MedalItem> {
    private boolean islike;

    public MineMedalRvAdapter(Context cx) {
        super(cx);
    }

    /**
     * Clicks on rows that were never bound carry no tag and are dropped. Otherwise the unboxed tag
     * indexes mList.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (tag != null) {
                int position = (int) tag;
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(mList.get(position), position);
            }
        }
    };

    public class Vh extends RecyclerView.ViewHolder {
        public ImageView ivMedal;

        public Vh(View itemView) {
            super(itemView);
            ivMedal  = itemView.findViewById(R.id.iv_item_medal_ivMedal);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void setData(MedalItem medalItem, int position) {
            // The tag is refreshed only on rebind, so it reflects the position at the last bind.
            itemView.setTag(position);
            // A null or empty medalPicUrl skips the loader and shows image_loading_img directly.
            // Otherwise the same mipmap is passed twice alongside the URL.
            if(!TextUtils.isEmpty(medalItem.medalPicUrl)){
                ImageLoaderHelper.load(CommonImageLoader.getInstance(),medalItem.medalPicUrl,R.mipmap.image_loading_img,R.mipmap.image_loading_img).into(ivMedal);
            }else{
                ivMedal.setImageResource(R.mipmap.image_loading_img);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are not bound.
        if (holder instanceof Vh) {
            ((Vh) holder).setData(mList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes entirely from RVAbstractAdapter.
        return super.getItemCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against parent for its layout params but not attached, which
        // RecyclerView requires.
        return new Vh(mInflater.inflate(R.layout.item_medal_image, parent, false));
    }

}
