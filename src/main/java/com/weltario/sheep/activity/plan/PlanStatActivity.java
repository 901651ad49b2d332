/*
 * Builds a check-in statistics screen for one week, month or year, with totals, per-plan figures,
 * a per-plan day grid and the latest check-in records. Tab and arrow clicks change statType and
 * the year, month and week fields, then call loadStatData. loadStatData derives the date range,
 * walks every day of it for each plan using isPlanActiveOnDate, and fills the summary text views
 * and the stat list. It then passes the same plan list and range to updatePeriodLabel,
 * updateOverview and updateLogs, which query records again themselves. loadStatData uses the
 * adapters that initView creates, so initView has to run before initData. Dates move between
 * methods as zero-padded yyyy-MM-dd strings, so plain string comparison orders them by date.
 */
package com.weltario.sheep.activity.plan;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.R;
import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;

import com.weltario.sheep.adapter.plan.PlanLogAdapter;
import com.weltario.sheep.adapter.plan.PlanStatAdapter;
import com.weltario.sheep.db.WheelDatabase;
import com.weltario.sheep.entity.plan.Plan;
import com.weltario.sheep.entity.plan.PlanRecord;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.utils.PlanIconUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityLauncher;

/**
 * Screen with no presenter: createPresenter and getIView return null, and every database read
 * happens directly inside the init and click handlers of this class.
 */
public class PlanStatActivity extends AbsTemplateActivity {

