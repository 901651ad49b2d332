/*
 * Shows a list of meditation session records, each with a target image, a title, a start-end clock
 * range and a "冥想N分钟" duration line. setChangedData swaps in a new list and redraws every row.
 * onBindViewHolder works out the start time by subtracting the session minutes from createTime.
 * Tapping a row's parent layout passes that record and its bound position to the listener given to
 * setOnItemClickListener.
 */
package com.weltario.sheep.adapter.zhuan;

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

import com.weltario.sheep.entity.zhuan.UserZhuanRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.ImageLoaderHelper;
import unnamed.TextBuilder;
import unnamed.ViewInflaterUtil;

public class ZhuanRecordRvAdapter extends RecyclerView.Adapter<ZhuanRecordRvAdapter.ViewHolder> {

    private final Context mContext;

    /**
     * Stays null until setChangedData is called; while it is null, getItemCount reports zero and
     * no row is bound.
     */
    private List<UserZhuanRecord> userZhuanRecords;

    public ZhuanRecordRvAdapter(Context context){
        mContext = context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = ViewInflaterUtil.inflate(viewGroup, cn.valbefen.androidlib.R.layout.item_rv_zhuan_zhu_record, viewGroup, false);
        return new ViewHolder(inflate);
    }

    /**
     * Replaces the list reference and redraws every row through notifyDataSetChanged; passing null
     * empties the list.
     */
    public void setChangedData(List<UserZhuanRecord> userZhuanRecords){
        this.userZhuanRecords = userZhuanRecords;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        UserZhuanRecord zhuanZhu = userZhuanRecords.get(i);
        // The placeholder is used both while a URL loads and when it fails. When targetImg is
        // empty it is set directly, so a recycled row does not keep another record's picture.
        if (!TextUtils.isEmpty(zhuanZhu.targetImg)){
            ImageLoaderHelper
                    .load(CommonImageLoader.getInstance(),zhuanZhu.targetImg,R.mipmap.image_loading_img,R.mipmap.image_loading_img)
                    .into(viewHolder.ivTarget);
        } else {
            viewHolder.ivTarget.setImageResource(R.mipmap.image_loading_img);
        }
        // Both formats use the default locale and time zone; createTime must match "yyyy-MM-dd
        // HH:mm:ss" exactly, or parse throws.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm");

        // d2 is only set after d1 parses, so on a ParseException both checks below fail and
        // tvTimeStr is not set for this row.
        Date d1 = null;
        Date d2 = null;

        Calendar calendar = Calendar.getInstance();
        try {
            // createTime is taken as the end of the session, and the start is found by stepping
            // back time minutes. For example, time 30 with an end of 22:30:00 gives
            // "22:00-22:30".
            d1 = fmt.parse(zhuanZhu.createTime);
            calendar.setTime(d1);
            calendar.add(Calendar.MINUTE,-zhuanZhu.time);
            d2 = calendar.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (d1 != null && d2 != null) {
            String startTimeStr = timeFmt.format(d2);
            String endTimeStr = timeFmt.format(d1);
            viewHolder.tvTimeStr.setText(new StringBuffer().append(startTimeStr).append("-").append(endTimeStr).toString());
        }

        viewHolder.tvTarget.setText(zhuanZhu.title);
        // Builds text such as "冥想30分钟" for a 30-minute session.
        viewHolder.tvTimeDes.setText(TextBuilder.of("冥想").append(Math.round(zhuanZhu.time)).append("分钟").toString());
        viewHolder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // i is the position this row was bound at, captured by the anonymous listener.
                    onItemClickListener.onClickItem(zhuanZhu,i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return userZhuanRecords == null ? 0 : userZhuanRecords.size();
    }

    /**
     * Looks up the five row views by id once per holder, so onBindViewHolder never searches the
     * view tree.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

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

    public void setOnItemClickListener(OnItemClickListener<UserZhuanRecord> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener<UserZhuanRecord> onItemClickListener;


    /**
     * Generic so the callback receives the record type directly; this adapter uses it with
     * UserZhuanRecord.
     */
    public interface OnItemClickListener<T> {
        void onClickItem(T data,int i);
    }
}
