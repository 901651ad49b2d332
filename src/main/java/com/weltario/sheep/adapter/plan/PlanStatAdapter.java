/*
 * Shows one row per plan with its icon, title, a completion bar, a done/target count and a
 * completed-day count, and forwards row taps to an optional listener. Callers build StatItem
 * values and hand the list to setItems, which keeps that list and redraws every row.
 * onBindViewHolder then reads each item and derives the bar percentage from its counts. The click
 * listener is read at tap time, so setting it after rows are bound still takes effect on them.
 */
package com.weltario.sheep.adapter.plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valbefen.androidlib.R;
import com.weltario.sheep.entity.plan.Plan;
import com.weltario.sheep.utils.PlanIconUtil;

import java.util.ArrayList;
import java.util.List;

public class PlanStatAdapter extends RecyclerView.Adapter<PlanStatAdapter.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0 before setItems is first called.
     */
    private List<StatItem> items = new ArrayList<>();
    private final Context context;
    private OnStatItemClickListener listener;

    public interface OnStatItemClickListener {
        void onStatClick(StatItem item, int position);
    }

    /**
     * Plain value holder for one plan's counts, filled by the caller through the constructor.
     */
    public static class StatItem {
        public Plan plan;
        public int completedCount;
        public int targetCount;
        public int completedDays;
        public int maxStreak;

        public StatItem(Plan plan, int completedCount, int targetCount, int completedDays, int maxStreak) {
            this.plan = plan;
            this.completedCount = completedCount;
            this.targetCount = targetCount;
            this.completedDays = completedDays;
            this.maxStreak = maxStreak;
        }
    }

    public PlanStatAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list reference rather than a copy, so later edits by the caller show only
     * after another notify call.
     */
    public void setItems(List<StatItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_stat_plan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StatItem item = items.get(position);
        holder.ivIcon.setImageResource(PlanIconUtil.getIconRes(item.plan.icon));
        holder.tvTitle.setText(item.plan.title);

        // 计算进度百分比
        int progress = 0;
        // Integer percentage, guarded so a zero or negative target never divides by zero and
        // leaves the bar at 0. For example, 3 done of 8 gives 300 / 8 = 37.
        if (item.targetCount > 0) {
            progress = (item.completedCount * 100) / item.targetCount;
        }

        // Capped because over-completion exceeds 100: 10 done of 8 gives 125, which is shown as
        // 100.
        holder.pb.setProgress(Math.min(100, progress));
        holder.tvDone.setText(item.completedCount + "/" + item.targetCount);
        holder.tvDays.setText(item.completedDays + "天");

        // 点击事件
        holder.itemView.setOnClickListener(v -> {
           // item and position are the values captured when this row was bound.
           notifyStatClick(item, position, v);
        });
    }

    /**
     * Does nothing when no listener is set; the clicked view is not passed on.
     */
    private void notifyStatClick(StatItem item, int position, View v) {
        if (listener != null) {
            listener.onStatClick(item, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvTitle;
        public ProgressBar pb;
        public TextView tvDone;
        public TextView tvDays;
        public ImageView ivArrow;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            pb = itemView.findViewById(R.id.pb);
            tvDone = itemView.findViewById(R.id.tv_done);
            tvDays = itemView.findViewById(R.id.tv_days);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
        }
    }

    public void setOnStatItemClickListener(OnStatItemClickListener listener) {
        this.listener = listener;
    }
}
