/*
 * Shows HuxiMusic entries as selectable rows, each with a title, cover image, VIP badge and
 * checkbox. The checkbox mirrors the entry's isSelect flag on every bind, and the adapter never
 * writes that flag itself. A row tap only reports the entry and its position to onClickItem. To
 * change the selection, the host must update isSelect and then call setChangedData or another
 * notify so the checkboxes redraw.
 */
package com.weltario.sheep.adapter.huxi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valbefen.androidlib.imageloader.CommonImageLoader;

import cn.valbefen.androidlib.R;
import com.weltario.sheep.entity.huxi.HuxiMusic;

import java.util.List;

import unnamed.ViewInflaterUtil;
import unnamed.ImageLoaderHelper;

public class HuxiMusicListRvAdapter extends RecyclerView.Adapter<HuxiMusicListRvAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Null before data is set, which getItemCount reports as 0 rows.
     */
    private List<HuxiMusic> huxiMusics;
    private OnItemClickListener<HuxiMusic> onItemClickListener;

    public HuxiMusicListRvAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public HuxiMusicListRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = ViewInflaterUtil.inflate(parent, R.layout.item_huxi_music_layout, parent, false);
        return new ViewHolder(itemView);
    }


    public void setChangedData(List<HuxiMusic> huxiMusics) {
        // Stores the list reference and rebinds every visible row. This is also how a selection
        // change made by the host reaches the checkboxes.
        this.huxiMusics = huxiMusics;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull HuxiMusicListRvAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final HuxiMusic huxiMusic = huxiMusics.get(position);
        holder.tvTitle.setText(huxiMusic.title);

        // Sets visibility in both directions so a recycled row from a VIP entry does not keep its
        // badge.
        holder.ivVip.setVisibility(huxiMusic.isVip ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(huxiMusic.imgUrl)) {
            // Both drawable arguments and the empty-URL fallback use the music placeholder, so a
            // row always shows some cover.
            ImageLoaderHelper.load(CommonImageLoader.getInstance(), huxiMusic.imgUrl, R.mipmap.img_music, R.mipmap.img_music).into(holder.img);
        } else {
            holder.img.setImageResource(R.mipmap.img_music);
        }
        // Taken from the model on each bind. Any check state left over from a recycled row is
        // overwritten.
        holder.cb.setChecked(huxiMusic.isSelect);

        // The listener is attached to the row container, not the checkbox, and it passes the
        // position captured at this bind.
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClickListener) {
                    onItemClickListener.onClickItem(huxiMusic, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return null == huxiMusics ? 0 : huxiMusics.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llParent;
        public CheckBox cb;
        public ImageView img;

        public ImageView ivVip;
        public TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Each id must exist in the music row layout; the views are cached here so binding
            // needs no lookups.
            llParent = itemView.findViewById(R.id.ll_parent);
            img = itemView.findViewById(R.id.img);
            ivVip = itemView.findViewById(R.id.iv_vip);
            tvTitle = itemView.findViewById(R.id.tv_title);
            cb = itemView.findViewById(R.id.cb);
        }
    }

    public interface OnItemClickListener<T> {
        void onClickItem(T item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener<HuxiMusic> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