    /**
     * updateTabUI puts the three tab views in an array in week, month, year order, so their
     * positions must match the statType values 0, 1 and 2.
     */
    @BindView(R.id.tv_week)
    public TextView tvWeek;
    @BindView(R.id.tv_month)
    public TextView tvMonth;
    @BindView(R.id.tv_year)
    public TextView tvYear;
    @BindView(R.id.tv_period)
    public TextView tvPeriod;
    @BindView(R.id.iv_prev)
    public ImageView ivPrev;
    @BindView(R.id.iv_next)
    public ImageView ivNext;
    /**
     * Filled by loadStatData with figures summed over all plans: the rate as a truncated whole
     * percent, checked as the raw total of completedCount, and target as dailyCount added once per
     * active day.
     */
    @BindView(R.id.tv_check_rate)
    public TextView tvCheckRate;
    @BindView(R.id.tv_checked)
    public TextView tvChecked;
    @BindView(R.id.tv_target)
    public TextView tvTarget;
    @BindView(R.id.tv_max_streak)
    public TextView tvMaxStreak;
    @BindView(R.id.tv_overview_label)
    public TextView tvOverviewLabel;
    /**
     * Cleared and refilled with cards built in code on every load; nothing in it comes from the
     * layout file.
     */
    @BindView(R.id.ll_overview)
    public LinearLayout llOverview;
    @BindView(R.id.tv_plan_label)
    public TextView tvPlanLabel;
    /**
     * Per-plan stat rows; hidden, with tvNoPlan shown instead, when the plan list is empty.
     */
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.tv_no_plan)
    public TextView tvNoPlan;
    @BindView(R.id.tv_log_label)
    public TextView tvLogLabel;
    /**
     * Shows at most ten records, newest first; tvViewAll appears only when the range holds more
     * than ten.
     */
    @BindView(R.id.rv_logs)
    public RecyclerView rvLogs;
    @BindView(R.id.tv_no_log)
    public TextView tvNoLog;
    @BindView(R.id.tv_view_all)
    public TextView tvViewAll;

    // 统计类型: 0-周, 1-月, 2-年
    private int statType = 0;
    // 当前年份
    private int currentYear;
    // 当前月份 (0-11)
    private int currentMonth;
    // 当前周
    private int currentWeekOfYear;
    // 当前开始日期
    private String currentStartDate;
    // 当前结束日期
    private String currentEndDate;
    // 适配器
    private PlanStatAdapter statAdapter;
    /**
     * Given both the records and a map from plan id to Plan, so each log row can find its plan
     * without another query.
     */
    private PlanLogAdapter logAdapter;

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_plan_stat;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        // No presenter is created; this screen reads the database through the DAO itself.
        return null;
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        // 动态适配状态栏
        View statusBar = findViewById(R.id.status_bar);
        // The placeholder view under the transparent status bar is pushed down by the system
        // status bar height, so the content starts below the bar.
        if (statusBar != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) statusBar.getLayoutParams();
            int resId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // Stays 0 when the platform dimension is not found, which leaves the margin exactly as
            // the layout set it.
            int statusH = 0;
            if (resId > 0) {
                resId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
                statusH = mContext.getResources().getDimensionPixelSize(resId);
            }
            // Adds to the margin the layout already defines instead of replacing it, so this must
            // run once per inflated view or the offset would stack.
            lp.topMargin += statusH;
            statusBar.setLayoutParams(lp);
        }

        // Monday as first day and at least four days in week 1 give ISO-8601 style week numbers;
        // getWeekDates, getWeekStartDate, getWeekEndDate and navigatePeriod all use the same setup
        // so the numbers agree.
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(4);
        // The week-based year is used because days at the very start or end of a calendar year can
        // belong to a week of the neighbouring year; for example, when 1 January is a Thursday,
        // the preceding Monday to Wednesday in December already count as week 1 of the new year.
        currentYear = cal.getWeekYear();
        // Taken from the same calendar; the month tab later recomputes both year and month from
        // Calendar.YEAR, so the week-based year never reaches month mode through a tab click.
        currentMonth = cal.get(Calendar.MONTH);
        currentWeekOfYear = cal.get(Calendar.WEEK_OF_YEAR);

        statAdapter = new PlanStatAdapter(mContext);
        rvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvList.setAdapter(statAdapter);
        // Nested scrolling is switched off, so this list does not dispatch nested scroll events to
        // a parent.
        rvList.setNestedScrollingEnabled(false);
        // A row click opens the detail screen of that row's plan.
        statAdapter.setOnStatItemClickListener((item, pos) -> {
            openPlanDetail(item, pos);
        });

        logAdapter = new PlanLogAdapter(mContext);
        rvLogs.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvLogs.setAdapter(logAdapter);
        rvLogs.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData() {
        // Tab colours are set first and the data is loaded second; both read statType, which
        // starts at 0, so the screen opens on the current week.
        updateTabUI();
        loadStatData();
    }

    // ==================== Tab ====================

    private void updateTabUI() {
        // The tab whose index equals statType gets the selected background and blue text, and the
        // other two get the normal look; for example, statType 1 highlights only tvMonth.
        TextView[] tabs = new TextView[]{tvWeek, tvMonth, tvYear};
        for (int i = 0; i < tabs.length; i++) {
            if (i == statType) {
                tabs[i].setBackgroundResource(R.drawable.common_item_selected_bg);
                tabs[i].setTextColor(getResources().getColor(R.color.common_color_4A80F9));
            } else {
                tabs[i].setBackgroundResource(R.drawable.common_item_normal_bg);
                tabs[i].setTextColor(getResources().getColor(R.color.common_color_666666));
            }
        }
    }

    @OnClick({R.id.tv_week, R.id.tv_month, R.id.tv_year, R.id.iv_prev, R.id.iv_next, R.id.iv_back, R.id.tv_view_all})
    public void onViewClicked(View view) {
        // Tab clicks reset the period to the one containing today before reloading, while the
        // arrows keep the tab and shift by one period from the current selection.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_week:
                // Repeats the calendar setup from initView, so the week number and week-based year
                // match what the screen showed on first load.
                statType = 0;
                Calendar calW = Calendar.getInstance();
                calW.setFirstDayOfWeek(Calendar.MONDAY);
                calW.setMinimalDaysInFirstWeek(4);
                currentYear = calW.getWeekYear();
                currentWeekOfYear = calW.get(Calendar.WEEK_OF_YEAR);
                updateTabUI();
                loadStatData();
                break;
            case R.id.tv_month:
                // Only the year and month are reset here; currentWeekOfYear keeps its old value,
                // and the week tab recomputes it from today when chosen again.
                statType = 1;
                Calendar calM = Calendar.getInstance();
                currentYear = calM.get(Calendar.YEAR);
                currentMonth = calM.get(Calendar.MONTH);
                updateTabUI();
                loadStatData();
                break;
            case R.id.tv_year:
                // Only currentYear is reset; the month and week fields keep their previous values.
                statType = 2;
                Calendar calY = Calendar.getInstance();
                currentYear = calY.get(Calendar.YEAR);
                updateTabUI();
                loadStatData();
                break;
            case R.id.iv_prev:
                // Arrow clicks do not call updateTabUI because statType does not change.
                navigatePeriod(-1);
                loadStatData();
                break;
            case R.id.iv_next:
                navigatePeriod(1);
                loadStatData();
                break;
            case R.id.tv_view_all:
                // All four selection values are passed whatever the mode, so the list screen
                // receives the same period this screen is showing.
                PlanStatLogListActivity.startActivity(mContext, statType, currentYear, currentMonth, currentWeekOfYear);
                break;
        }
    }

    private void navigatePeriod(int direction) {
        // Shifts the selected period by direction (-1 or 1) inside the current mode and carries
        // any overflow into the year.
        switch (statType) {
            case 0:
                currentWeekOfYear += direction;
                // Stepping back from week 1 moves to the previous year and reads that year's last
                // week number (52 or 53) from a calendar set to that year.
                if (currentWeekOfYear < 1) {
                    currentYear--;
                    Calendar cal = Calendar.getInstance();
                    cal.setFirstDayOfWeek(Calendar.MONDAY);
                    cal.setMinimalDaysInFirstWeek(4);
                    cal.set(Calendar.YEAR, currentYear);
                    currentWeekOfYear = cal.getActualMaximum(Calendar.WEEK_OF_YEAR);
                } else {
                    Calendar cal = Calendar.getInstance();
                    cal.setFirstDayOfWeek(Calendar.MONDAY);
                    cal.setMinimalDaysInFirstWeek(4);
                    cal.set(Calendar.YEAR, currentYear);
                    // Stepping forward past the last week of currentYear wraps to week 1 of the
                    // next year; for example, in a 52-week year, week 52 plus 1 gives 53, which is
                    // above the maximum, so the result is week 1 of currentYear + 1.
                    int maxWeek = cal.getActualMaximum(Calendar.WEEK_OF_YEAR);
                    if (currentWeekOfYear > maxWeek) {
                        currentYear++;
                        currentWeekOfYear = 1;
                    }
                }
                break;
            case 1:
                // Month wraps in both directions; for example, month 0 (January) with direction -1
                // becomes 11 (December) of the previous year.
                currentMonth += direction;
                if (currentMonth < 0) {
                    currentMonth = 11;
                    currentYear--;
                } else if (currentMonth > 11) {
                    currentMonth = 0;
                    currentYear++;
                }
                break;
            case 2:
                // Year mode has no bounds; the year simply moves by one.
                currentYear += direction;
                break;
        }
    }

    // ==================== 加载统计数据 ====================

    private void loadStatData() {
        // All plans are read once here and handed to the overview and the log section, so every
        // part of the screen works on the same list.
        List<Plan> allPlans = WheelDatabase.getInstance(mContext).planDao().getAllPlans();

        // 计算日期范围
        String startDate = "";
        String endDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // todayStr separates past days from today and later: only days strictly before today can
        // break a streak or show as missed.
        String todayStr = sdf.format(Calendar.getInstance().getTime());

        switch (statType) {
            case 0: // 周
            // Any statType outside 1 and 2 falls through to the week range.
            default:
                startDate = getWeekStartDate();
                endDate = getWeekEndDate();
                break;
            case 1: // 月
                // Month range runs from day 01 to the real last day; for example, currentMonth 1
                // (February) ends on 28 or 29, because getActualMaximum reads the length of that
                // month.
                startDate = String.format("%04d-%02d-01", currentYear, currentMonth + 1);
                Calendar calEnd = Calendar.getInstance();
                // Setting day 1 before asking for the maximum keeps a today of, say, the 31st from
                // rolling the calendar into the following month.
                calEnd.set(currentYear, currentMonth, 1);
                int lastDay = calEnd.getActualMaximum(Calendar.DAY_OF_MONTH);
                endDate = String.format("%04d-%02d-%02d", currentYear, currentMonth + 1, lastDay);
                break;
            case 2: // 年
                // Year mode always covers 1 January to 31 December of currentYear.
                startDate = String.format("%04d-01-01", currentYear);
                endDate = String.format("%04d-12-31", currentYear);
                break;
        }

        // 统计每个计划
        int overallChecked = 0;
        int overallTarget = 0;
        int maxStreak = 0;
        List<PlanStatAdapter.StatItem> statItems = new ArrayList<>();

        // Each plan's records for the range are fetched once and indexed by date string; if two
        // records share a date, the later one in the list replaces the earlier in the map.
        for (Plan plan : allPlans) {
            List<PlanRecord> records = WheelDatabase.getInstance(mContext).planDao()
                    .getRecordsByPlanAndDateRange(plan.id, startDate, endDate);

            // 根据 repeatType 计算有效天数
            Calendar startCal = Calendar.getInstance();
            try {
                // If parsing fails, the start or end falls back to the current moment instead of
                // aborting the load.
                startCal.setTime(sdf.parse(startDate));
            } catch (Exception e) {
                startCal.setTime(Calendar.getInstance().getTime());
            }
            Calendar endCal = Calendar.getInstance();
            try {
                endCal.setTime(sdf.parse(endDate));
            } catch (Exception e) {
                endCal.setTime(Calendar.getInstance().getTime());
            }

            Map<String, PlanRecord> recordMap = new HashMap<>();
            for (PlanRecord r : records) {
                recordMap.put(r.date, r);
            }

            // planChecked sums completedCount and can exceed planTarget when a day is
            // over-completed; fullDays counts active days that reached dailyCount; the streak
            // counts consecutive fully completed active days.
            int planChecked = 0;
            int planTarget = 0;
            int fullDays = 0;
            int currentStreak = 0;
            int planMaxStreak = 0;

            // The clone keeps startCal untouched while iter advances; the loop includes the end
            // date because both calendars sit on the same time of day after parsing.
            Calendar iter = (Calendar) startCal.clone();
            while (!iter.after(endCal)) {
                String dateStr = sdf.format(iter.getTime());
                boolean isActive = isPlanActiveOnDate(plan, dateStr);

                // Inactive days are skipped entirely, so a rest day between two completed days
                // does not break a streak.
                if (isActive) {
                    planTarget += plan.dailyCount;
                    PlanRecord record = recordMap.get(dateStr);
                    if (record != null) {
                        planChecked += record.completedCount;
                        // Example with dailyCount 2 and active Monday to Wednesday records of 2, 2
                        // and 1: fullDays is 2, the best streak is 2 (reset on Wednesday), checked
                        // is 5 and target is 6, plus 2 for each further active day.
                        if (record.completedCount >= plan.dailyCount) {
                            fullDays++;
                            currentStreak++;
                            planMaxStreak = Math.max(planMaxStreak, currentStreak);
                        } else {
                            currentStreak = 0;
                        }
                    } else {
                        // 过去的日期但没有记录
                        if (dateStr.compareTo(todayStr) < 0) {
                            currentStreak = 0;
                        }
                    }
                }
                // Adding one DAY_OF_MONTH rolls over month and year ends, so the walk works for
                // week ranges that cross a month boundary.
                iter.add(Calendar.DAY_OF_MONTH, 1);
            }

            overallChecked += planChecked;
            overallTarget += planTarget;
            // The summary streak is the best single-plan streak, not a sum across plans.
            maxStreak = Math.max(maxStreak, planMaxStreak);

            statItems.add(new PlanStatAdapter.StatItem(plan, planChecked, planTarget, fullDays, planMaxStreak));
        }

        // 总打卡率
        int checkRate = overallTarget > 0 ? (overallChecked * 100 / overallTarget) : 0;
        tvCheckRate.setText(checkRate + "%");
        tvChecked.setText(String.valueOf(overallChecked));
        tvTarget.setText(String.valueOf(overallTarget));
        tvMaxStreak.setText(String.valueOf(maxStreak));

        // 更新计划列表
        statAdapter.setItems(statItems);
        // An empty statItems list happens only when there are no plans, because every plan adds
        // exactly one item.
        if (statItems.isEmpty()) {
            rvList.setVisibility(View.GONE);
            tvNoPlan.setVisibility(View.VISIBLE);
        } else {
            rvList.setVisibility(View.VISIBLE);
            tvNoPlan.setVisibility(View.GONE);
        }

        // 保存当前日期范围
        currentStartDate = startDate;
        currentEndDate = endDate;

        // 更新周期显示
        updatePeriodLabel();

        // 更新概览
        updateOverview(allPlans, todayStr, startDate, endDate);

        // 更新打卡记录
        updateLogs(startDate, endDate, allPlans);
    }

    private void updatePeriodLabel() {
        // Week mode shows the year and week number, month mode shows the 1-based month, and year
        // mode shows the year alone, all with Chinese unit characters.
        switch (statType) {
            case 0:
                tvPeriod.setText(currentYear + "年 第" + currentWeekOfYear + "周");
                break;
            case 1:
                tvPeriod.setText(currentYear + "年" + (currentMonth + 1) + "月");
                break;
            case 2:
                tvPeriod.setText(currentYear + "年");
                break;
        }
    }

    // ==================== 概览 ====================

    private void updateOverview(List<Plan> allPlans, String todayStr, String startDate, String endDate) {
        // Old cards are removed first, otherwise each reload would append another full set below
        // the previous one.
        llOverview.removeAllViews();

        // Each mode sets its own heading and then builds one card per plan with a layout that fits
        // its range.
        switch (statType) {
            case 0:
                tvOverviewLabel.setText("周打卡情况");
                buildWeekOverview(allPlans, todayStr);
                break;
            case 1:
                tvOverviewLabel.setText("月打卡情况");
                buildMonthOverview(allPlans, todayStr, startDate, endDate);
                break;
            case 2:
                tvOverviewLabel.setText("年打卡情况");
                buildYearOverview(allPlans, todayStr, startDate, endDate);
                break;
        }
    }

    private void buildWeekOverview(List<Plan> allPlans, String todayStr) {
        // Column labels run from Monday to Sunday, matching the order of dates returned by
        // getWeekDates.
        String[] weekDayNames = {"一", "二", "三", "四", "五", "六", "日"};

        // Seven yyyy-MM-dd strings for the selected week, index 0 being Monday.
        String[] weekStartEnd = getWeekDates();

        for (Plan plan : allPlans) {
            int checked = 0;
            int total = 0;
            // Counts days, not completions: total is the number of active days in the week and
            // checked is how many of them reached dailyCount. Unlike the month and year cards,
            // this queries the DAO once per active day.
            for (int i = 0; i < 7; i++) {
                if (isPlanActiveOnDate(plan, weekStartEnd[i])) {
                    total++;
                    PlanRecord record = WheelDatabase.getInstance(mContext).planDao()
                            .getRecordByPlanAndDate(plan.id, weekStartEnd[i]);
                    if (record != null && record.completedCount >= plan.dailyCount) {
                        checked++;
                    }
                }
            }

            LinearLayout card = new LinearLayout(mContext);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setBackgroundResource(R.drawable.bg_plan_log_item);
            LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            cp.bottomMargin = dp(8);
            card.setLayoutParams(cp);
            card.setPadding(dp(12), dp(12), dp(12), dp(12));

            // 标题行
            LinearLayout titleRow = new LinearLayout(mContext);
            titleRow.setOrientation(LinearLayout.HORIZONTAL);
            titleRow.setGravity(Gravity.CENTER_VERTICAL);

            ImageView icon = new ImageView(mContext);
            icon.setImageResource(PlanIconUtil.getIconRes(plan.icon));
            icon.setLayoutParams(new LinearLayout.LayoutParams(dp(24), dp(24)));
            titleRow.addView(icon);

            TextView tvTitle = new TextView(mContext);
            tvTitle.setText(plan.title);
            tvTitle.setTextSize(14);
            tvTitle.setTextColor(getResources().getColor(R.color.common_color_333333));
            tvTitle.setTypeface(null, Typeface.BOLD);
            // Width 0 with weight 1 lets the title take all leftover space, so the count text is
            // pushed against the right edge.
            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            tp.leftMargin = dp(8);
            tvTitle.setLayoutParams(tp);
            titleRow.addView(tvTitle);

            TextView tvCount = new TextView(mContext);
            tvCount.setText(checked + "/" + total);
            tvCount.setTextSize(12);
            tvCount.setTextColor(getResources().getColor(R.color.common_color_4A80F9));
            tvCount.setTypeface(null, Typeface.BOLD);
            titleRow.addView(tvCount);
            card.addView(titleRow);

            // 星期行
            LinearLayout dayNameRow = new LinearLayout(mContext);
            dayNameRow.setOrientation(LinearLayout.HORIZONTAL);
            dayNameRow.setPadding(0, dp(8), 0, 0);
            for (String name : weekDayNames) {
                TextView tvName = new TextView(mContext);
                tvName.setText(name);
                tvName.setTextSize(11);
                tvName.setTextColor(getResources().getColor(R.color.common_color_999999));
                tvName.setGravity(Gravity.CENTER);
                // This local variable named dp does not clash with the dp(int) method, because
                // Java keeps variable and method names separate.
                LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                tvName.setLayoutParams(dp);
                dayNameRow.addView(tvName);
            }
            card.addView(dayNameRow);

            // 状态行
            LinearLayout dayStatusRow = new LinearLayout(mContext);
            dayStatusRow.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < 7; i++) {
                LinearLayout dayCell = new LinearLayout(mContext);
                dayCell.setOrientation(LinearLayout.VERTICAL);
                dayCell.setLayoutParams(new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                dayCell.setGravity(Gravity.CENTER);

                ImageView iv = new ImageView(mContext);
                LinearLayout.LayoutParams ivp = new LinearLayout.LayoutParams(
                        dp(20), dp(20));
                ivp.gravity = Gravity.CENTER;
                iv.setLayoutParams(ivp);

                // Icon rules: an inactive day is shown as unavailable, a fulfilled day as checked,
                // an unfulfilled past day as missed, and an unfulfilled today or future day as
                // unavailable again. A partly completed past day therefore counts as missed.
                if (!isPlanActiveOnDate(plan, weekStartEnd[i])) {
                    iv.setImageResource(R.drawable.plan_stat_unavailable);
                } else {
                    // This queries the same record a second time, after the counting loop above
                    // already fetched it.
                    PlanRecord record = WheelDatabase.getInstance(mContext).planDao()
                            .getRecordByPlanAndDate(plan.id, weekStartEnd[i]);
                    if (record != null && record.completedCount >= plan.dailyCount) {
                        iv.setImageResource(R.drawable.plan_stat_checked);
                    } else if (weekStartEnd[i].compareTo(todayStr) < 0) {
                        iv.setImageResource(R.drawable.plan_stat_missed);
                    } else {
                        iv.setImageResource(R.drawable.plan_stat_unavailable);
                    }
                }
                dayCell.addView(iv);
                dayStatusRow.addView(dayCell);
            }
            card.addView(dayStatusRow);

            llOverview.addView(card);
        }

        // The empty message appears only when there are no plans, because the loop above then adds
        // no card.
        if (allPlans.isEmpty()) {
            TextView tvEmpty = new TextView(mContext);
            tvEmpty.setText("暂无计划打卡情况");
            tvEmpty.setTextSize(13);
            tvEmpty.setTextColor(getResources().getColor(R.color.common_color_999999));
            tvEmpty.setGravity(Gravity.CENTER);
            tvEmpty.setPadding(0, dp(16), 0, dp(16));
            llOverview.addView(tvEmpty);
        }
    }

    private void buildMonthOverview(List<Plan> allPlans, String todayStr, String startDate, String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        for (Plan plan : allPlans) {
            // The whole month's records are fetched once per plan and looked up by date, rather
            // than queried day by day as in the week card.
            List<PlanRecord> records = WheelDatabase.getInstance(mContext).planDao()
                    .getRecordsByPlanAndDateRange(plan.id, startDate, endDate);
            Map<String, PlanRecord> recordMap = new HashMap<>();
            for (PlanRecord r : records) {
                recordMap.put(r.date, r);
            }

            Calendar startCal = Calendar.getInstance();
            // A parse failure replaces the calendar with one set to now.
            try { startCal.setTime(sdf.parse(startDate)); } catch (Exception e) { startCal = Calendar.getInstance(); }
            Calendar endCal = Calendar.getInstance();
            try { endCal.setTime(sdf.parse(endDate)); } catch (Exception e) { endCal = Calendar.getInstance(); }

            int checkedDays = 0;
            int totalDays = 0;
            Calendar iter = (Calendar) startCal.clone();
            while (!iter.after(endCal)) {
                String dateStr = sdf.format(iter.getTime());
                if (isPlanActiveOnDate(plan, dateStr)) {
                    totalDays++;
                    PlanRecord record = recordMap.get(dateStr);
                    if (record != null && record.completedCount >= plan.dailyCount) {
                        checkedDays++;
                    }
                }
                iter.add(Calendar.DAY_OF_MONTH, 1);
            }

            // This rate counts full days, not completions; for example, 20 fulfilled days out of
            // 30 active days gives 66%, so it can differ from the summary rate.
            int rate = totalDays > 0 ? (checkedDays * 100 / totalDays) : 0;

            LinearLayout card = new LinearLayout(mContext);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setBackgroundResource(R.drawable.bg_plan_log_item);
            LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            cp.bottomMargin = dp(8);
            card.setLayoutParams(cp);
            card.setPadding(dp(12), dp(12), dp(12), dp(12));

            // 标题行
            LinearLayout titleRow = new LinearLayout(mContext);
            titleRow.setOrientation(LinearLayout.HORIZONTAL);
            titleRow.setGravity(Gravity.CENTER_VERTICAL);

            ImageView icon = new ImageView(mContext);
            icon.setImageResource(PlanIconUtil.getIconRes(plan.icon));
            icon.setLayoutParams(new LinearLayout.LayoutParams(dp(24), dp(24)));
            titleRow.addView(icon);

            TextView tvTitle = new TextView(mContext);
            tvTitle.setText(plan.title);
            tvTitle.setTextSize(14);
            tvTitle.setTextColor(getResources().getColor(R.color.common_color_333333));
            tvTitle.setTypeface(null, Typeface.BOLD);
            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            tp.leftMargin = dp(8);
            tvTitle.setLayoutParams(tp);
            titleRow.addView(tvTitle);

            TextView tvRate = new TextView(mContext);
            tvRate.setText(rate + "% · " + checkedDays + "/" + totalDays + "天");
            tvRate.setTextSize(12);
            tvRate.setTextColor(getResources().getColor(R.color.common_color_4A80F9));
            tvRate.setTypeface(null, Typeface.BOLD);
            titleRow.addView(tvRate);
            card.addView(titleRow);

            // 日历网格 - 星期标题
            String[] headers = {"一", "二", "三", "四", "五", "六", "日"};
            LinearLayout headerRow = new LinearLayout(mContext);
            headerRow.setOrientation(LinearLayout.HORIZONTAL);
            headerRow.setPadding(0, dp(6), 0, 0);
            for (String h : headers) {
                TextView tvH = new TextView(mContext);
                tvH.setText(h);
                tvH.setTextSize(10);
                tvH.setTextColor(getResources().getColor(R.color.common_color_999999));
                tvH.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams hp = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                tvH.setLayoutParams(hp);
                headerRow.addView(tvH);
            }
            card.addView(headerRow);

            // 日历网格
            Calendar calStart = Calendar.getInstance();
            // Day 1 of the selected month fixes both the number of cells and the weekday of the
            // first cell.
            calStart.set(currentYear, currentMonth, 1);
            int lastDay = calStart.getActualMaximum(Calendar.DAY_OF_MONTH);
            int firstDayOfWeek = calStart.get(Calendar.DAY_OF_WEEK);
            // Number of blank cells before day 1 in a Monday-first row: Monday gives 0, Tuesday
            // gives 1, and Sunday gives 6.
            int startOffset = (firstDayOfWeek == Calendar.SUNDAY) ? 6 : (firstDayOfWeek - 2);

            LinearLayout gridRow = new LinearLayout(mContext);
            gridRow.setOrientation(LinearLayout.HORIZONTAL);

            for (int i = 0; i < startOffset; i++) {
                View empty = new View(mContext);
                empty.setLayoutParams(new LinearLayout.LayoutParams(0, dp(14), 1));
                gridRow.addView(empty);
            }

            for (int d = 1; d <= lastDay; d++) {
                // pos is the column of day d; for example, with startOffset 2, day 6 lands in
                // column 0, so the row holding the two blanks and days 1 to 5 is added and a new
                // row begins.
                int pos = (startOffset + d - 1) % 7;
                if (pos == 0 && d > 1) {
                    card.addView(gridRow);
                    gridRow = new LinearLayout(mContext);
                    gridRow.setOrientation(LinearLayout.HORIZONTAL);
                }

                // Built in the same zero-padded form that sdf produces, so the string matches both
                // the recordMap keys and todayStr comparisons.
                String dateStr = String.format("%04d-%02d-%02d", currentYear, currentMonth + 1, d);
                boolean isActive = isPlanActiveOnDate(plan, dateStr);

                ImageView dayIcon = new ImageView(mContext);
                LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(
                        0, dp(14), 1);
                dayIcon.setLayoutParams(dp);
                dayIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                if (!isActive) {
                    dayIcon.setImageResource(R.drawable.plan_stat_unavailable);
                } else {
                    PlanRecord record = recordMap.get(dateStr);
                    if (record != null && record.completedCount >= plan.dailyCount) {
                        dayIcon.setImageResource(R.drawable.plan_stat_checked);
                    } else if (dateStr.compareTo(todayStr) < 0) {
                        dayIcon.setImageResource(R.drawable.plan_stat_missed);
                    } else {
                        dayIcon.setImageResource(R.drawable.plan_stat_unavailable);
                    }
                }
                gridRow.addView(dayIcon);
            }

            // The last row, which may be partial, is added after the loop because the wrap check
            // only fires when a new row starts.
            card.addView(gridRow);
            llOverview.addView(card);
        }

        if (allPlans.isEmpty()) {
            TextView tvEmpty = new TextView(mContext);
            tvEmpty.setText("暂无计划打卡情况");
            tvEmpty.setTextSize(13);
            tvEmpty.setTextColor(getResources().getColor(R.color.common_color_999999));
            tvEmpty.setGravity(Gravity.CENTER);
            tvEmpty.setPadding(0, dp(16), 0, dp(16));
            llOverview.addView(tvEmpty);
        }
    }

    private void buildYearOverview(List<Plan> allPlans, String todayStr, String startDate, String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // Same day walk and rate as the month card, but over the whole year, followed by one row
        // of day icons per month.
        for (Plan plan : allPlans) {
            List<PlanRecord> records = WheelDatabase.getInstance(mContext).planDao()
                    .getRecordsByPlanAndDateRange(plan.id, startDate, endDate);
            Map<String, PlanRecord> recordMap = new HashMap<>();
            for (PlanRecord r : records) {
                recordMap.put(r.date, r);
            }

            Calendar startCal = Calendar.getInstance();
            try { startCal.setTime(sdf.parse(startDate)); } catch (Exception e) { startCal = Calendar.getInstance(); }
            Calendar endCal = Calendar.getInstance();
            try { endCal.setTime(sdf.parse(endDate)); } catch (Exception e) { endCal = Calendar.getInstance(); }

            int checkedDays = 0;
            int totalDays = 0;
            Calendar iter = (Calendar) startCal.clone();
            while (!iter.after(endCal)) {
                String dateStr = sdf.format(iter.getTime());
                if (isPlanActiveOnDate(plan, dateStr)) {
                    totalDays++;
                    PlanRecord record = recordMap.get(dateStr);
                    if (record != null && record.completedCount >= plan.dailyCount) {
                        checkedDays++;
                    }
                }
                iter.add(Calendar.DAY_OF_MONTH, 1);
            }

            int rate = totalDays > 0 ? (checkedDays * 100 / totalDays) : 0;

            LinearLayout card = new LinearLayout(mContext);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setBackgroundResource(R.drawable.bg_plan_log_item);
            LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            cp.bottomMargin = dp(8);
            card.setLayoutParams(cp);
            card.setPadding(dp(12), dp(12), dp(12), dp(12));

            // 标题行
            LinearLayout titleRow = new LinearLayout(mContext);
            titleRow.setOrientation(LinearLayout.HORIZONTAL);
            titleRow.setGravity(Gravity.CENTER_VERTICAL);

            ImageView icon = new ImageView(mContext);
            icon.setImageResource(PlanIconUtil.getIconRes(plan.icon));
            icon.setLayoutParams(new LinearLayout.LayoutParams(dp(24), dp(24)));
            titleRow.addView(icon);

            TextView tvTitle = new TextView(mContext);
            tvTitle.setText(plan.title);
            tvTitle.setTextSize(14);
            tvTitle.setTextColor(getResources().getColor(R.color.common_color_333333));
            tvTitle.setTypeface(null, Typeface.BOLD);
            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            tp.leftMargin = dp(8);
            tvTitle.setLayoutParams(tp);
            titleRow.addView(tvTitle);

            TextView tvRate = new TextView(mContext);
            tvRate.setText(rate + "% · " + checkedDays + "/" + totalDays + "天");
            tvRate.setTextSize(12);
            tvRate.setTextColor(getResources().getColor(R.color.common_color_4A80F9));
            tvRate.setTypeface(null, Typeface.BOLD);
            titleRow.addView(tvRate);
            card.addView(titleRow);

            // 每月一行
            for (int m = 0; m < 12; m++) {
                LinearLayout monthRow = new LinearLayout(mContext);
                monthRow.setOrientation(LinearLayout.HORIZONTAL);
                monthRow.setPadding(0, dp(4), 0, 0);

                TextView tvMonth = new TextView(mContext);
                tvMonth.setText((m + 1) + "月");
                tvMonth.setTextSize(10);
                tvMonth.setTextColor(getResources().getColor(R.color.common_color_666666));
                tvMonth.setGravity(Gravity.CENTER);
                tvMonth.setPadding(0, 0, dp(4), 0);
                LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(
                        dp(28), LinearLayout.LayoutParams.WRAP_CONTENT);
                mlp.gravity = Gravity.CENTER_VERTICAL;
                tvMonth.setLayoutParams(mlp);
                monthRow.addView(tvMonth);

                Calendar monthCal = Calendar.getInstance();
                // Setting day 1 gives each month its real length; for example, month index 1
                // yields 28 or 29 cells.
                monthCal.set(currentYear, m, 1);
                int daysInMonth = monthCal.getActualMaximum(Calendar.DAY_OF_MONTH);

                LinearLayout daysRow = new LinearLayout(mContext);
                daysRow.setOrientation(LinearLayout.HORIZONTAL);
                // The day icons inside each row share the width by weight, so months with 28 and
                // with 31 days span the same width, with slightly different cell sizes.
                daysRow.setLayoutParams(new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

                for (int d = 1; d <= daysInMonth; d++) {
                    // Dates are rebuilt from currentYear, m and d in the yyyy-MM-dd form, so
                    // lookups hit the same recordMap keys used for the rate.
                    String dateStr = String.format("%04d-%02d-%02d", currentYear, m + 1, d);
                    boolean isActive = isPlanActiveOnDate(plan, dateStr);

                    ImageView dayIcon = new ImageView(mContext);
                    LinearLayout.LayoutParams dp2 = new LinearLayout.LayoutParams(
                            0, dp(10), 1);
                    dayIcon.setLayoutParams(dp2);
                    dayIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                    if (!isActive) {
                        dayIcon.setImageResource(R.drawable.plan_stat_unavailable);
                    } else {
                        PlanRecord record = recordMap.get(dateStr);
                        if (record != null && record.completedCount >= plan.dailyCount) {
                            dayIcon.setImageResource(R.drawable.plan_stat_checked);
                        } else if (dateStr.compareTo(todayStr) < 0) {
                            dayIcon.setImageResource(R.drawable.plan_stat_missed);
                        } else {
                            dayIcon.setImageResource(R.drawable.plan_stat_unavailable);
                        }
                    }
                    daysRow.addView(dayIcon);
                }
                monthRow.addView(daysRow);
                card.addView(monthRow);
            }

            llOverview.addView(card);
        }

        if (allPlans.isEmpty()) {
            TextView tvEmpty = new TextView(mContext);
            tvEmpty.setText("暂无计划打卡情况");
            tvEmpty.setTextSize(13);
            tvEmpty.setTextColor(getResources().getColor(R.color.common_color_999999));
            tvEmpty.setGravity(Gravity.CENTER);
            tvEmpty.setPadding(0, dp(16), 0, dp(16));
            llOverview.addView(tvEmpty);
        }
    }

    // ==================== 打卡记录 ====================

    private void updateLogs(String startDate, String endDate, List<Plan> allPlans) {
        // 收集所有有记录的数据
        List<PlanRecord> allRecords = new ArrayList<>();
        // Maps plan id to Plan so the log adapter can show each record's plan.
        Map<Long, Plan> planMap = new HashMap<>();
        for (Plan p : allPlans) {
            planMap.put(p.id, p);
        }

        for (Plan plan : allPlans) {
            List<PlanRecord> records = WheelDatabase.getInstance(mContext).planDao()
                    .getRecordsByPlanAndDateRange(plan.id, startDate, endDate);
            for (PlanRecord r : records) {
                // A record is kept only if it shows progress or carries a non-empty note; empty
                // placeholder records stay out of the log.
                if (r.completedCount > 0 || (r.note != null && !r.note.isEmpty())) {
                    allRecords.add(r);
                }
            }
        }

        // 按创建时间倒序排列
        for (int i = 0; i < allRecords.size(); i++) {
            for (int j = i + 1; j < allRecords.size(); j++) {
                if (allRecords.get(i).createdAt < allRecords.get(j).createdAt) {
                    PlanRecord tmp = allRecords.get(i);
                    allRecords.set(i, allRecords.get(j));
                    allRecords.set(j, tmp);
                }
            }
        }

        if (allRecords.isEmpty()) {
            rvLogs.setVisibility(View.GONE);
            tvNoLog.setVisibility(View.VISIBLE);
            tvViewAll.setVisibility(View.GONE);
        } else {
            rvLogs.setVisibility(View.VISIBLE);
            tvNoLog.setVisibility(View.GONE);
            // 最多显示10条
            List<PlanRecord> displayRecords = allRecords.size() > 10 ? allRecords.subList(0, 10) : allRecords;
            logAdapter.setRecords(displayRecords, planMap);
            // "View all" appears only when records were cut off.
            tvViewAll.setVisibility(allRecords.size() > 10 ? View.VISIBLE : View.GONE);
        }
    }

    // ==================== 概览辅助 ====================

    private String[] getWeekDates() {
        String[] dates = new String[7];
        // Sets the year and week on a calendar that starts from today, then moves from whatever
        // weekday the resolved date falls on back to Monday.
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(4);
        cal.set(Calendar.YEAR, currentYear);
        cal.set(Calendar.WEEK_OF_YEAR, currentWeekOfYear);

        int dow = cal.get(Calendar.DAY_OF_WEEK);
        // Monday is 2 in Calendar, so a Thursday (5) gives offset -3 and a Sunday (1) gives -6,
        // landing on the Monday of the same Monday-first week.
        int offset = (dow == Calendar.SUNDAY) ? -6 : (Calendar.MONDAY - dow);
        cal.add(Calendar.DAY_OF_MONTH, offset);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Seven consecutive dates from Monday to Sunday; adding days rolls across month and year
        // ends.
        for (int i = 0; i < 7; i++) {
            dates[i] = sdf.format(cal.getTime());
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /**
     * Uses the same steps as the first date of getWeekDates, so the stat range and the week card
     * agree.
     */
    private String getWeekStartDate() {
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(4);
        cal.set(Calendar.YEAR, currentYear);
        cal.set(Calendar.WEEK_OF_YEAR, currentWeekOfYear);
        int dow = cal.get(Calendar.DAY_OF_WEEK);
        int offset = (dow == Calendar.SUNDAY) ? -6 : (Calendar.MONDAY - dow);
        cal.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    private String getWeekEndDate() {
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(4);
        cal.set(Calendar.YEAR, currentYear);
        cal.set(Calendar.WEEK_OF_YEAR, currentWeekOfYear);
        int dow = cal.get(Calendar.DAY_OF_WEEK);
        int offset = (dow == Calendar.SUNDAY) ? -6 : (Calendar.MONDAY - dow);
        // offset + 6 lands on the Sunday six days after the Monday from getWeekStartDate.
        cal.add(Calendar.DAY_OF_MONTH, offset + 6);
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    /**
     * Decides whether a plan is due on a yyyy-MM-dd date: outside the plan's start or end date it
     * is not due, and otherwise repeatType picks the rule.
     */
    private boolean isPlanActiveOnDate(Plan plan, String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(date));

            // String comparison works because both sides are zero-padded yyyy-MM-dd; a null
            // startDate sets no lower bound.
            if (plan.startDate != null && date.compareTo(plan.startDate) < 0) return false;
            // When noEndDate is set, endDate is ignored even if it holds a value.
            if (!plan.noEndDate && plan.endDate != null && date.compareTo(plan.endDate) > 0) return false;

            int dow = cal.get(Calendar.DAY_OF_WEEK);
            // Converts Calendar's Sunday-first numbering to a Monday-first index: Monday 0 through
            // Sunday 6.
            int dayIndex = (dow == Calendar.SUNDAY) ? 6 : (dow - 2);

            switch (plan.repeatType) {
                case 1: // 按星期重复
                    // repeatValue lists weekday indexes separated by commas; for example, "0,2,4"
                    // means Monday, Wednesday and Friday. An empty or null list makes every day
                    // active.
                    if (plan.repeatValue != null && !plan.repeatValue.isEmpty()) {
                        for (String d : plan.repeatValue.split(",")) {
                            if (!d.isEmpty() && Integer.parseInt(d) == dayIndex) return true;
                        }
                        return false;
                    }
                    return true;
                case 3: // 按每月日期重复
                    int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
                    // Here repeatValue lists days of the month; for example, "1,15" matches the
                    // 1st and the 15th, and a day missing from a short month is simply never
                    // matched.
                    if (plan.repeatValue != null && !plan.repeatValue.isEmpty()) {
                        for (String d : plan.repeatValue.split(",")) {
                            if (!d.isEmpty() && Integer.parseInt(d) == dayOfMonth) return true;
                        }
                        return false;
                    }
                    return true;
                // Any other repeatType counts every day between the plan's start and end as
                // active.
                default:
                    return true;
            }
        } catch (Exception e) {
            // Any failure, such as a date that cannot be parsed or a repeat entry that is not a
            // plain integer, is logged and the day is treated as active.
            e.printStackTrace();
            return true;
        }
    }

    private int dp(int dp) {
        // Converts dp to pixels and rounds to the nearest integer by adding 0.5 before truncating;
        // for example, density 1.5 with 9 dp gives 13.5 + 0.5 = 14.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void startActivity(Context context) {
        // Opens the screen with no extras, so it always starts on the week tab for the current
        // week.
        ActivityLauncher.start(context, PlanStatActivity.class);
    }

    private void openPlanDetail(PlanStatAdapter.StatItem item, int pos) {
        // Only the plan id is passed to the detail screen.
        PlanDetailActivity.startActivity(mContext, item.plan.id);
    }
}
