/*
 * Shows sleep statistics for a week, month, year or user-picked date range. The state is mode plus
 * either anchor, which is any day inside a fixed period, or customStartMs and customEndMs. Tab,
 * arrow and date-picker actions update that state and call refresh. refresh works out an inclusive
 * millisecond range, updates the tab colors and period text, and fetches the records for that
 * range from UserDataCacheManager. It passes them to render, which computes totals, averages and
 * daily quality counts, fills the text views and pie chart, and then has renderBars rebuild the
 * bar chart from scratch. Custom mode is entered only after both chained date pickers are
 * confirmed.
 */
package com.weltario.sheep.activity.sleep;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;

import com.weltario.sheep.R;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.sleep.SleepRecord;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.utils.sleep.SleepAdviceGenerator;
import com.weltario.sheep.widget.sleep.SleepPieChartView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 睡眠汇总：按周 / 月 / 年 / 自定义区间统计本地睡眠记录
 */
public class SleepSummaryActivity extends AbsTemplateActivity {

    /**
     * Mode values; the three fixed modes also pick the Calendar field used for stepping in
     * fieldOfMode.
     */
    private static final int MODE_WEEK = 0;
    private static final int MODE_MONTH = 1;
    private static final int MODE_YEAR = 2;
    private static final int MODE_CUSTOM = 3;

    /** 评分达到此值记为睡得好的一天，与 SleepAdviceGenerator 的颜色分档一致 */
    private static final int GOOD_SCORE = 80;
    /** 评分达到此值记为一般，低于此值记为较差 */
    private static final int NORMAL_SCORE = 60;

    private static final int COLOR_TAB_SELECTED = Color.parseColor("#F5C04A");
    private static final int COLOR_TAB_NORMAL = Color.WHITE;
    private static final int COLOR_BAR = Color.parseColor("#5B7BFF");

