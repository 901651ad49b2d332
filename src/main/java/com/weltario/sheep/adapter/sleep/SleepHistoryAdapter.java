/*
 * Shows sleep records as list rows, each with a date, quality score, duration, deep-sleep
 * percentage, snore and turn-over counts and a clock-time range. Rows are inflated from
 * record_history_item, and ButterKnife fills the holder's TextViews. onBindViewHolder formats one
 * record's fields into those views. It also attaches a click handler that reports the tapped
 * record to whatever listener setOnItemClickListener last stored.
 */
package com.weltario.sheep.adapter.sleep;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valbefen.androidlib.R;
import com.weltario.sheep.entity.sleep.SleepRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 睡眠记录列表适配器
 */
public class SleepHistoryAdapter extends RecyclerView.Adapter<SleepHistoryAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final List<SleepRecord> list;
    private final Context context;

    /**
     * The list reference is stored as given, so a caller that changes it must notify the adapter
     * itself; a null list yields no rows.
     */
    public SleepHistoryAdapter(Context context, List<SleepRecord> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.record_history_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SleepRecord record = list.get(position);

        // 日期显示
        if (!TextUtils.isEmpty(record.dateStr)) {
            // A non-empty dateStr is shown as is; otherwise startTime, read as epoch milliseconds,
            // is formatted as year-month-day plus the full weekday name in the default locale.
            holder.tvDate.setText(record.dateStr);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.getDefault());
            holder.tvDate.setText(sdf.format(new Date(record.startTime)));
        }

        // 评分
        holder.tvQuality.setText(String.valueOf(record.sleepQuality));

        // 时长
        holder.tvDuration.setText(formatDurationShort(record.durationMs));

        // 深睡百分比
        holder.tvDeep.setText(record.deepSleepPercent + "%");

        // 打鼾次数/翻身次数
        holder.tvSnore.setText(record.snoreCount + "/" + record.turnOverCount);

        // 时间范围
        SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Both ends are clock times only, so a night across midnight reads like "23:10 - 06:45"
        // with no day shown.
        String startStr = timeFmt.format(new Date(record.startTime));
        String endStr = timeFmt.format(new Date(record.endTime));
        holder.tvRange.setText(String.format(Locale.getDefault(), "%s - %s", startStr, endStr));

        // The listener field is read at click time, so a listener set after the row was bound
        // still receives the click.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The current adapter position is used rather than the bound one; it is -1 once
                // the row has been removed, and the range check then drops the click.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition >= 0 && adapterPosition < list.size()) {
                    onItemClickListener.onItemClick(list.get(adapterPosition), adapterPosition);
                }
            }
        });
    }

    /**
     * ButterKnife.bind in the constructor finds the SleepHistoryAdapter$ViewHolder_ViewBinding
     * class, which assigns these six fields from views in itemView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_date)
        public TextView tvDate;

        @BindView(R.id.tv_quality)
        public TextView tvQuality;

        @BindView(R.id.tv_duration)
        public TextView tvDuration;

        @BindView(R.id.tv_deep)
        public TextView tvDeep;

        @BindView(R.id.tv_snore)
        public TextView tvSnore;

        @BindView(R.id.tv_range)
        public TextView tvRange;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    // ===== 点击回调 =====
    public interface OnItemClickListener {
        void onItemClick(SleepRecord record, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Whole hours and leftover minutes are shown, and seconds are dropped: 27,000,000 ms gives
     * 27000 s, so h = 7 and m = 30, and the result is "7h30m"; 2,700,000 ms gives h = 0 and
     * returns "45m".
     */
    private String formatDurationShort(long ms) {
        long secs = ms / 1000L;
        long h = secs / 3600L;
        long m = (secs % 3600L) / 60L;
        if (h > 0) {
            return String.format(Locale.getDefault(), "%dh%02dm", h, m);
        }
        return String.format(Locale.getDefault(), "%02dm", m);
    }

}
