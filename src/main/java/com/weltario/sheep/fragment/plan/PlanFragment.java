/*
 * Shows a week strip and the plans that apply to the selected day, and lets the user move between
 * weeks, check in on a plan and open the plan screens. initWeekDays builds the seven days and sets
 * selectedDate. loadPlanList then reads all plans from the local database and keeps those that
 * isPlanActiveOnDate accepts for that date. It attaches each plan's record for the day and shows
 * the results twenty at a time through loadPage. selectedDate, weekOffset and the two item lists
 * are shared by these steps, so every week or day change updates selectedDate before loadPlanList
 * runs. Check-ins write a record for selectedDate and then reload the list.
 */
package com.weltario.sheep.fragment.plan;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.fragment.AbsTemplateTitleBarFragment;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;

import com.lxj.xpopup.XPopup;
import com.weltario.sheep.R;
import com.weltario.sheep.activity.plan.CreatePlanActivity;
import com.weltario.sheep.activity.plan.PlanDetailActivity;
import com.weltario.sheep.activity.plan.PlanFocusActivity;
import com.weltario.sheep.activity.plan.PlanSettingsActivity;
import com.weltario.sheep.activity.plan.PlanStatActivity;
import com.weltario.sheep.activity.plan.PlanStatusActivity;
import com.weltario.sheep.adapter.plan.PlanListAdapter;
import com.weltario.sheep.adapter.plan.WeekDayAdapter;
import com.weltario.sheep.db.PlanDao;
import com.weltario.sheep.db.WheelDatabase;
import com.weltario.sheep.entity.plan.Plan;
import com.weltario.sheep.entity.plan.PlanRecord;
import com.weltario.sheep.widget.dialog.PlanCheckInDialogView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 计划 Fragment
 */
public class PlanFragment extends AbsTemplateTitleBarFragment {

    @BindView(R.id.iv_today)
    public ImageView ivToday;
    @BindView(R.id.rv_week)
    public RecyclerView rvWeek;
    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;
    @BindView(R.id.rv_list)
    public RecyclerView rvList;

