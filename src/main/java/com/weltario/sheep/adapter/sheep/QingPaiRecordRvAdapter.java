/*
 * Lists tap-to-sleep records, one row per UserQingPaiRecord, and setChangedData swaps the list and
 * redraws it. Each bind loads the target image and finds the start time by subtracting the
 * record's length from createTime. It also shows that length in minutes. Row taps go to the
 * optional listener along with the record and its position.
 */
package com.weltario.sheep.adapter.sheep;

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

import com.weltario.sheep.R;
import com.weltario.sheep.entity.sheep.UserQingPaiRecord;

import cn.valbefen.androidlib.imageloader.CommonImageLoader;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.ImageLoaderHelper;
import unnamed.TextBuilder;
import unnamed.ViewInflaterUtil;

/**
 * Tap-to-sleep records of one day. Each row shows the clock range that ends at createTime and
 * starts earlier by the record's time (seconds), the title and the length in minutes.
 */
public class QingPaiRecordRvAdapter extends RecyclerView.Adapter<QingPaiRecordRvAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Null until setChangedData is called, and getItemCount reports zero rows until then.
     */
    private List<UserQingPaiRecord> records;
    private OnItemClickListener<UserQingPaiRecord> onItemClickListener;

    public QingPaiRecordRvAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = ViewInflaterUtil.inflate(parent, R.layout.item_qingpai_record_list, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * The list is kept by reference and every row is rebound.
     */
    public void setChangedData(List<UserQingPaiRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final UserQingPaiRecord record = records.get(position);
        // An empty targetImg shows the loading image; otherwise that image is both placeholder and
        // error image of the load.
        if (!TextUtils.isEmpty(record.targetImg)) {
            ImageLoaderHelper.load(CommonImageLoader.getInstance(), record.targetImg, R.mipmap.image_loading_img, R.mipmap.image_loading_img).into(holder.ivTarget);
        } else {
            holder.ivTarget.setImageResource(R.mipmap.image_loading_img);
        }

        // createTime must match "yyyy-MM-dd HH:mm:ss", and only the HH:mm part of each end is
        // shown.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat timeFormat = new SimpleDateFormat("HH:mm");
        try {
            Date endDate = dateFormat.parse(record.createTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(endDate);
            // Example: a createTime at 23:30:00 with time 1800 seconds gives 30 minutes, so the
            // row shows "23:00-23:30"; a range that crosses midnight still shows only the clock
            // times.
            calendar.add(Calendar.MINUTE, -Math.round(record.time / 60));
            holder.tvTimeStr.setText(timeFormat.format(calendar.getTime()) + "-" + timeFormat.format(endDate));
        } catch (ParseException | NullPointerException e) {
            holder.tvTimeStr.setText("");
        }
        holder.tvTarget.setText(record.title);
        // The same minute count as the range: time 1800 gives "轻拍30分钟".
        holder.tvTimeDes.setText(TextBuilder.create("轻拍").append(Math.round(record.time / 60)).append("分钟").toString());

        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClickListener) {
                    // The position reported is the one captured when this row was bound.
                    onItemClickListener.onClickItem(record, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that was never set shows as empty.
        return null == records ? 0 : records.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llParent;
        public TextView tvTimeStr;
        public TextView tvTimeDes;
        public ImageView ivTarget;
        public TextView tvTarget;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llParent = itemView.findViewById(R.id.ll_parent);
            tvTimeStr = itemView.findViewById(R.id.tv_time_str);
            tvTimeDes = itemView.findViewById(R.id.tv_time_des);
            ivTarget = itemView.findViewById(R.id.iv_target);
            tvTarget = itemView.findViewById(R.id.tv_target);
        }
    }

    public interface OnItemClickListener<T> {
        void onClickItem(T item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener<UserQingPaiRecord> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
