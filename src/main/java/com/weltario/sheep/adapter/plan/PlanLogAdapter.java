/*
 * Shows plan check-in records with an icon, a title, a note and a date-time. Icon and title come
 * either from one fixed plan passed to the constructor or, per record, from a planId-keyed map
 * given to setRecords. Records can be replaced wholesale or appended for paging, and appending
 * changes the list that was passed in.
 */
package com.weltario.sheep.adapter.plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valbefen.androidlib.R;
import com.weltario.sheep.entity.plan.Plan;
import com.weltario.sheep.entity.plan.PlanRecord;
import com.weltario.sheep.utils.PlanIconUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PlanLogAdapter extends RecyclerView.Adapter<PlanLogAdapter.ViewHolder> {
    private final Context context;
    private List<PlanRecord> records = new ArrayList<>();
    /**
     * Used as the default for every row. Both are null when the single-argument constructor is
     * used.
     */
    private String planIcon;
    private String planTitle;
    /**
     * Left unchanged by the single-argument setRecords, so an earlier map stays in effect.
     */
    private Map<Long, Plan> planMap;

    public PlanLogAdapter(Context context) {
        this.context = context;
    }

    public PlanLogAdapter(Context context, String icon, String title) {
        this.context = context;
        this.planIcon = icon;
        this.planTitle = title;
    }

    public void setRecords(List<PlanRecord> records, Map<Long, Plan> planMap) {
        this.records = records;
        this.planMap = planMap;
        notifyDataSetChanged();
    }

    public void setRecords(List<PlanRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    /**
     * Adds to the stored list itself, so that list must accept additions; a fixed-size or
     * unmodifiable list throws. For example, 20 existing rows plus 10 more announce positions 20
     * to 29.
     */
    public void addRecords(List<PlanRecord> moreRecords) {
        int originalSize = this.records.size();
        this.records.addAll(moreRecords);
        notifyItemRangeInserted(originalSize, moreRecords.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_plan_log, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlanRecord record = records.get(position);
        
        String icon = planIcon;
        String title = planTitle;
        
        // 如果有计划映射表，从映射表中获取对应计划的信息
        if (planMap != null && planMap.containsKey(record.planId)) {
            Plan plan = planMap.get(record.planId);
            icon = plan.icon;
            title = plan.title;
        }
        
        holder.ivIcon.setImageResource(PlanIconUtil.getIconRes(icon));
        holder.tvTitle.setText(title);
        // A null or empty note is replaced with the fixed success text.
        String note = (record.note == null || record.note.isEmpty()) ? "打卡成功" : record.note;
        holder.tvNote.setText(note);
        
        // 显示日期和时间
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        // A stored date string wins; otherwise the date comes from createdAt, read as epoch
        // milliseconds. The time always comes from createdAt.
        String dateStr = record.date != null ? record.date : new SimpleDateFormat("yyyy-MM-dd").format(new Date(record.createdAt));
        String timeStr = timeFormat.format(new Date(record.createdAt));
        holder.tvTime.setText(dateStr + " " + timeStr);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvTitle;
        public TextView tvNote;
        public TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_itemPlanLogIcon);
            tvTitle = itemView.findViewById(R.id.tv_itemPlanLogTitle);
            tvNote = itemView.findViewById(R.id.tv_itemPlanLogNote);
            tvTime = itemView.findViewById(R.id.tv_itemPlanLogTime);
        }
    }


}
