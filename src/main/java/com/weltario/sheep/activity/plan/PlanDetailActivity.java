/*
 * Shows one plan's detail screen, built from the local database by the plan id passed in the
 * launching intent. loadPlanDetail runs from initData and again on every onResume, so changes made
 * while another screen was in front appear on return. It reads the plan, its check-in records and
 * its reminders, then fills the header statistics, basic info, reminder section, month calendar
 * and recent logs in that order. The displayed calendar month lives in currentCalYear and
 * currentCalMonth; the arrow handlers change it and redraw only the calendar and the monthly
 * progress. Delete removes the plan's calendar events and child rows before the plan itself, then
 * closes the screen.
 */
package com.weltario.sheep.activity.plan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;

import com.weltario.sheep.R;
import com.weltario.sheep.adapter.plan.CalendarAdapter;
import com.weltario.sheep.adapter.plan.CalendarAdapter.CalendarDayItem;
import com.weltario.sheep.db.WheelDatabase;
import com.weltario.sheep.entity.plan.Plan;
import com.weltario.sheep.entity.plan.PlanRecord;
import com.weltario.sheep.entity.plan.PlanReminder;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.utils.PlanIconUtil;
import com.weltario.sheep.utils.PlanReminderUtil;
import com.weltario.sheep.widget.view.CustomerToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class PlanDetailActivity extends AbsTemplateActivity {

    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_join_days)
    public TextView tvJoinDays;
    @BindView(R.id.tv_complete_days)
    public TextView tvCompleteDays;
    @BindView(R.id.tv_continue_days)
    public TextView tvContinueDays;
    @BindView(R.id.tv_max_continue)
    public TextView tvMaxContinue;

    @BindView(R.id.pb_month)
    public ProgressBar pbMonth;
    @BindView(R.id.tv_month_done)
    public TextView tvMonthDone;
    @BindView(R.id.tv_month_target)
    public TextView tvMonthTarget;

    @BindView(R.id.tv_start_date)
    public TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    public TextView tvEndDate;
    @BindView(R.id.tv_daily_count)
    public TextView tvDailyCount;
    @BindView(R.id.tv_focus_mode)
    public TextView tvFocusMode;

    @BindView(R.id.ll_remind)
    public LinearLayout llRemind;
    @BindView(R.id.ll_remind_repeat)
    public LinearLayout llRemindRepeat;
    @BindView(R.id.ll_remind_end)
    public LinearLayout llRemindEnd;
    @BindView(R.id.tv_no_remind)
    public TextView tvNoRemind;
    @BindView(R.id.tv_remind_time)
    public TextView tvRemindTime;
    @BindView(R.id.tv_remind_repeat)
    public TextView tvRemindRepeat;
    @BindView(R.id.tv_remind_end)
    public TextView tvRemindEnd;

    @BindView(R.id.tv_cal_month)
    public TextView tvCalMonth;
    @BindView(R.id.gv_calendar)
    public GridView gvCalendar;

    @BindView(R.id.ll_logs)
    public LinearLayout llLogs;
    @BindView(R.id.tv_no_log)
    public TextView tvNoLog;
    @BindView(R.id.tv_view_all)
    public TextView tvViewAll;

    @BindView(R.id.iv_cal_prev)
    public ImageView ivCalPrev;
    @BindView(R.id.iv_cal_next)
    public ImageView ivCalNext;

    /**
     * Created empty in initView; loadCalendarData replaces its items each time the calendar is
     * drawn.
     */
    private CalendarAdapter calendarAdapter;
    /**
     * Set once from the intent extra and used as the key for every DAO query and delete on this
     * screen.
     */
    private long planId;
    private Plan currentPlan;
    /**
     * Month the calendar grid shows, 0-based like Calendar.MONTH (0 = January); starts at the
     * current month and changes only through the prev and next arrows.
     */
    private int currentCalYear, currentCalMonth;

    /**
     * The "planId" extra key must match the one read by getLongExtra in initView.
     */
    public static void startActivity(Context context, long planId) {
        Intent intent = new Intent(context, PlanDetailActivity.class);
        intent.putExtra("planId", planId);
        context.startActivity(intent);
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_plan_detail;
    }

    /**
     * The screen uses no presenter or MVP view; it queries the database directly from the
     * activity.
     */
    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 设置全屏沉浸式状态栏
        FStatusBarUtil.setTransparentForImageView(this, null);

        // Pushes the header down by the status bar height, since the status bar is made
        // transparent and would otherwise overlap it.
        View headerBar = findViewById(R.id.header_bar);
        if (headerBar != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) headerBar.getLayoutParams();
            int statusBarHeight = 0;
            // Reads the platform's status_bar_height dimen; if the identifier lookup returns 0,
            // the margin is increased by 0.
            int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
            }
            // Adds to the margin set in the layout rather than replacing it.
            lp.topMargin += statusBarHeight;
            headerBar.setLayoutParams(lp);
        }

        // With no extra the id is -1; loadPlanDetail finishes the activity whenever getPlanById
        // returns no plan.
        planId = getIntent().getLongExtra("planId", -1);
        Calendar cal = Calendar.getInstance();
        currentCalYear = cal.get(Calendar.YEAR);
        currentCalMonth = cal.get(Calendar.MONTH);

        // The adapter starts with an empty list because the plan is only loaded later, in
        // initData.
        calendarAdapter = new CalendarAdapter(mContext, new ArrayList<>());
        gvCalendar.setAdapter(calendarAdapter);
    }

    @Override
    public void initData() {
        loadPlanDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here also redraws the calendar for whatever month the arrows last selected.
        loadPlanDetail();
    }

    private void loadPlanDetail() {
        Plan plan = WheelDatabase.getInstance(mContext).planDao().getPlanById(planId);
        // A plan that no longer exists, for example after deletion, closes the screen instead of
        // showing stale data.
        if (plan == null) {
            finish();
            return;
        }
        currentPlan = plan;

        // Default plans cannot be deleted from here; the button is hidden and nothing on this
        // screen shows it again.
        if (plan.isDefault) {
            TextView btnDelete = findViewById(R.id.btn_delete);
            if (btnDelete != null) btnDelete.setVisibility(View.GONE);
        }

        // 头部信息
        ivIcon.setImageResource(PlanIconUtil.getIconRes(plan.icon));
        tvTitle.setText(plan.title);

        // Dates are stored as zero-padded yyyy-MM-dd strings, so the string comparisons used
        // throughout sort them chronologically.
        SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd");
        String today = dateFmt.format(Calendar.getInstance().getTime());

        // 加入天数
        try {
            long startMillis = dateFmt.parse(plan.startDate).getTime();
            long todayMillis = dateFmt.parse(today).getTime();
            // Both values are midnight of their day, so the difference divides into whole days and
            // the +1 counts the start day itself: a start two days before today gives 3. A start
            // date after today yields 0 or less, clamped to 0.
            long days = (todayMillis - startMillis) / (24 * 60 * 60 * 1000) + 1;
            tvJoinDays.setText(String.valueOf(Math.max(0, days)));
        } catch (Exception e) {
            // A start date that is null or does not parse shows 0 joined days.
            tvJoinDays.setText("0");
        }

        // 总完成天数和连续天数
        List<PlanRecord> allRecords = WheelDatabase.getInstance(mContext).planDao().getRecordsByPlan(planId);
        // Counts records whose completedCount reaches the plan's daily target; a record with fewer
        // completions is not a completed day.
        int totalComplete = 0;
        for (PlanRecord r : allRecords) {
            if (r.completedCount >= plan.dailyCount) totalComplete++;
        }
        tvCompleteDays.setText(String.valueOf(totalComplete));

        // Index 0 holds the current streak and index 1 the longest streak.
        int[] streaks = calculateStreaks(allRecords, plan.dailyCount);
        tvContinueDays.setText(String.valueOf(streaks[0]));
        tvMaxContinue.setText(String.valueOf(streaks[1]));

        // 月度进度
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        String monthStart = String.format("%04d-%02d-01", year, month + 1);
        String monthEnd = String.format("%04d-%02d-%02d", year, month + 1, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        // loadCalendarData calls updateMonthProgress again for the displayed calendar month, so
        // the bar finally reflects that month rather than always the current one.
        updateMonthProgress(plan, year, month);

        // 基本信息
        tvStartDate.setText(plan.startDate);
        tvEndDate.setText(plan.noEndDate ? "无期限" : plan.endDate);
        tvDailyCount.setText(plan.dailyCount + " 次/天");
        // Shows the focus duration in minutes only when focus mode is on.
        tvFocusMode.setText(plan.focusMode ? "已开启 (" + plan.focusDuration + "分钟)" : "未开启");

        // 提醒
        if (plan.remindEnabled) {
            llRemind.setVisibility(View.VISIBLE);
            llRemindRepeat.setVisibility(View.VISIBLE);
            llRemindEnd.setVisibility(View.VISIBLE);
            tvNoRemind.setVisibility(View.GONE);

            // Reminder rows carry the times and repeat settings; the plan's remindEnabled flag
            // only decides whether the section is shown.
            List<PlanReminder> reminders = WheelDatabase.getInstance(mContext).planDao().getRemindersByPlan(planId);
            if (!reminders.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                // All reminder times are joined with ", ", but the repeat and end texts below come
                // only from the first reminder.
                for (PlanReminder r : reminders) {
                    if (sb.length() > 0) sb.append(", ");
                    sb.append(r.remindTime);
                }
                tvRemindTime.setText(sb.toString());

                // Display repeat type
                PlanReminder firstReminder = reminders.get(0);
                String[] repeatTexts = {"不重复", "每天", "每周", "每月", "每年"};
                // repeatType indexes the label array 0 to 4; any value outside that range shows
                // the first label.
                tvRemindRepeat.setText(firstReminder.repeatType >= 0 && firstReminder.repeatType < repeatTexts.length 
                        ? repeatTexts[firstReminder.repeatType] : "不重复");

                // Display end date
                if (firstReminder.remindEndTime != null && !firstReminder.remindEndTime.isEmpty()) {
                    tvRemindEnd.setText(firstReminder.remindEndTime);
                } else {
                    tvRemindEnd.setText("不结束");
                }
            } else {
                // With reminders enabled but no reminder rows, the plan's own remindTime is shown
                // with the default repeat and end labels.
                tvRemindTime.setText(plan.remindTime);
                tvRemindRepeat.setText("不重复");
                tvRemindEnd.setText("不结束");
            }
        } else {
            llRemind.setVisibility(View.GONE);
            llRemindRepeat.setVisibility(View.GONE);
            llRemindEnd.setVisibility(View.GONE);
            tvNoRemind.setVisibility(View.VISIBLE);
        }

        // Both run last because they query the database again for the month's records and the
        // recent records.
        loadCalendarData(plan);
        loadRecentLogs(plan);
    }

    /**
     * Returns {current streak, longest streak} in days that reached dailyCount. For example,
     * completed records on the three days ending today give {3, 3}; if today's record is below
     * target, the current streak is 0 while the longest stays 3.
     */
    private int[] calculateStreaks(List<PlanRecord> allRecords, int dailyCount) {
        // An empty list returns {0, 0} without reading today's date.
        if (allRecords.isEmpty()) return new int[]{0, 0};
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        String today = fmt.format(Calendar.getInstance().getTime());

        int currentStreak = 0;
        int maxStreak = 0;

        // Max streak
        int currentCount = 0;
        // A run here means records on adjacent calendar days. A date with no record ends the
        // run, as does a record below dailyCount.
        String prevDate = null;
        for (int i = allRecords.size() - 1; i >= 0; i--) {
            PlanRecord r = allRecords.get(i);
            if (r.completedCount >= dailyCount) {
                // daysBetween returns Long.MAX_VALUE for an unparseable date, which is never 1, so
                // such a record restarts the run at 1.
                if (prevDate != null && Math.abs(daysBetween(fmt, prevDate, r.date)) != 1) currentCount = 0;
                currentCount++;
                maxStreak = Math.max(maxStreak, currentCount);
                prevDate = r.date;
            } else {
                // Clearing prevDate makes the next completed record start a new run without a gap
                // check.
                currentCount = 0;
                prevDate = null;
            }
        }

        // Current streak
        currentStreak = 0;
        // The current streak walks back from the last element and stops at the first earlier or
        // same-day record below dailyCount, or at a record not one day from the last counted one.
        // The result therefore depends on the order getRecordsByPlan returns.
        String lastCounted = null;
        for (int i = allRecords.size() - 1; i >= 0; i--) {
            PlanRecord r = allRecords.get(i);
            // Records dated after today match neither branch and are skipped, so they neither add
            // to nor break the current streak.
            if (!r.date.equals(today) && r.date.compareTo(today) < 0) { // Before today
                if (r.completedCount >= dailyCount
                        && (lastCounted == null || Math.abs(daysBetween(fmt, r.date, lastCounted)) == 1)) {
                    currentStreak++;
                    lastCounted = r.date;
                } else {
                    break;
                }
            } else if (r.date.equals(today)) {
                // Today's record counts only once its target is met; a record for today that is
                // below target ends the streak at 0.
                if (r.completedCount >= dailyCount) {
                    currentStreak++;
                    lastCounted = r.date;
                } else {
                    break;
                }
            }
        }

        return new int[]{currentStreak, maxStreak};
    }

    /**
     * Rounding the millisecond difference divided by one day absorbs a 23- or 25-hour day, so
     * adjacent dates still give 1. The sign is negative when to is earlier than from, which is why
     * callers take the absolute value.
     */
    private static long daysBetween(SimpleDateFormat fmt, String from, String to) {
        try {
            return Math.round((fmt.parse(to).getTime() - fmt.parse(from).getTime()) / 86400000.0);
        } catch (Exception e) {
            return Long.MAX_VALUE;
        }
    }

    /**
     * Sets the progress bar to the completions recorded in the given month as a percentage of the
     * completions scheduled for it. Both the current-month call in loadPlanDetail and the calendar
     * redraw call this.
     */
    private void updateMonthProgress(Plan plan, int year, int month) {
        Calendar cal = Calendar.getInstance();
        // Moving to day 1 before getActualMaximum gives the length of the requested month, for
        // example 29 for a leap-year February.
        cal.set(year, month, 1);
        int maxDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        String monthStart = String.format("%04d-%02d-01", year, month + 1);
        String monthEnd = String.format("%04d-%02d-%02d", year, month + 1, maxDays);

        List<PlanRecord> monthRecords = WheelDatabase.getInstance(mContext).planDao()
                .getRecordsByPlanAndDateRange(planId, monthStart, monthEnd);
        int monthDone = 0;
        for (PlanRecord r : monthRecords) {
            // Every completion counts, including those above dailyCount on a single day, so
            // monthDone can exceed the target.
            monthDone += r.completedCount;
        }
        int monthTarget = 0;
        // Only days on which isPlanActiveOnDate reports the plan as scheduled add dailyCount to
        // the target.
        for (int d = 1; d <= maxDays; d++) {
            String date = String.format("%04d-%02d-%02d", year, month + 1, d);
            if (isPlanActiveOnDate(plan, date)) {
                monthTarget += plan.dailyCount;
            }
        }
        // Integer percentage: a target of 40 (20 scheduled days at 2 per day) with 10 done gives
        // 25. A month with no scheduled days shows 0 rather than dividing by zero.
        int monthProgress = monthTarget > 0 ? (monthDone * 100 / monthTarget) : 0;
        pbMonth.setProgress(monthProgress);
        tvMonthDone.setText("已完成 " + monthDone + " 次");
        tvMonthTarget.setText("目标 " + monthTarget + " 次");
    }

    /**
     * Decides whether the plan is scheduled on a yyyy-MM-dd date, first by the start and end
     * bounds and then by the repeat rule.
     */
    private boolean isPlanActiveOnDate(Plan plan, String dateStr) {
        try {
            String startDate = plan.startDate;
            // String comparison works here because both sides use the same zero-padded format; a
            // null start or end date leaves that side unbounded.
            if (startDate != null && dateStr.compareTo(startDate) < 0) return false;
            if (!plan.noEndDate) {
                String endDate = plan.endDate;
                if (endDate != null && dateStr.compareTo(endDate) > 0) return false;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(dateStr));
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            // Converts Calendar's Sunday=1 numbering to Monday=0 through Sunday=6: Wednesday (4)
            // becomes 2 and Sunday (1) becomes 6.
            int mondayBased = (dayOfWeek == Calendar.SUNDAY) ? 6 : dayOfWeek - 2;
            // repeatType 1 treats repeatValue as comma-separated weekday numbers on the Monday=0
            // scale; "0,2,4" schedules Monday, Wednesday and Friday.
            if (plan.repeatType == 1) {
                if (plan.repeatValue != null && !plan.repeatValue.isEmpty()) {
                    for (String v : plan.repeatValue.split(",")) {
                        if (!v.isEmpty() && Integer.parseInt(v) == mondayBased) return true;
                    }
                    return false;
                }
            } else if (plan.repeatType == 3) {
                // repeatType 3 treats repeatValue as comma-separated days of the month, 1-based as
                // Calendar returns them.
                int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
                if (plan.repeatValue != null && !plan.repeatValue.isEmpty()) {
                    for (String v : plan.repeatValue.split(",")) {
                        if (!v.isEmpty() && Integer.parseInt(v) == dayOfMonth) return true;
                    }
                    return false;
                }
            }
            // Any other repeat type, or an empty repeatValue, schedules every day within the
            // bounds.
            return true;
        } catch (Exception e) {
            // A date that fails to parse or a repeat value that is not an integer makes the day
            // count as scheduled.
            return true;
        }
    }

    /**
     * Rebuilds the grid for currentCalYear and currentCalMonth from that month's records, then
     * resizes the grid and recomputes the monthly progress for the same month.
     */
    private void loadCalendarData(Plan plan) {
        tvCalMonth.setText(currentCalYear + "年" + (currentCalMonth + 1) + "月");

        Calendar cal = Calendar.getInstance();
        cal.set(currentCalYear, currentCalMonth, 1);
        int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        int firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK); // 1=Sunday
        // Number of blank cells before day 1 so that columns start on Monday: a month beginning on
        // a Wednesday (DAY_OF_WEEK 4) gets 2 blanks.
        int mondayStart = (firstDayOfWeek == Calendar.SUNDAY) ? 6 : firstDayOfWeek - 2;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(Calendar.getInstance().getTime());

        // 加载当前月的打卡记录
        String monthStart = String.format("%04d-%02d-01", currentCalYear, currentCalMonth + 1);
        String monthEnd = String.format("%04d-%02d-%02d", currentCalYear, currentCalMonth + 1, daysInMonth);
        List<PlanRecord> monthRecords = WheelDatabase.getInstance(mContext).planDao()
                .getRecordsByPlanAndDateRange(planId, monthStart, monthEnd);
        // Keyed by date string; if two records share a date, the later one in the list wins.
        java.util.Map<String, PlanRecord> recordMap = new HashMap<>();
        for (PlanRecord r : monthRecords) {
            recordMap.put(r.date, r);
        }

        // Day states: 0 = blank, 1 = normal, 2 = completed, 3 = missed
        List<CalendarDayItem> items = new ArrayList<>();
        // 空白占位
        for (int i = 0; i < mondayStart; i++) {
            // Blank cells use day 0 with state 0.
            items.add(new CalendarDayItem(0, 0));
        }
        for (int day = 1; day <= daysInMonth; day++) {
            String date = String.format("%04d-%02d-%02d", currentCalYear, currentCalMonth + 1, day);
            PlanRecord record = recordMap.get(date);
            // A day that reached dailyCount is marked completed whatever its date. Other scheduled
            // days up to yesterday are marked missed. Today, future days and unscheduled days
            // stay normal.
            if (record != null && record.completedCount >= plan.dailyCount) {
                items.add(new CalendarDayItem(day, 2));
            } else if (date.compareTo(today) < 0 && isPlanActiveOnDate(plan, date)) {
                if (record != null && record.completedCount >= plan.dailyCount) {
                    items.add(new CalendarDayItem(day, 1));
                } else {
                    items.add(new CalendarDayItem(day, 3));
                }
            } else {
                items.add(new CalendarDayItem(day, 1));
            }
        }
        // The items must be set before setGridViewHeight, which measures cells taken from the
        // adapter.
        calendarAdapter.setItems(items);
        setGridViewHeight(gvCalendar);
        updateMonthProgress(plan, currentCalYear, currentCalMonth);
    }

    /**
     * Sizes the grid to hold all of its rows at once. For 2 blanks plus 31 days, the 33 items need
     * ceil(33 / 7) = 5 rows, and the height is the sum of the row heights plus 5 times the
     * vertical spacing.
     */
    private void setGridViewHeight(GridView gridView) {
        CalendarAdapter adapter = (CalendarAdapter) gridView.getAdapter();
        if (adapter == null) return;
        int totalHeight = 0;
        int columns = 7;
        int rows = (int) Math.ceil(adapter.getCount() / (double) columns);
        for (int i = 0; i < rows; i++) {
            // Only the first cell of each row is measured, so each row is assumed to be as tall as
            // its first cell.
            View listItem = adapter.getView(i * columns, null, gridView);
            // measure(0, 0) passes UNSPECIFIED specs, so the cell reports its natural size.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight + (gridView.getVerticalSpacing() * rows);
        gridView.setLayoutParams(params);
        gridView.requestLayout();
    }

    private void loadRecentLogs(Plan plan) {
        // Clearing first keeps repeated onResume reloads from stacking duplicate log rows.
        llLogs.removeAllViews();
        // Requests the plan's recent records with a limit of 3; an empty result shows the no-log
        // text instead.
        List<PlanRecord> records = WheelDatabase.getInstance(mContext).planDao().getRecentRecordsByPlan(planId, 3);
        if (records.isEmpty()) {
            tvNoLog.setVisibility(View.VISIBLE);
            return;
        }
        tvNoLog.setVisibility(View.GONE);
        SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm");
        for (PlanRecord r : records) {
            View item = View.inflate(mContext, R.layout.item_plan_log, null);
            ImageView ivIcon = item.findViewById(R.id.iv_itemPlanLogIcon);
            TextView tvTitle = item.findViewById(R.id.tv_itemPlanLogTitle);
            TextView tvNote = item.findViewById(R.id.tv_itemPlanLogNote);
            TextView tvDate = item.findViewById(R.id.tv_itemPlanLogTime);

            ivIcon.setImageResource(PlanIconUtil.getIconRes(plan.icon));
            tvTitle.setText(plan.title);
            // A null or empty note shows the default success text.
            tvNote.setText(r.note != null && !r.note.isEmpty() ? r.note : "打卡成功");
            tvDate.setText(r.date + " " + timeFmt.format(r.createdAt));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Converts a 6dp gap to pixels: at density 3.0 the bottom margin is 18px.
            lp.bottomMargin = (int) (6 * mContext.getResources().getDisplayMetrics().density);
            item.setLayoutParams(lp);

            llLogs.addView(item);
        }
    }

    /**
     * One handler serves every clickable control; the view id selects the action.
     */
    @OnClick({R.id.btn_back, R.id.btn_edit, R.id.btn_delete, R.id.iv_cal_prev, R.id.iv_cal_next, R.id.tv_view_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_edit:
                CreatePlanActivity.startActivity(mContext, planId);
                break;
            case R.id.tv_view_all:
                PlanLogListActivity.startActivity(mContext, planId);
                break;
            case R.id.btn_delete:
                // Nothing is deleted until the positive button of the confirmation dialog is
                // pressed.
                View dialogView = View.inflate(mContext, R.layout.dialog_custom_title, null);
                TextView tvMsg = dialogView.findViewById(R.id.tv_message);
                tvMsg.setText("确定要删除此计划吗？删除后无法恢复，相关提醒也会一并删除。");
                new AlertDialog.Builder(mContext, R.style.MyDialog)
                        .setView(dialogView)
                        .setPositiveButton("删除", (dialog, which) -> {
                            // Calendar events are removed first because their ids are read from
                            // the reminder rows deleted right after; ids of 0 or below are
                            // skipped.
                            List<PlanReminder> reminders = WheelDatabase.getInstance(mContext).planDao().getRemindersByPlan(planId);
                            for (PlanReminder r : reminders) {
                                if (r.calendarEventId > 0) {
                                    PlanReminderUtil.deleteReminderFromCalendar(mContext, r.calendarEventId);
                                }
                            }
                            // Reminders, records and focus records are deleted before the plan row
                            // itself.
                            WheelDatabase.getInstance(mContext).planDao().deleteRemindersByPlan(planId);
                            WheelDatabase.getInstance(mContext).planDao().deleteRecordsByPlan(planId);
                            WheelDatabase.getInstance(mContext).planDao().deleteFocusRecordsByPlan(planId);
                            WheelDatabase.getInstance(mContext).planDao().deletePlanById(planId);
                            CustomerToast.showToast(mContext, "已删除", false);
                            finish();
                        })
                        .setNegativeButton("取消", null)
                        .create().show();
                break;
            case R.id.iv_cal_prev:
                // Stepping back from January (0) wraps to December (11) of the previous year; the
                // next arrow does the reverse.
                currentCalMonth--;
                if (currentCalMonth < 0) {
                    currentCalMonth = 11;
                    currentCalYear--;
                }
                {
                    // The plan is read again from the database rather than taken from currentPlan;
                    // if it is gone, the grid is left as it was.
                    Plan plan = WheelDatabase.getInstance(mContext).planDao().getPlanById(planId);
                    if (plan != null) loadCalendarData(plan);
                }
                break;
            case R.id.iv_cal_next:
                currentCalMonth++;
                if (currentCalMonth > 11) {
                    currentCalMonth = 0;
                    currentCalYear++;
                }
                {
                    Plan plan = WheelDatabase.getInstance(mContext).planDao().getPlanById(planId);
                    if (plan != null) loadCalendarData(plan);
                }
                break;
        }
    }
}
