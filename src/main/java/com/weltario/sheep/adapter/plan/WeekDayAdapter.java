/*
 * Shows a strip of day cells, each with a day name and either the date number or a today marker,
 * and highlights one selected cell. The caller supplies items through setItems and moves the
 * highlight with setSelectedPosition, which rebinds only the previously and newly selected rows.
 * onBindViewHolder compares each position with selectedPosition to choose colours and backgrounds.
 * Taps go to an optional listener with the item and its bound position; the adapter itself does
 * not change the selection on tap.
 */
package com.weltario.sheep.adapter.plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valbefen.androidlib.R;

import java.util.List;

/**
 * 星期适配器
 */
public class WeekDayAdapter extends RecyclerView.Adapter<WeekDayAdapter.ViewHolder> {

    private List<WeekDayItem> items;
    /**
     * -1 means nothing is selected. It is a position, not an item, so it stays unchanged when
     * setItems replaces the list.
     */
    private int selectedPosition = -1;
    private final Context context;
    private OnWeekDayClickListener listener;

    public interface OnWeekDayClickListener {
        void onWeekDayClick(WeekDayItem item, int position);
    }

    public static class WeekDayItem {
        public String dayName;      // 星期几
        public String dayDate;      // 日期
        public int dateNum;         // 日期数字
        public String fullDate;     // 完整日期
        public boolean isToday;     // 是否为今天

        public WeekDayItem(String dayName, String dayDate, int dateNum, String fullDate, boolean isToday) {
            this.dayName = dayName;
            this.dayDate = dayDate;
            this.dateNum = dateNum;
            this.fullDate = fullDate;
            this.isToday = isToday;
        }
    }

    public WeekDayAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<WeekDayItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Out-of-range old or new values, including -1, skip their notify so no invalid row is
     * refreshed. For example, moving from 2 to 5 rebinds rows 2 and 5, and moving from -1 to 3
     * rebinds only row 3.
     */
    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        if (old >= 0 && old < getItemCount()) notifyItemChanged(old);
        if (position >= 0 && position < getItemCount()) notifyItemChanged(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(cn.valbefen.androidlib.R.layout.item_weekday, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WeekDayItem item = items.get(position);

        // 星期名称
        holder.tvDayName.setText(item.dayName);

        // 日期
        if (item.isToday) {
            // Today shows a fixed marker in place of its date number.
            holder.tvDayDate.setText("今");
        } else {
            holder.tvDayDate.setText(String.valueOf(item.dateNum));
        }

        // 选中状态
        if (position == selectedPosition) {
            // Both branches set the date colour, the date background and the name colour, so a
            // recycled cell never keeps another position's highlight.
            holder.tvDayDate.setTextColor(context.getResources().getColor(android.R.color.white));
            holder.tvDayDate.setBackgroundResource(cn.valbefen.androidlib.R.drawable.bg_circle_blue_700);
            holder.tvDayName.setTextColor(context.getResources().getColor(R.color.common_color_4A80F9));
        } else {
            holder.tvDayDate.setTextColor(context.getResources().getColor(R.color.common_color_333333));
            holder.tvDayDate.setBackgroundResource(cn.valbefen.androidlib.R.drawable.bg_circle_gray_c8);
            holder.tvDayName.setTextColor(context.getResources().getColor(R.color.common_color_999999));
        }

        // 点击事件
        holder.itemView.setOnClickListener(v -> {
            // The listener is read at tap time, so a null listener makes taps do nothing.
            if (listener != null) listener.onWeekDayClick(item, position);
        });
    }

    @Override
    public int getItemCount() {
        // items stays null until setItems is called, so the count is 0 rather than a
        // NullPointerException.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDayName;
        public TextView tvDayDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDayName = itemView.findViewById(cn.valbefen.androidlib.R.id.tv_day_name);
            tvDayDate = itemView.findViewById(cn.valbefen.androidlib.R.id.tv_day_date);
        }
    }

    public void setOnWeekDayClickListener(OnWeekDayClickListener listener) {
        this.listener = listener;
    }
}
