/*
 * Shows Huxi entries as rows with a title, a content line and a circular image. The host passes
 * the list to setChangedData and may register a listener through setOnItemClickListener. Each bind
 * overwrites the text and image of a recycled row and attaches a row-level tap handler. That
 * handler calls onClickItem with the entry and its bind-time position.
 */
package com.weltario.sheep.adapter.huxi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valbefen.androidlib.R;
import cn.valbefen.androidlib.imageloader.CommonImageLoader;
import cn.valbefen.androidlib.widget.YLCircleImageView;

import com.weltario.sheep.entity.huxi.Huxi;

import java.util.List;

import unnamed.ViewInflaterUtil;
import unnamed.ImageLoaderHelper;

public class HuxiListRvAdapter extends RecyclerView.Adapter<HuxiListRvAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Null until the first setChangedData call; getItemCount treats that as no rows.
     */
    private List<Huxi> huxiMusics;
    private OnItemClickListener<Huxi> onItemClickListener;

    public HuxiListRvAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public HuxiListRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = ViewInflaterUtil.inflate(parent, cn.valbefen.androidlib.R.layout.item_huxi_music_list_layout, parent, false);
        return new ViewHolder(itemView);
    }


    public void setChangedData(List<Huxi> huxiMusics) {
        // Keeps the given reference and triggers a full rebind of visible rows.
        this.huxiMusics = huxiMusics;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull HuxiListRvAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final Huxi huxi = huxiMusics.get(position);
        // Both text fields are set on every bind, so recycled rows never carry over old text.
        holder.tvTitle.setText(huxi.title);
        holder.tvContent.setText(huxi.content);
        // Without an imgUrl, the row shows the loading image, the same resource passed to the
        // loader for both of its drawable arguments.
        if (!TextUtils.isEmpty(huxi.imgUrl)) {
            ImageLoaderHelper.load(CommonImageLoader.getInstance(), huxi.imgUrl, R.mipmap.image_loading_img, R.mipmap.image_loading_img).into(holder.img);
        } else {
            holder.img.setImageResource(R.mipmap.image_loading_img);
        }

        // One handler covers the whole row container. It stays silent until a listener is
        // registered.
        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClickListener) {
                    onItemClickListener.onClickItem(huxi, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return null == huxiMusics ? 0 : huxiMusics.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlParent;
        public YLCircleImageView img;

        public ImageView ivVip;
        public TextView tvTitle;
        public TextView tvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // All five views are found once when the row is inflated. ivVip is looked up here, but
            // no bind step changes it.
            rlParent = itemView.findViewById(cn.valbefen.androidlib.R.id.rl_parent);
            img = itemView.findViewById(cn.valbefen.androidlib.R.id.img);
            ivVip = itemView.findViewById(cn.valbefen.androidlib.R.id.iv_vip);
            tvTitle = itemView.findViewById(cn.valbefen.androidlib.R.id.tv_title);
            tvContent =itemView.findViewById(cn.valbefen.androidlib.R.id.tv_content);
        }
    }

    public interface OnItemClickListener<T> {
        void onClickItem(T item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener<Huxi> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
