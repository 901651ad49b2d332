/*
 * Binds MedalItem entries to rows of the item_medal layout, showing each medal's name and picture.
 * The list, the inflater and the item listener come from RVAbstractAdapter as mList, mInflater and
 * mOnItemClickListener. One shared click listener serves every row. setData stores the row's
 * position in the item view's tag, and the listener reads that tag back to look up the item in
 * mList when the row is tapped.
 */
package com.weltario.sheep.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valbefen.androidlib.imageloader.CommonImageLoader;

import cn.valbefen.androidlib.R;
import com.weltario.sheep.entity.medal.MedalItem;

import unnamed.ImageLoaderHelper;

public class MedalRvAdapter extends RVAbstractAdapter<MedalItem> {

    private boolean islike;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // Rows not yet bound have no tag, and their clicks are dropped.
            if(tag != null){
                // The tag holds the position written by the last setData call, so a click resolves
                // whatever item is in mList at that index when the tap happens.
                int p = (int) tag;
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(mList.get(p),p);
                }
            }
        }
    };

    public MedalRvAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_medal, parent, false);
        Vh vh = new Vh(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only Vh holders are bound; onCreateViewHolder creates nothing else.
        if(holder instanceof Vh ){
            ((Vh)holder).setData(mList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public class Vh extends RecyclerView.ViewHolder{

        public TextView tvTile;
        public ImageView ivMedal;
        public Vh(View itemView) {
            super(itemView);
            tvTile = itemView.findViewById(R.id.tv_item_task_tvTitle);
            ivMedal = itemView.findViewById(R.id.iv_item_task_ivMedal);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void setData(MedalItem item, int p) {
            itemView.setTag(p);
            tvTile.setText(item.medalName);

            // An empty URL skips loading and sets the loading drawable directly, so a recycled row
            // loses the previous medal picture.
            if (!TextUtils.isEmpty(item.medalPicUrl)) {
                ImageLoaderHelper.load(CommonImageLoader.getInstance(), item.medalPicUrl, cn.valbefen.androidlib.R.drawable.loading_00000, cn.valbefen.androidlib.R.drawable.loading_00000)
                        .into(ivMedal);
            } else {
                ivMedal.setImageResource(cn.valbefen.androidlib.R.drawable.loading_00000);
            }

        }
    }

}