    @BindView(R.id.summary_iv_back)
    public ImageView ivBack;
    @BindView(R.id.tab_week)
    public TextView tabWeek;
    @BindView(R.id.tab_month)
    public TextView tabMonth;
    @BindView(R.id.tab_year)
    public TextView tabYear;
    @BindView(R.id.tab_custom)
    public TextView tabCustom;
    @BindView(R.id.iv_prev)
    public ImageView ivPrev;
    @BindView(R.id.iv_next)
    public ImageView ivNext;
    @BindView(R.id.tv_period)
    public TextView tvPeriod;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.tv_avg_duration)
    public TextView tvAvgDuration;
    @BindView(R.id.tv_avg_score)
    public TextView tvAvgScore;
    @BindView(R.id.tv_avg_bedtime)
    public TextView tvAvgBedtime;
    @BindView(R.id.tv_total_hours)
    public TextView tvTotalHours;
    @BindView(R.id.tv_good_days)
    public TextView tvGoodDays;
    @BindView(R.id.tv_normal_days)
    public TextView tvNormalDays;
    @BindView(R.id.tv_poor_days)
    public TextView tvPoorDays;
    @BindView(R.id.tv_empty_days)
    public TextView tvEmptyDays;
    @BindView(R.id.tv_snore_count)
    public TextView tvSnoreCount;
    @BindView(R.id.tv_turn_over_count)
    public TextView tvTurnOverCount;
    @BindView(R.id.tv_summary)
    public TextView tvSummary;
    @BindView(R.id.ll_bar_chart)
    public LinearLayout llBarChart;
    @BindView(R.id.pie_chart_view)
    public SleepPieChartView pieChartView;

    /**
     * Opens in week mode on the period that contains the current time.
     */
    private int mode = MODE_WEEK;
    /** 当前统计区间内的某一天，周/月/年据此取区间 */
    private final Calendar anchor = Calendar.getInstance();
    /**
     * 0 means no custom range has been picked yet; the start picker then opens on today.
     */
    private long customStartMs = 0L;
    private long customEndMs = 0L;

    /**
     * Shared day format, used both as the grouping key for daily scores and in the period text.
     */
    private final SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static void startAct(Context context) {
        Intent intent = new Intent(context, SleepSummaryActivity.class);
        // NEW_TASK allows callers that hold a non-activity context to start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_sleep_summary;
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    public void initData() {
        refresh();
    }

    /**
     * A single handler dispatches by id; tab_custom only opens the picker, and mode changes once
     * both dates are chosen.
     */
    @OnClick({R.id.summary_iv_back, R.id.tab_week, R.id.tab_month, R.id.tab_year, R.id.tab_custom, R.id.iv_prev, R.id.iv_next})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.summary_iv_back:
                finish();
                break;
            case R.id.tab_week:
                switchMode(MODE_WEEK);
                break;
            case R.id.tab_month:
                switchMode(MODE_MONTH);
                break;
            case R.id.tab_year:
                switchMode(MODE_YEAR);
                break;
            case R.id.tab_custom:
                openCustomStartPicker();
                break;
            case R.id.iv_prev:
                shiftPeriod(-1);
                break;
            case R.id.iv_next:
                shiftPeriod(1);
                break;
        }
    }

    private void switchMode(int newMode) {
        mode = newMode;
        // Changing tabs always jumps back to the period that contains now.
        anchor.setTimeInMillis(System.currentTimeMillis());
        refresh();
    }

    /** 前后翻一个周期；不翻到包含今天的周期之后，自定义区间不翻页 */
    private void shiftPeriod(int step) {
        if (mode == MODE_CUSTOM) return;
        // Works on a copy so that a refused forward step leaves anchor unchanged.
        Calendar next = (Calendar) anchor.clone();
        next.add(fieldOfMode(), step);
        // Only forward steps are checked. From the current week, the next week's Monday lies after
        // now, so the step is refused; moving back is never limited.
        if (step > 0 && periodStart(next) > System.currentTimeMillis()) return;
        anchor.setTimeInMillis(next.getTimeInMillis());
        refresh();
    }

    private int fieldOfMode() {
        if (mode == MODE_MONTH) return Calendar.MONTH;
        if (mode == MODE_YEAR) return Calendar.YEAR;
        // Custom mode also falls through to WEEK_OF_YEAR, but shiftPeriod returns early and
        // refresh skips periodEnd for it, so the value is never used there.
        return Calendar.WEEK_OF_YEAR;
    }

    private void openCustomStartPicker() {
        final Calendar c = Calendar.getInstance();
        // Reopening the picker starts from the previously chosen start date, if there is one.
        if (customStartMs > 0) c.setTimeInMillis(customStartMs);
        DatePickerDialog picker = new DatePickerDialog(
                new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar start = Calendar.getInstance();
                        // The start is midnight of the chosen day; MILLISECOND is set on its own
                        // because the six-argument set leaves it at the current value.
                        start.set(year, month, dayOfMonth, 0, 0, 0);
                        start.set(Calendar.MILLISECOND, 0);
                        // The end picker opens only after a start is confirmed; cancelling either
                        // dialog leaves mode and the custom range unchanged.
                        openCustomEndPicker(start.getTimeInMillis());
                    }
                },
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.setTitle("选择开始日期");
        picker.show();
    }

    private void openCustomEndPicker(final long startMs) {
        final Calendar c = Calendar.getInstance();
        // Preselects the previous end if it is not before the new start, otherwise the start day.
        c.setTimeInMillis(customEndMs >= startMs ? customEndMs : startMs);
        DatePickerDialog picker = new DatePickerDialog(
                new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar end = Calendar.getInstance();
                        // The end is the last millisecond of the chosen day, so the range includes
                        // that whole day.
                        end.set(year, month, dayOfMonth, 23, 59, 59);
                        end.set(Calendar.MILLISECOND, 999);
                        // 结束日早于开始日时取开始日当天
                        if (end.getTimeInMillis() < startMs) {
                            end.setTimeInMillis(startMs);
                            end.set(Calendar.HOUR_OF_DAY, 23);
                            end.set(Calendar.MINUTE, 59);
                            end.set(Calendar.SECOND, 59);
                            end.set(Calendar.MILLISECOND, 999);
                        }
                        customStartMs = startMs;
                        customEndMs = end.getTimeInMillis();
                        // The mode switches to custom only here, after both bounds are stored.
                        mode = MODE_CUSTOM;
                        refresh();
                    }
                },
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.setTitle("选择结束日期");
        picker.show();
    }

    /** 区间起点：周一 / 每月1日 / 每年1月1日 的 00:00 */
    private long periodStart(Calendar day) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (mode == MODE_WEEK) {
            // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so adding 5 and taking mod 7 gives
            // Monday 0, Tuesday 1 and Sunday 6; a Sunday therefore steps back 6 days.
            int offset = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7; // 周一为 0
            c.add(Calendar.DAY_OF_MONTH, -offset);
        } else if (mode == MODE_MONTH) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        } else if (mode == MODE_YEAR) {
            // In custom mode no branch matches, and the result is just midnight of the given day.
            c.set(Calendar.DAY_OF_YEAR, 1);
        }
        return c.getTimeInMillis();
    }

    /** 区间终点（含），即下一区间起点前 1 毫秒 */
    private long periodEnd(long startMs) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startMs);
        // Adding one unit to the start gives the next period's start. For a month that begins on
        // the 1st at 00:00, subtracting 1 ms lands on 23:59:59.999 of the month's last day.
        c.add(fieldOfMode(), 1);
        return c.getTimeInMillis() - 1;
    }

    private void refresh() {
        long startMs;
        long endMs;
        if (mode == MODE_CUSTOM) {
            startMs = customStartMs;
            endMs = customEndMs;
        } else {
            startMs = periodStart(anchor);
            endMs = periodEnd(startMs);
        }
        updateTabs(startMs, endMs);
        List<SleepRecord> records = UserDataCacheManager.getInstance().getSleepRecordListByRange(startMs, endMs);
        render(records, startMs, endMs);
    }

    private void updateTabs(long startMs, long endMs) {
        tabWeek.setTextColor(mode == MODE_WEEK ? COLOR_TAB_SELECTED : COLOR_TAB_NORMAL);
        tabMonth.setTextColor(mode == MODE_MONTH ? COLOR_TAB_SELECTED : COLOR_TAB_NORMAL);
        tabYear.setTextColor(mode == MODE_YEAR ? COLOR_TAB_SELECTED : COLOR_TAB_NORMAL);
        tabCustom.setTextColor(mode == MODE_CUSTOM ? COLOR_TAB_SELECTED : COLOR_TAB_NORMAL);
        int arrows = mode == MODE_CUSTOM ? View.INVISIBLE : View.VISIBLE;
        ivPrev.setVisibility(arrows);
        ivNext.setVisibility(arrows);

        if (mode == MODE_MONTH) {
            tvPeriod.setText(new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(new Date(startMs)));
        } else if (mode == MODE_YEAR) {
            tvPeriod.setText(new SimpleDateFormat("yyyy年", Locale.getDefault()).format(new Date(startMs)));
        } else {
            // Week and custom modes show the start and end dates; for a week the end date is the
            // Sunday, because periodEnd stops 1 ms before the next Monday.
            tvPeriod.setText(dateSdf.format(new Date(startMs)) + " ~ " + dateSdf.format(new Date(endMs)));
        }
    }

    private void render(List<SleepRecord> records, long startMs, long endMs) {
        int count = records.size();
        long totalMs = 0;
        int totalScore = 0;
        int totalBedMinute = 0;
        int snore = 0;
        int turnOver = 0;
        int reachTarget = 0;
        // The target hours are converted to milliseconds; multiplying by a long literal keeps the
        // product in long arithmetic.
        long targetMs = UserDataCacheManager.getInstance().getSleepTargetHours() * 3600000L;
        // 按入睡日期归并，每天取当天记录的平均评分
        Map<String, int[]> dayScores = new LinkedHashMap<>();
        Calendar c = Calendar.getInstance();
        for (SleepRecord r : records) {
            totalMs += r.durationMs;
            totalScore += r.sleepQuality;
            snore += r.snoreCount;
            turnOver += r.turnOverCount;
            // A night counts toward the target when its duration reaches the target exactly or
            // exceeds it.
            if (r.durationMs >= targetMs) reachTarget++;
            c.setTimeInMillis(r.startTime);
            int bedMinute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
            // 中午前入睡按次日凌晨计，使 23:30 与 00:30 平均为 00:00
            if (bedMinute < 12 * 60) bedMinute += 24 * 60;
            // After the shift each bedtime lies between 720 and 2159 minutes, and the modulo in
            // the averaging step brings the mean back to a clock time.
            totalBedMinute += bedMinute;
            // Grouping uses the day the record started, so sleep that begins after midnight counts
            // toward the later date.
            String day = dateSdf.format(new Date(r.startTime));
            int[] s = dayScores.get(day);
            if (s == null) {
                s = new int[2];
                dayScores.put(day, s);
            }
            s[0] += r.sleepQuality;
            s[1]++;
        }

        int good = 0;
        int normal = 0;
        int poor = 0;
        for (int[] s : dayScores.values()) {
            // Integer average per day: scores of 85 and 74 give 159 / 2 = 79, which counts as
            // normal, not good.
            int avg = s[0] / s[1];
            if (avg >= GOOD_SCORE) good++;
            else if (avg >= NORMAL_SCORE) normal++;
            else poor++;
        }
        // Counts the days of the range up to now that have no record, so future days of the
        // current period are not counted; the result is clamped at zero.
        int empty = Math.max(0, countDays(startMs, Math.min(endMs, System.currentTimeMillis())) - dayScores.size());

        tvCount.setText(String.valueOf(count));
        // Total hours to one decimal place; 27,000,000 ms is shown as 7.5.
        tvTotalHours.setText(String.format(Locale.getDefault(), "%.1f", totalMs / 3600000.0));
        tvSnoreCount.setText(String.valueOf(snore));
        tvTurnOverCount.setText(String.valueOf(turnOver));
        tvGoodDays.setText("睡得好 " + good + " 天");
        tvNormalDays.setText("一般 " + normal + " 天");
        tvPoorDays.setText("较差 " + poor + " 天");
        tvEmptyDays.setText("未记录 " + empty + " 天");
        pieChartView.setData(good, normal, poor, empty);

        // With no records the averages would divide by zero, so placeholders are shown instead.
        if (count == 0) {
            tvAvgDuration.setText("--");
            tvAvgScore.setText("--");
            tvAvgBedtime.setText("--");
            tvSummary.setText("该时间段暂无睡眠记录，在轻拍哄睡中开启睡眠监测即可生成睡眠报告");
        } else {
            int avgScore = totalScore / count;
            // Mean of the shifted minutes, wrapped to a clock time: bedtimes of 22:00 (1320) and
            // 01:00 (1500) average 1410, which is shown as 23:30.
            int avgBed = (totalBedMinute / count) % (24 * 60);
            tvAvgDuration.setText(formatDuration(totalMs / count));
            tvAvgScore.setText(String.valueOf(avgScore));
            tvAvgBedtime.setText(String.format(Locale.getDefault(), "%02d:%02d", avgBed / 60, avgBed % 60));
            tvSummary.setText(String.format(Locale.getDefault(),
                    "共记录%d晚，平均睡眠%s，平均评分%d分（%s）。\n达到睡眠目标（%d小时）的有%d晚，睡得好的有%d天。",
                    count, formatDuration(totalMs / count), avgScore, SleepAdviceGenerator.getQualityLabel(avgScore),
                    UserDataCacheManager.getInstance().getSleepTargetHours(), reachTarget, good));
        }
        // The bars are rebuilt on every render, even when there are no records.
        renderBars(records, startMs, endMs);
    }

    /** [startMs, endMs] 覆盖的自然日数；endMs 早于 startMs 时为 0 */
    private int countDays(long startMs, long endMs) {
        if (endMs < startMs) return 0;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startMs);
        int days = 0;
        // Counts each day start from startMs up to endMs, stepping by calendar day. For example,
        // Monday 00:00 to Sunday 23:59:59.999 gives 7.
        while (c.getTimeInMillis() <= endMs) {
            days++;
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** 柱状图：年视图每月一柱（当月每晚平均时长），其余每天一柱（当天总时长） */
    private void renderBars(List<SleepRecord> records, long startMs, long endMs) {
        // Old columns are removed first, because every render adds a complete new set.
        llBarChart.removeAllViews();
        // Custom ranges longer than 62 days also switch to one bar per month.
        boolean byMonth = mode == MODE_YEAR || countDays(startMs, endMs) > 62;
        Map<String, long[]> buckets = new LinkedHashMap<>();
        SimpleDateFormat keySdf = new SimpleDateFormat(byMonth ? "yyyy-MM" : "yyyy-MM-dd", Locale.getDefault());
        // Labels show the month number for monthly bars, the weekday name in week mode, and the
        // day of the month otherwise.
        SimpleDateFormat labelSdf = new SimpleDateFormat(byMonth ? "M月" : (mode == MODE_WEEK ? "E" : "d"), Locale.getDefault());
        Map<String, String> labels = new LinkedHashMap<>();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startMs);
        // Stepping from the 1st makes sure the last month is still reached when endMs falls
        // earlier in its month than the start day, such as a range from the 20th of one month to
        // the 5th of a later one.
        if (byMonth) c.set(Calendar.DAY_OF_MONTH, 1);
        while (c.getTimeInMillis() <= endMs) {
            String key = keySdf.format(c.getTime());
            if (!buckets.containsKey(key)) {
                buckets.put(key, new long[2]);
                labels.put(key, labelSdf.format(c.getTime()));
            }
            c.add(byMonth ? Calendar.MONTH : Calendar.DAY_OF_MONTH, 1);
        }
        for (SleepRecord r : records) {
            long[] b = buckets.get(keySdf.format(new Date(r.startTime)));
            // Records that start outside the bucketed dates are skipped.
            if (b == null) continue;
            b[0] += r.durationMs;
            b[1]++;
        }
        // The scale starts at the sleep target, so a bar below the target never fills the chart;
        // any larger bucket raises the maximum.
        long max = UserDataCacheManager.getInstance().getSleepTargetHours() * 3600000L;
        for (long[] b : buckets.values()) {
            // Monthly bars show the average per recorded night and daily bars the day's total; a
            // month with no records is 0.
            long v = byMonth && b[1] > 0 ? b[0] / b[1] : b[0];
            max = Math.max(max, v);
        }
        float density = getResources().getDisplayMetrics().density;
        int chartHeight = (int) (110 * density);
        for (Map.Entry<String, long[]> e : buckets.entrySet()) {
            long[] b = e.getValue();
            long v = byMonth && b[1] > 0 ? b[0] / b[1] : b[0];

            LinearLayout column = new LinearLayout(mContext);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // Width 0 with weight 1 gives every column an equal share of the row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            column.setLayoutParams(lp);

            View bar = new View(mContext);
            bar.setBackgroundColor(COLOR_BAR);
            // Bar height is proportional to the maximum: with a max of 8 h and a 6 h value, the
            // bar is 75% of the 110 dp chart height.
            int h = max > 0 ? (int) (chartHeight * v / max) : 0;
            LinearLayout.LayoutParams barLp = new LinearLayout.LayoutParams((int) (6 * density), h);
            column.addView(bar, barLp);

            // Labels are drawn only when there are 12 columns or fewer, as in a week (7) or a year
            // (12), not a 30-day month.
            if (buckets.size() <= 12) {
                TextView label = new TextView(mContext);
                label.setText(labels.get(e.getKey()));
                label.setTextSize(10);
                label.setTextColor(Color.parseColor("#AEB4D8"));
                label.setGravity(Gravity.CENTER);
                column.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            llBarChart.addView(column);
        }
    }

    /** 与报告页一致：5,430,000 ms 为 "1小时30分"，2,700,000 ms 为 "45分钟" */
    private String formatDuration(long ms) {
        // Seconds are truncated, so 59,999 ms gives "00分钟".
        long totalSec = ms / 1000;
        long h = totalSec / 3600;
        long m = (totalSec % 3600) / 60;
        if (h > 0) {
            return String.format(Locale.getDefault(), "%d小时%02d分", h, m);
        }
        return String.format(Locale.getDefault(), "%02d分钟", m);
    }
}
