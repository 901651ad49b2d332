/*
 * Feeds a calendar grid through a BaseAdapter, with one cell per CalendarDayItem showing a day
 * number and an optional status icon. getView reuses recycled cells through a ViewHolder kept in
 * the view tag, and every branch resets both the text and the icon visibility, so a reused cell
 * never keeps another day's state. setItems swaps the list and asks the grid to redraw.
 */
package com.weltario.sheep.adapter.plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valbefen.androidlib.R;

import java.util.List;

/**
 * 日历适配器
 */
public class CalendarAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Must be non-null: getCount calls size() on it without a check.
     */
    private List<CalendarDayItem> items;


    public CalendarAdapter(Context context, List<CalendarDayItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<CalendarDayItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CalendarDayItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is created once per new cell and read back from the tag on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar, parent, false);
            holder = new ViewHolder();
            holder.tvDay = convertView.findViewById(R.id.tv_calendarDay);
            holder.ivStatus = convertView.findViewById(R.id.iv_calendarStatus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CalendarDayItem item = items.get(position);

        // Padding cells get an empty label and no icon, whatever their day value.
        if (item.status == CalendarDayItem.STATUS_EMPTY) {
            holder.tvDay.setText("");
            holder.ivStatus.setVisibility(View.GONE);
        } else {
            holder.tvDay.setText(String.valueOf(item.day));
            // STATUS_NORMAL and any unknown status fall to default and hide the icon. For example,
            // status 2 shows calendar_day_checked and status 3 shows calendar_day_forget.
            switch (item.status) {
                case CalendarDayItem.STATUS_COMPLETED:
                    holder.ivStatus.setVisibility(View.VISIBLE);
                    holder.ivStatus.setImageResource(R.mipmap.calendar_day_checked);
                    break;
                case CalendarDayItem.STATUS_MISSED:
                    holder.ivStatus.setVisibility(View.VISIBLE);
                    holder.ivStatus.setImageResource(R.mipmap.calendar_day_forget);
                    break;
                default:
                    holder.ivStatus.setVisibility(View.GONE);
                    break;
            }
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView tvDay;
        public ImageView ivStatus;

        private ViewHolder() {}
    }


      /**
       * day is displayed only when status is not STATUS_EMPTY.
       */
      public static class CalendarDayItem {
        // 日历天数状态
        public static final int STATUS_NORMAL = 1;      // 普通状态，未完成
        public static final int STATUS_COMPLETED = 2;   // 打卡完成
        public static final int STATUS_MISSED = 3;      // 漏打卡
        public static final int STATUS_EMPTY = 0;      // 空位（非当前月份的日期）
        public int day;
        public int status;

        public CalendarDayItem(int day, int status) {
            this.day = day;
            this.status = status;
        }
    }
}