    private WeekDayAdapter weekDayAdapter;
    private PlanListAdapter planListAdapter;
    /**
     * The seven items of the shown week, Monday first, rebuilt by initWeekDays.
     */
    private List<WeekDayAdapter.WeekDayItem> weekDayItems = new ArrayList<>();
    /**
     * allPlanItems holds every plan active on selectedDate. displayPlanItems is the part of it
     * shown so far, grown one page at a time.
     */
    private List<PlanListAdapter.PlanItem> allPlanItems = new ArrayList<>();   // 全量数据
    private List<PlanListAdapter.PlanItem> displayPlanItems = new ArrayList<>(); // 当前显示数据
    /**
     * The date as yyyy-MM-dd. It both filters the plans and serves as the lookup key for check-in
     * records.
     */
    private String selectedDate;
    private int pageSize = 20;
    /**
     * Index of the next page to copy into displayPlanItems; each list reload resets it to 0.
     */
    private int pageNum = 0;
    /**
     * Number of weeks away from the current one: 0 is this week, -1 last week, 1 next week.
     */
    private int weekOffset = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // 适配顶部状态栏
        View view = getView();
        if (view != null) {
            View topBar = view.findViewById(R.id.title_bar);
            if (topBar != null) {
                // Adds the system status bar height to the title bar's top margin. If the platform
                // dimen is not found, the resource id is 0 and nothing is added. The cast requires
                // the title bar's parent to use margin layout params.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topBar.getLayoutParams();
                // 获取状态栏高度
                int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = 0;
                if (resourceId > 0) {
                    statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
                }
                // 只给 title_bar 设 topMargin
                lp.topMargin += statusBarHeight;
                topBar.setLayoutParams(lp);
            }
        }
        // Starts on today, formatted the same way as the week items' fullDate so that string
        // comparisons between them work.
        selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());

        // 初始化星期适配器（7列均分）
        weekDayAdapter = new WeekDayAdapter(mContext);
        // Seven equal columns, one per day of the week.
        GridLayoutManager weekLayoutManager = new GridLayoutManager(mContext, 7);
        rvWeek.setLayoutManager(weekLayoutManager);
        rvWeek.setAdapter(weekDayAdapter);
        weekDayAdapter.setOnWeekDayClickListener((item, position) -> onWeekDaySelected(item, position));

        // 初始化计划列表适配器
        planListAdapter = new PlanListAdapter(mContext);
        LinearLayoutManager listLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rvList.setLayoutManager(listLayoutManager);
        rvList.setAdapter(planListAdapter);
        // Loads the next page only when scrolling down and the list can no longer scroll further.
        // The size check stops further calls once every item is displayed.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 滑到底部时加载下一页
                if (dy > 0 && !recyclerView.canScrollVertically(1)
                        && displayPlanItems.size() < allPlanItems.size()) {
                    loadPage();
                }
            }
        });
        planListAdapter.setOnPlanItemClickListener(new PlanListAdapter.OnPlanItemClickListener() {
            @Override
            public void onPlanClick(PlanListAdapter.PlanItem item, int position) {
                PlanDetailActivity.startActivity(mContext, item.plan.id);
            }

            @Override
            public void onStatusClick(PlanListAdapter.PlanItem item, int position) {
                handlePlanCheckIn(item);
            }
        });

        // 加载本周日期
        initWeekDays();

        // 确保早睡打卡默认计划存在
        ensureDefaultPlan();
    }

    /**
     * 确保默认的"早睡打卡"计划存在
     */
    private void ensureDefaultPlan() {
        // Inserts the early-sleep plan only when getDefaultPlan finds none, so repeated initData
        // calls add no duplicates. The new plan repeats weekly on all of 0 to 6 (Monday to Sunday
        // in isPlanActiveOnDate's numbering), starts today, has no end date and needs one check-in
        // a day.
        PlanDao planDao = WheelDatabase.getInstance(mContext).planDao();
        Plan defaultPlan = planDao.getDefaultPlan();
        if (defaultPlan != null) {
            return; // 默认计划已存在
        }
        // 创建默认计划
        Plan plan = new Plan();
        plan.title = "早睡打卡";
        plan.icon = "early_sleep";
        plan.repeatType = 1;
        plan.repeatValue = "0,1,2,3,4,5,6"; // 每天都执行
        plan.startDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        plan.endDate = null;
        plan.noEndDate = true;  // 结束日期默认值：永远
        plan.dailyCount = 1;
        plan.focusMode = false;
        plan.focusDuration = 0;
        plan.remindEnabled = false;
        plan.remindTime = "22:00";
        plan.isDefault = true;
        planDao.insertPlan(plan);
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public int getChildViewLayoutRes() {
        return R.layout.fragment_plan;
    }

    /**
     * 点击状态区域处理打卡逻辑
     */
    private void handlePlanCheckIn(PlanListAdapter.PlanItem item) {
        // Items with status 2 ignore taps on the status area.
        if (item.status == 2) {
            // 状态为 2 时不处理
            return;
        }
        Plan plan = item.plan;
        // Focus-mode plans are checked in on the focus screen for selectedDate, not here.
        if (plan.focusMode) {
            // 专注模式：跳转到专注界面
            PlanFocusActivity.startActivity(mContext, plan.id, selectedDate);
        } else {
            // 简单打卡模式：直接打卡
            doSimpleCheckIn(item);
        }
    }

    /**
     * 简单打卡模式：点击就打卡 +1
     */
    private void doSimpleCheckIn(PlanListAdapter.PlanItem item) {
        // 弹出打卡弹窗让用户确认备注
        PlanCheckInDialogView checkInDialog = new PlanCheckInDialogView(mContext, item.plan.title);
        // Both dialog buttons count a check-in. Cancel stores the default note; submit stores the
        // entered note, or the default when the note is null or empty. Each reads the record for
        // this plan and selectedDate, creating one with zero counts if none exists, adds one to
        // completedCount, saves it and reloads the list.
        checkInDialog.setOnClickSubmitListener(new PlanCheckInDialogView.SubmitListener() {
            @Override
            public void onCancel() {
                // 不填写备注，直接累加一次
                PlanDao planDao = WheelDatabase.getInstance(mContext).planDao();
                PlanRecord record = planDao.getRecordByPlanAndDate(item.plan.id, selectedDate);
                if (record == null) {
                    record = new PlanRecord();
                    record.planId = item.plan.id;
                    record.date = selectedDate;
                    record.completedCount = 0;
                    record.focusSeconds = 0;
                }
                // An existing record with 2 completions becomes 3; a newly created one becomes 1.
                record.completedCount += 1;
                record.note = "打卡成功";
                planDao.insertRecord(record);
                // The reload rebuilds the items so the tapped plan shows its new count.
                loadPlanList(); // 刷新列表
            }

            @Override
            public void onSubmit(String note) {
                PlanDao planDao = WheelDatabase.getInstance(mContext).planDao();
                PlanRecord record = planDao.getRecordByPlanAndDate(item.plan.id, selectedDate);
                if (record == null) {
                    record = new PlanRecord();
                    record.planId = item.plan.id;
                    record.date = selectedDate;
                    record.completedCount = 0;
                    record.focusSeconds = 0;
                }
                // 累加完成次数
                record.completedCount += 1;
                // 保存备注
                if (note != null && !note.isEmpty()) {
                    record.note = note;
                } else {
                    record.note = "打卡成功";
                }
                planDao.insertRecord(record);
                loadPlanList(); // 刷新列表
            }
        });
        new XPopup.Builder(mContext)
                .asCustom(checkInDialog)
                .show();
    }

    /**
     * Rebuilds the days from Monday to Sunday for the week that is weekOffset weeks from now. It
     * selects today in the current week and the Monday in any other week. It sets selectedDate and
     * the today button but does not reload the list, so callers follow it with loadPlanList.
     */
    private void initWeekDays() {
        weekDayItems.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, weekOffset * 7);
        // 找到本周周一
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday 1 and Monday 2, so Sunday steps back six days and any other day
        // steps back to Monday. On a Wednesday (4) this adds 2 - 4 = -2.
        int daysToMonday = dayOfWeek == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dayOfWeek;
        calendar.add(Calendar.DAY_OF_MONTH, daysToMonday);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String[] weekNames = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        Calendar today = Calendar.getInstance();
        String todayDate = dateFormat.format(today.getTime());
        int todayPosition = -1;
        for (int i = 0; i < 7; i++) {
            String fullDate = dateFormat.format(calendar.getTime());
            // Comparing formatted strings ignores the time of day.
            boolean isToday = fullDate.equals(todayDate);
            if (isToday) {
                todayPosition = i;
            }
            WeekDayAdapter.WeekDayItem item = new WeekDayAdapter.WeekDayItem(
                    weekNames[i],
                    String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)),
                    calendar.get(Calendar.DAY_OF_MONTH),
                    fullDate,
                    isToday
            );
            weekDayItems.add(item);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // todayPosition stays -1 when today is outside the built week, so the Monday branch runs.
        // The Monday branch also runs for any nonzero weekOffset.
        weekDayAdapter.setItems(weekDayItems);
        // 默认选中今天
        if (weekOffset == 0 && todayPosition >= 0) {
            weekDayAdapter.setSelectedPosition(todayPosition);
            selectedDate = todayDate;
        } else if (weekDayItems.size() > 0) {
            weekDayAdapter.setSelectedPosition(0);
            selectedDate = weekDayItems.get(0).fullDate;
        }
        // Runs after selectedDate is set, because it compares selectedDate with today.
        updateTodayButton();
    }

    /**
     * 判断某个计划在指定日期是否生效
     */
    private boolean isPlanActiveOnDate(Plan plan, String date) {
        // Dates are parsed as yyyy-MM-dd. A target date before startDate, or after endDate when
        // the plan has an end, is inactive. Any exception, such as a null or unparsable date or a
        // non-numeric repeat entry, makes the plan count as active.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar targetCal = Calendar.getInstance();
            // Parsed dates fall at midnight, so before and after compare whole days.
            targetCal.setTime(sdf.parse(date));

            // 检查日期范围
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(sdf.parse(plan.startDate));
            if (targetCal.before(startCal)) {
                return false;
            }
            // noEndDate takes precedence: a plan marked endless is never cut off, even if endDate
            // is set.
            if (!plan.noEndDate && plan.endDate != null) {
                Calendar endCal = Calendar.getInstance();
                endCal.setTime(sdf.parse(plan.endDate));
                if (targetCal.after(endCal)) {
                    return false;
                }
            }

            // 检查重复规则
            int dayOfWeek = targetCal.get(Calendar.DAY_OF_WEEK);
            // 转换：Calendar.SUNDAY=1..Calendar.SATURDAY=7 => 0(周一)..6(周日)
            int mappedDay = dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - 2;

            // The week day is mapped to 0 for Monday through 6 for Sunday, so Calendar's 4
            // (Wednesday) becomes 2 and 1 (Sunday) becomes 6. Type 1 matches that number against
            // the comma list in repeatValue, and type 3 matches the day of the month. With
            // repeatValue "1,15", a type 3 plan is active on the 15th but not the 16th. A null or
            // empty list matches every day, and any other type always matches.
            switch (plan.repeatType) {
                case 1:
                    // 按周重复
                    if (plan.repeatValue != null && !plan.repeatValue.isEmpty()) {
                        String[] days = plan.repeatValue.split(",");
                        for (String d : days) {
                            // Empty entries from stray commas are skipped, so "0,,2" still matches
                            // Monday and Wednesday.
                            if (!d.isEmpty() && Integer.parseInt(d) == mappedDay) {
                                return true;
                            }
                        }
                        return false;
                    }
                    return true;
                case 3:
                    // 按月重复（固定日）
                    int day = targetCal.get(Calendar.DAY_OF_MONTH);
                    if (plan.repeatValue != null && !plan.repeatValue.isEmpty()) {
                        String[] days = plan.repeatValue.split(",");
                        for (String d : days) {
                            if (!d.isEmpty() && Integer.parseInt(d) == day) {
                                return true;
                            }
                        }
                        return false;
                    }
                    return true;
                default:
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Updates selectedDate before updateTodayButton and loadPlanList, because both read it.
     */
    private void onWeekDaySelected(WeekDayAdapter.WeekDayItem item, int position) {
        this.selectedDate = item.fullDate;
        weekDayAdapter.setSelectedPosition(position);
        updateTodayButton();
        loadPlanList();
    }

    /**
     * 加载更多（简单分页）
     */
    private void loadPage() {
        // Copies the next pageSize items from allPlanItems into displayPlanItems. With 45 items,
        // the first call shows 0-19 and sets pageNum to 1, and the next call shows 20-39 and sets
        // it to 2. The third call shows 40-44; there end equals the size, so pageNum stays 2. The
        // scroll listener then stops calling because both lists have the same size.
        int start = pageNum * pageSize;
        int end = Math.min(start + pageSize, allPlanItems.size());
        for (int i = start; i < end; i++) {
            displayPlanItems.add(allPlanItems.get(i));
        }
        if (end < allPlanItems.size()) {
            pageNum++;
        }
        // The adapter receives the same growing list on every page.
        planListAdapter.setItems(displayPlanItems);
    }

    /**
     * Rebuilds both lists from scratch for selectedDate: it clears them, resets paging, keeps each
     * plan active that day with its record for the date, shows the first page, and switches
     * between the empty view and the list. A plan with no check-in that day gets a null record.
     * The method returns early while selectedDate is still null.
     */
    private void loadPlanList() {
        if (selectedDate == null) {
            return;
        }
        allPlanItems.clear();
        displayPlanItems.clear();
        pageNum = 0;
        PlanDao planDao = WheelDatabase.getInstance(mContext).planDao();
        List<Plan> plans = planDao.getAllPlans();
        for (Plan plan : plans) {
            if (!isPlanActiveOnDate(plan, selectedDate)) {
                continue;
            }
            PlanRecord record = WheelDatabase.getInstance(mContext).planDao()
                    .getRecordByPlanAndDate(plan.id, selectedDate);
            PlanListAdapter.PlanItem planItem = new PlanListAdapter.PlanItem(plan, record);
            allPlanItems.add(planItem);
        }
        // 加载第一页
        loadPage();
        // Visibility follows the full list, not the displayed page.
        llEmpty.setVisibility(allPlanItems.isEmpty() ? View.VISIBLE : View.GONE);
        rvList.setVisibility(allPlanItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the jump-to-today button only when selectedDate is a different day; selectedDate must
     * be non-null here.
     */
    private void updateTodayButton() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String todayDate = dateFormat.format(Calendar.getInstance().getTime());
        ivToday.setVisibility(selectedDate.equals(todayDate) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up plans and check-ins changed on the screens this
        // fragment opens.
        loadPlanList();
    }

    @OnClick({R.id.iv_clock_in, R.id.iv_settings, R.id.iv_stat, R.id.iv_status, R.id.iv_today, R.id.iv_next_week, R.id.iv_last_week})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clock_in:
                // 打卡按钮 -> 创建计划
                CreatePlanActivity.startActivity(mContext);
                break;
            case R.id.iv_settings:
                // 设置
                PlanSettingsActivity.startActivity(mContext);
                break;
            case R.id.iv_stat:
                // 统计
                PlanStatActivity.startActivity(mContext);
                break;
            case R.id.iv_status:
                // 状态
                PlanStatusActivity.startActivity(mContext);
                break;
            // Returns to the current week. initWeekDays then selects today, and the button is
            // hidden directly.
            case R.id.iv_today:
                // 跳转到今天
                weekOffset = 0;
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                selectedDate = dateFormat.format(Calendar.getInstance().getTime());
                initWeekDays();
                ivToday.setVisibility(View.GONE);
                loadPlanList();
                break;
            // Moving a week forward or back lands on that week's Monday, or on today when back at
            // the current week, before the list reloads.
            case R.id.iv_next_week:
                // 下一周
                weekOffset++;
                initWeekDays();
                loadPlanList();
                break;
            case R.id.iv_last_week:
                // 上一周
                weekOffset--;
                initWeekDays();
                loadPlanList();
                break;
            default:
                break;
        }
    }

    @Override
    public void lazyLoad() {
        // Reloads without checking any base-class flags, so every lazy-load call rebuilds the
        // list.
        loadPlanList();
    }
}
