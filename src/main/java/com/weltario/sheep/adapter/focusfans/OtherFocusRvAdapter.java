/*
 * Lists UserFocusRecord rows in their own layout, showing either side of each record. The side is
 * fixed per instance by the constructor flag. That flag decides which image URL and which name
 * each bind reads. The host supplies rows through setChangedData and receives taps on the row
 * container through the single onToDetail callback.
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

/**
 * Shows the to-side of each UserFocusRecord with its own row layout, or the from-side for a fans
 * list. The only action is opening the detail, triggered by a tap anywhere on the row.
 */
public class OtherFocusRvAdapter extends RecyclerView.Adapter<OtherFocusRvAdapter.ViewHolder> {
    private final Context mContext;
    private List<UserFocusRecord> stepTeams;
    private OnItemClickListener<UserFocusRecord> onItemClickListener;

    /**
     * Chosen once at construction. When true, the from fields are read; when false, the to fields
     * are read.
     */
    private final boolean fromSide;

    public OtherFocusRvAdapter(Context context) {
        // The one-argument form picks the to-side.
        this(context, false);
    }

    public OtherFocusRvAdapter(Context context, boolean fromSide) {
        this.mContext = context;
        this.fromSide = fromSide;
    }

    @NonNull
    @Override
    public OtherFocusRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = ViewInflaterUtil.inflate(parent, R.layout.item_other_fans_rv_layout, parent, false);
        return new ViewHolder(itemView);
    }


    public void setChangedData(List<UserFocusRecord> stepTeams) {
        this.stepTeams = stepTeams;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull OtherFocusRvAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final UserFocusRecord userFocusRecord = stepTeams.get(position);
        // For example, with fromSide true, a record with an empty fromHeadImg gets the default
        // avatar even if its toHeadImg is set.
        String headImg = fromSide ? userFocusRecord.fromHeadImg : userFocusRecord.toHeadImg;
        if (!TextUtils.isEmpty(headImg)) {
            ImageLoaderHelper.load(CommonImageLoader.getInstance(), headImg, R.mipmap.image_loading_img, R.mipmap.image_loading_img).into(holder.ivImg);
        } else {
            holder.ivImg.setImageResource(R.mipmap.icon_default_avatar);
        }
        // Reads the name from the same side as the image, so the avatar and title always describe
        // one person.
        holder.tvTitle.setText(fromSide ? userFocusRecord.fromName : userFocusRecord.toName);

        // The listener sits on the row container, so taps land here unless a child view consumes
        // them first.
        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClickListener) {
                    // Passes the position captured at bind time along with the record.
                    onItemClickListener.onToDetail(userFocusRecord, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reads as no rows.
        return null == stepTeams ? 0 : stepTeams.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlParent;
        public YLCircleImageView ivImg;
        public TextView tvTitle;
        public TextView tvRefused;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rlParent = itemView.findViewById(R.id.rl_parent);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvRefused = itemView.findViewById(R.id.tv_refused);
        }
    }

    /**
     * Has only the detail callback; this adapter wires no delete action.
     */
    public interface OnItemClickListener<T> {
        void onToDetail(T item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener<UserFocusRecord> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
