/*
 * Shows a list of medals as RecyclerView rows, each with the medal name and its picture, inflated
 * from item_task. The item list, the inflater and the item-click callback are inherited from
 * RVAbstractAdapter as mList, mInflater and mOnItemClickListener. Binding writes each row's
 * adapter position into its view tag, and one click listener shared by all rows reads that tag
 * back to pick the item to report, so a click on a row is reported only after that row has been
 * bound.
 */
package com.weltario.sheep.adapter.medal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valbefen.androidlib.R;
import cn.valbefen.androidlib.imageloader.CommonImageLoader;

import com.weltario.sheep.adapter.RVAbstractAdapter;
import com.weltario.sheep.entity.medal.MedalItem;

import unnamed.ImageLoaderHelper;

public class MedalRvAdapter extends RVAbstractAdapter<MedalItem> {
    private boolean islike;

    public MedalRvAdapter(Context cx) {
        super(cx);
    }

    /**
     * One listener instance serves every row; it finds the clicked item only through the tag that
     * setData stored. A view that has never been bound has a null tag, so its clicks are ignored.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (tag != null) {
                // The tag holds a boxed Integer, so this cast unboxes it back to the position.
                int position = (int) tag;
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(mList.get(position), position);
            }
        }
    };

    public class Vh extends RecyclerView.ViewHolder {
        public TextView tvTile;
        public ImageView ivMedal;

        public Vh(View itemView) {
            super(itemView);
            tvTile   = itemView.findViewById(R.id.tv_item_task_tvTitle);
            ivMedal  = itemView.findViewById(R.id.iv_item_task_ivMedal);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void setData(MedalItem medalItem, int position) {
            // The tag is the position at bind time and changes only when the row is bound again.
            itemView.setTag(position);
            tvTile.setText(medalItem.medalName);
            // TextUtils.isEmpty is true for both null and "", and in either case the loader is
            // skipped and loading_00000 is shown directly.
            if(!TextUtils.isEmpty(medalItem.medalPicUrl)){
                // The URL is passed together with the loading_00000 drawable, which is given
                // twice, and the result targets ivMedal.
                ImageLoaderHelper.load(CommonImageLoader.getInstance(),medalItem.medalPicUrl, R.drawable.loading_00000,
                        R.drawable.loading_00000).into(ivMedal);
            }else{
                ivMedal.setImageResource(R.drawable.loading_00000);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders that are not Vh are left unbound.
        if (holder instanceof Vh) {
            ((Vh) holder).setData(mList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        return new Vh(mInflater.inflate(R.layout.item_task, parent, false));
    }

}
