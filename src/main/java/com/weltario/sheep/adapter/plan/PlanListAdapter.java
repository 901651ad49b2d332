/*
 * Lists plans as rows, each showing an icon, a title, an optional reminder time, today's progress
 * as "done/target" and a status icon. Callers wrap each Plan and its record in a PlanItem, which
 * works out the status once when it is built. Binding maps that status to an icon, and two
 * listeners report either a tap on the status icon or a tap on the whole row.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 计划列表适配器
 */
public class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.ViewHolder> {
    private final Context context;
    /**
     * Starts empty so getItemCount works before setItems. setItems must not pass null.
     */
    private List<PlanItem> items = new ArrayList<>();
    private OnPlanItemClickListener listener;

    // 计划条目（计划、当日记录及打卡状态）
    public  static class PlanItem {
        // 计划打卡状态常量
        public static final int STATUS_INCOMPLETE = 0; // 未完成
        public static final int STATUS_IN_PROGRESS = 1; // 进行中（打卡次数未达标）
        public static final int STATUS_COMPLETED = 2; // 已完成（打卡次数大于等于每日目标）
        public Plan plan;
        public int status;
        public PlanRecord record;

        /**
         * The status is fixed here and does not follow later changes to record. With dailyCount 3:
         * completedCount 3 or more gives COMPLETED, 1 or 2 gives IN_PROGRESS, and 0 or a null
         * record gives INCOMPLETE. If dailyCount is 0, any non-null record counts as COMPLETED.
         */
        public PlanItem(Plan plan, PlanRecord record) {
            this.plan = plan;
            this.record = record;
             
            // 计算状态
            if (record != null && record.completedCount >= plan.dailyCount) {
                this.status = STATUS_COMPLETED;
            } else if (record != null && record.completedCount > 0) {
                this.status = STATUS_IN_PROGRESS;
            } else {
                this.status = STATUS_INCOMPLETE;
            }
        }
    }

    public interface OnPlanItemClickListener {
        void onPlanClick(PlanItem item, int position);
        void onStatusClick(PlanItem item, int position);
    }

    public PlanListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference and redraws all rows.
     */
    public void setItems(List<PlanItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnPlanItemClickListener(OnPlanItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_plan_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlanItem item = items.get(position);
        Plan plan = item.plan;
        
        // 使用PlanIconUtil获取图标资源
        holder.ivIcon.setImageResource(PlanIconUtil.getIconRes(plan.icon));
        holder.tvTitle.setText(plan.title);
        
        // 设置提醒时间
        if (plan.remindEnabled && plan.remindTime != null) {
            holder.tvTime.setText(plan.remindTime);
            holder.tvTime.setVisibility(View.VISIBLE);
        } else {
            holder.tvTime.setVisibility(View.GONE);
        }
        
        // 设置打卡进度
        int completedCount = item.record != null ? item.record.completedCount : 0;
        holder.tvProgress.setText(completedCount + "/" + plan.dailyCount);
        
        // 根据状态设置图标
        switch (item.status) {
            case PlanItem.STATUS_COMPLETED:
                holder.ivStatus.setImageResource(R.mipmap.plan_clock_success);
                break;
            case PlanItem.STATUS_IN_PROGRESS:
                holder.ivStatus.setImageResource(R.mipmap.plan_tag_time);
                break;
            default:
                // An incomplete focus-mode plan uses the same plan_tag_time icon as an in-progress
                // one.
                if (plan.focusMode) {
                    holder.ivStatus.setImageResource(R.mipmap.plan_tag_time);
                } else {
                    holder.ivStatus.setImageResource(R.mipmap.plan_clock_normal);
                }
                break;
        }
        
        // 点击状态图标
        holder.ivStatus.setOnClickListener(v -> {
            if (listener != null) {
                listener.onStatusClick(item, position);
            }
        });

        
        // 点击整个条目
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPlanClick(item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // items is never null unless setItems was given null.
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvTitle;
        public TextView tvTime;
        public TextView tvProgress;
        public ImageView ivStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_itemPlanListIcon);
            tvTitle = itemView.findViewById(R.id.tv_itemPlanListTitle);
            tvTime = itemView.findViewById(R.id.tv_itemPlanListTime);
            tvProgress = itemView.findViewById(R.id.tv_itemPlanListProgress);
            ivStatus = itemView.findViewById(R.id.iv_itemPlanListStatus);

        }
    }

}
