/*
 * Turns each UserHuXiRecord into a row with a target image, a title, a clock range and a minute
 * summary. The clock range is derived in onBindViewHolder: createTime is parsed as the end
 * instant, and the minute count is subtracted from it to get the start. Both are printed as hours
 * and minutes. Data arrives through setChangedData, and taps on the row container go to
 * onClickItem with the record and its bind-time position.
 */
package com.weltario.sheep.adapter.huxi;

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

import com.weltario.sheep.entity.huxi.UserHuXiRecord;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.ViewInflaterUtil;
import unnamed.ImageLoaderHelper;
import unnamed.TextBuilder;

public class HuXiRecordRvAdapter extends RecyclerView.Adapter<HuXiRecordRvAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Null before setChangedData; getItemCount then returns 0.
     */
    private List<UserHuXiRecord> userZhuanZhus;
    private OnItemClickListener<UserHuXiRecord> onItemClickListener;

    public HuXiRecordRvAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public HuXiRecordRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = ViewInflaterUtil.inflate(parent, cn.valbefen.androidlib.R.layout.item_huxi_record_rv_layout, parent, false);
        return new ViewHolder(itemView);
    }

    public void setChangedData(List<UserHuXiRecord> userZhuanZhus) {
        // Swaps in the new list reference and asks for a full redraw.
        this.userZhuanZhus = userZhuanZhus;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull HuXiRecordRvAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final UserHuXiRecord zhuanZhu = userZhuanZhus.get(position);
        // A record without targetImg falls back to the loading image rather than an avatar, and
        // the loader uses that same image for both drawable arguments.
        if (!TextUtils.isEmpty(zhuanZhu.targetImg)) {
            ImageLoaderHelper.load(CommonImageLoader.getInstance(), zhuanZhu.targetImg, R.mipmap.image_loading_img, R.mipmap.image_loading_img).into(holder.ivTarget);
        } else {
            holder.ivTarget.setImageResource(R.mipmap.image_loading_img);
        }

        // New formatter instances are created on every bind. The first must match the createTime
        // text exactly, as in "yyyy-MM-dd HH:mm:ss".
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat dateFormat2 = new SimpleDateFormat("HH:mm");
        Calendar calendar = Calendar.getInstance();

        Date endDate = null, startDate = null;
        try {
            // The parsed createTime is treated as the session's end. On a ParseException the trace
            // is printed and both dates stay null.
            endDate = dateFormat.parse(zhuanZhu.createTime);
            calendar.setTime(endDate);
            // time divided by 60 and rounded is taken as minutes. Example: end 21:30:00 and time
            // 600 give 10 minutes, so start is 21:20. An end of 00:05 with the same time gives a
            // start of 23:55 on the previous day, which shows only as a clock value.
            calendar.add(Calendar.MINUTE, -Math.round(zhuanZhu.time / 60));
            startDate = calendar.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The range text is written only when both instants exist, which means only after a
        // successful parse.
        if (null != endDate && null != startDate) {
            // For the example above, this produces "21:20-21:30".
            StringBuffer stringBuffer = new StringBuffer()
                    .append(dateFormat2.format(startDate))
                    .append("-")
                    .append(dateFormat2.format(endDate));
            holder.tvTimeStr.setText(stringBuffer.toString());
        }
        holder.tvTarget.setText(zhuanZhu.title);
        // Uses the same rounded minute count as the range. Time 600 yields "练习10分钟", so the
        // summary and the span always agree.
        holder.tvTimeDes.setText(TextBuilder.create("练习").append(Math.round(zhuanZhu.time / 60)).append("分钟").toString());

        // Taps anywhere on the row container report this record and the position captured at this
        // bind.
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClickListener) {
                    onItemClickListener.onClickItem(zhuanZhu, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 while no list is set.
        return null == userZhuanZhus ? 0 : userZhuanZhus.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llParent;
        public TextView tvTimeStr;
        public TextView tvTimeDes;
        public ImageView ivTarget;
        public TextView tvTarget;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            llParent = itemView.findViewById(cn.valbefen.androidlib.R.id.ll_parent);
            tvTimeStr = itemView.findViewById(cn.valbefen.androidlib.R.id.tv_time_str);
            tvTimeDes = itemView.findViewById(cn.valbefen.androidlib.R.id.tv_time_des);
            ivTarget = itemView.findViewById(cn.valbefen.androidlib.R.id.iv_target);
            tvTarget = itemView.findViewById(cn.valbefen.androidlib.R.id.tv_target);
        }
    }

    public interface OnItemClickListener<T> {
        void onClickItem(T item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener<UserHuXiRecord> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
