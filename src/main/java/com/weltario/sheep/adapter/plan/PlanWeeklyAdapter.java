/*
 * Lists plans with their icon, title and a row of seven day markers whose image reflects each
 * day's status. setItems swaps in the caller's list and redraws all rows. onBindViewHolder maps
 * the seven dayStatus entries onto the ImageViews held by the ViewHolder, index 0 to iv_1 through
 * index 6 to iv_7. Each WeeklyItem must carry at least seven status entries.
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
import com.weltario.sheep.utils.PlanIconUtil;

import java.util.ArrayList;
import java.util.List;

public class PlanWeeklyAdapter extends RecyclerView.Adapter<PlanWeeklyAdapter.ViewHolder> {

    private List<WeeklyItem> items = new ArrayList<>();
    private final Context context;

    public static class WeeklyItem {
        public Plan plan;
        /**
         * Read at indexes 0 to 6 during binding; a shorter array throws
         * ArrayIndexOutOfBoundsException.
         */
        public Integer[] dayStatus; // null=未创建, 1=已完成, 其他=错过

        public WeeklyItem(Plan plan, Integer[] dayStatus) {
            this.plan = plan;
            this.dayStatus = dayStatus;
        }
    }

    public PlanWeeklyAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<WeeklyItem> items) {
        // Stores the caller's list itself and rebinds every row.
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_weekly_statistics_plan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WeeklyItem item = items.get(position);
        holder.ivIcon.setImageResource(PlanIconUtil.getIconRes(item.plan.icon));
        holder.tvTitle.setText(item.plan.title);

        // 绑定每天的状态
        for (int i = 0; i < 7; i++) {
            // Every branch sets both visibility and image, so a recycled holder never keeps the
            // previous plan's markers.
            if (item.dayStatus[i] == null) {
                holder.ivDays[i].setVisibility(View.VISIBLE);
                holder.ivDays[i].setImageResource(R.drawable.blue_ring_bg); // 未创建
            } else if (item.dayStatus[i] == 1) {
                holder.ivDays[i].setVisibility(View.VISIBLE);
                holder.ivDays[i].setImageResource(R.drawable.blue_primary_oval); // 已完成
            } else {
                holder.ivDays[i].setVisibility(View.VISIBLE);
                holder.ivDays[i].setImageResource(R.drawable.red_absence_inner_oval); // 错过
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvTitle;
        /**
         * Slot i shows dayStatus[i]; the constructor fills the slots from iv_1 to iv_7.
         */
        public ImageView[] ivDays = new ImageView[7];

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);

            ivDays[0] = itemView.findViewById(R.id.iv_1);
            ivDays[1] = itemView.findViewById(R.id.iv_2);
            ivDays[2] = itemView.findViewById(R.id.iv_3);
            ivDays[3] = itemView.findViewById(R.id.iv_4);
            ivDays[4] = itemView.findViewById(R.id.iv_5);
            ivDays[5] = itemView.findViewById(R.id.iv_6);
            ivDays[6] = itemView.findViewById(R.id.iv_7);
        }
    }
}
