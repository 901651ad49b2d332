/*
 * Fills a RecyclerView with UserFocusRecord rows that show the from-side of each record: the from
 * avatar and the from name. The host passes the list through setChangedData and may register a
 * listener through setOnItemClickListener, in either order. Each bind refills a recycled row and
 * attaches new click handlers. A tap on the refuse text goes to onToDelete and a tap on the avatar
 * goes to onToDetail, each with the row's record and position.
 */
package com.weltario.sheep.adapter.focusfans;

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
import com.weltario.sheep.entity.UserFocusRecord;

import java.util.List;

import unnamed.ViewInflaterUtil;
import unnamed.ImageLoaderHelper;

public class MineFansRvAdapter extends RecyclerView.Adapter<MineFansRvAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Null until setChangedData is first called; getItemCount reports 0 in that case, so
     * onBindViewHolder never runs before data arrives.
     */
    private List<UserFocusRecord> stepTeams;
    /**
     * Optional; when it is null, taps on a row do nothing.
     */
    private OnItemClickListener<UserFocusRecord> onItemClickListener;

    public MineFansRvAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public MineFansRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = ViewInflaterUtil.inflate(parent, R.layout.item_mine_fans_rv_layout, parent, false);
        return new ViewHolder(itemView);
    }


    public void setChangedData(List<UserFocusRecord> stepTeams) {
        // Holds the caller's list reference as is. Later edits to that list appear only after
        // another notify call.
        this.stepTeams = stepTeams;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MineFansRvAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final UserFocusRecord userFocusRecord = stepTeams.get(position);
        // Both branches set the avatar, so a recycled row never keeps the previous record's
        // picture when this record has no image URL.
        if (!TextUtils.isEmpty(userFocusRecord.fromHeadImg)) {
            ImageLoaderHelper.load(CommonImageLoader.getInstance(), userFocusRecord.fromHeadImg, R.mipmap.image_loading_img, R.mipmap.image_loading_img).into(holder.ivImg);
        } else {
            holder.ivImg.setImageResource(R.mipmap.icon_default_avatar);
        }
        holder.tvTitle.setText(userFocusRecord.fromName);
        // Captures the record and the position as of this bind. Because setChangedData triggers a
        // full rebind, every visible row gets fresh handlers after each data swap.
        holder.tvRefused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at tap time, so a listener registered after binding
                // still receives taps.
                if (null != onItemClickListener) {
                    onItemClickListener.onToDelete(userFocusRecord, position);
                }
            }
        });

        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClickListener) {
                    onItemClickListener.onToDetail(userFocusRecord, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return null == stepTeams ? 0 : stepTeams.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlParent;
        public YLCircleImageView ivImg;
        public TextView tvTitle;
        public TextView tvRefused;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Looked up once per inflated row, so binding only writes into these cached fields.
            rlParent = itemView.findViewById(R.id.rl_parent);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvRefused = itemView.findViewById(R.id.tv_refused);
        }
    }

    public interface OnItemClickListener<T> {
        void onToDelete(T item, int position);

        void onToDetail(T item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener<UserFocusRecord> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
