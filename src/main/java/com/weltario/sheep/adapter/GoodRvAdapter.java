/*
 * Binds a list of GoodItem records to rows of the item_goods layout, each showing title,
 * description, discount and a cover image. The list is supplied later through setChangedData,
 * which triggers a full rebind, and until then the adapter reports zero rows. Each bind puts a
 * click handler on the row's root layout. The handler forwards the item and its bound position to
 * the listener set by setOnItemClickListener, if there is one.
 */
package com.weltario.sheep.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valbefen.androidlib.imageloader.CommonImageLoader;
import cn.valbefen.androidlib.widget.YLCircleImageView;

import cn.valbefen.androidlib.R;
import com.weltario.sheep.entity.good.GoodItem;

import java.util.List;

import unnamed.ImageLoaderHelper;
import unnamed.ViewInflaterUtil;

public class GoodRvAdapter extends RecyclerView.Adapter<GoodRvAdapter.ViewHolder> {

    private List<GoodItem> goodItems;
    private int type;

    private Context mContext;

    public GoodRvAdapter(Context context) {
        this.mContext = context;
    }

    private OnItemClickListener<GoodItem> onItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflaterUtil.inflate(parent,R.layout.item_goods,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Replaces the whole list and redraws every row; passing null empties the list view.
     */
    public void setChangedData(List<GoodItem> goodItems) {
        this.goodItems = goodItems;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,@SuppressLint("RecyclerView") int position) {
        GoodItem goodItem = goodItems.get(position);
        holder.tvName.setText(goodItem.title);
        holder.tvDes.setText(goodItem.des);
        holder.tvDiscount.setText(goodItem.discount);

        //加载封面
        if (!TextUtils.isEmpty(goodItem.coverImg)) {
            // With a non-empty URL the loader fetches the cover, passing the same fallback
            // drawable for both of its image arguments.
            ImageLoaderHelper.load(CommonImageLoader.getInstance(), goodItem.coverImg, R.mipmap.load_bad_img, R.mipmap.load_bad_img)
                    .into(holder.ivImg);
        } else {
            // Set explicitly because the holder may be recycled and still show an earlier item's
            // cover.
            holder.ivImg.setImageResource(R.mipmap.load_bad_img);
        }

        // A fresh listener is attached on every bind and replaces the one from the holder's
        // previous item, so a click reports the item and position captured here.
        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored until setOnItemClickListener is called, and again after null
                // is passed to it.
                if(onItemClickListener != null){
                    onItemClickListener.onClickItem(goodItem,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodItems == null ? 0 :goodItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout rlParent;
        public YLCircleImageView ivImg;
        public TextView tvName,tvDes,tvDiscount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rlParent = itemView.findViewById(R.id.rl_parent);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.v_name);
            tvDes = itemView.findViewById(R.id.tv_des);
            tvDiscount = itemView.findViewById(R.id.tv_discount);

        }
    }

    public interface OnItemClickListener<T>{
        void onClickItem(T t,int p);
    }

    /**
     * May be called before or after binding, since the row handlers read the field only when a
     * click happens.
     */
    public void setOnItemClickListener(OnItemClickListener<GoodItem> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
