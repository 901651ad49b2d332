/*
 * Lets a user create a new plan or edit a stored one: its icon, an optional focus duration, a
 * weekly or monthly repeat rule, a date range, a daily check-in count and an optional reminder
 * mirrored into the system calendar. initView wires the views, and when the launching intent
 * carries a positive planId, loadPlanData copies the stored plan into the activity fields. Click
 * handlers and pickers then change those fields. savePlan turns the fields into a Plan and a
 * PlanReminder and writes them through PlanDao. When calendar permission is missing, the page
 * stays open, and onRequestPermissionsResult, guided by planIdForReminder, adds the calendar
 * events and then closes it.
 */
package com.weltario.sheep.activity.plan;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;

import cn.valbefen.androidlib.R;
import com.weltario.sheep.adapter.plan.PlanIconAdapter;
import com.weltario.sheep.db.PlanDao;
import com.weltario.sheep.db.WheelDatabase;
import com.weltario.sheep.entity.plan.Plan;
import com.weltario.sheep.entity.plan.PlanReminder;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.utils.PlanIconUtil;
import com.weltario.sheep.utils.PlanReminderUtil;
import com.weltario.sheep.widget.view.CustomerToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.ActivityLauncher;

/**
 * 创建/编辑任务页面
 * 支持周期任务配置：每周固定/随机、每月固定/随机
 */
public class CreatePlanActivity extends AbsTemplateActivity {

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_create_plan;
    }

    /**
     * No presenter or MVP view is used; all work happens directly in this activity against the
     * database.
     */
    @Override
    public AbsBasePresenter createPresenter() { return null; }

    @Override
    public IView getIView() { return null; }

    @BindView(R.id.et_title) public EditText etTitle;
    @BindView(R.id.rv_icons) public RecyclerView rvIcons;
    @BindView(R.id.switch_focus) public SwitchCompat switchFocus;
    @BindView(R.id.ll_focus_duration) public LinearLayout llFocusDuration;
    @BindView(R.id.et_focus_duration) public EditText etFocusDuration;
    @BindView(R.id.switch_remind) public SwitchCompat switchRemind;
    
    // 周期任务相关
    @BindView(R.id.tv_repeat_weekly_fixed) public TextView tvRepeatWeeklyFixed;
    @BindView(R.id.tv_repeat_weekly_random) public TextView tvRepeatWeeklyRandom;
    @BindView(R.id.tv_repeat_monthly_fixed) public TextView tvRepeatMonthlyFixed;
    @BindView(R.id.tv_repeat_monthly_random) public TextView tvRepeatMonthlyRandom;
    @BindView(R.id.ll_week_days) public LinearLayout llWeekDays;
    /**
     * Seven day toggles in the same order as weekDays, filled in initView from tv_day_1 to
     * tv_day_7, so index i of both arrays refers to the same weekday.
     */
    private TextView[] dayTextViews;
    @BindView(R.id.rv_month_days) public RecyclerView rvMonthDays;
    @BindView(R.id.ll_month_header) public LinearLayout llMonthHeader;
    @BindView(R.id.tv_month_toggle) public TextView tvMonthToggle;
    @BindView(R.id.ll_random_count) public LinearLayout llRandomCount;
    @BindView(R.id.et_random_count) public EditText etRandomCount;
    
    @BindView(R.id.tv_start_date) public TextView tvStartDate;
    @BindView(R.id.tv_end_date) public TextView tvEndDate;
    @BindView(R.id.tv_daily_count) public TextView tvDailyCount;
    
    // 提醒相关
    @BindView(R.id.ll_remind) public LinearLayout llRemind;
    @BindView(R.id.tv_remind_time) public TextView tvRemindTime;
    @BindView(R.id.tv_remind_end_time) public TextView tvRemindEndTime;
    @BindView(R.id.tv_remind_repeat) public TextView tvRemindRepeat;
    
    /**
     * The four repeat tabs in the order weekly fixed, weekly random, monthly fixed, monthly
     * random; updateRepeatViews maps repeatType 1 to 4 onto indices 0 to 3.
     */
    private TextView[] repeatTextViews;
    
    /**
     * Repeat rule code: 1 weekly fixed days, 2 weekly random count, 3 monthly fixed days, 4
     * monthly random count. It also decides what savePlan writes into repeatValue.
     */
    private int repeatType = 1; // 默认每周固定
    /**
     * savePlan stores the indices of the selected entries, so Monday and Wednesday become "0,2".
     */
    private boolean[] weekDays = {true, true, true, true, true, true, true}; // 周一到周日
    /**
     * Index 0 stands for day 1, and savePlan adds one when writing, so days 1 and 15 are stored as
     * "1,15". initView sets every entry to true before building the grid.
     */
    private boolean[] monthDays = new boolean[31]; // 每月1-31号
    /**
     * Filled in day order by initMonthDaysView, so a list position equals the monthDays index;
     * toggleMonthDays and loadPlanData rely on that when repainting.
     */
    private List<TextView> monthDayTextViews = new ArrayList<>(); // 每月日期的TextView列表（用于单元格定位）
    /**
     * Both use the yyyy-MM-dd form. startDate defaults to today in initView; endDate is only used
     * once noEndDate is false.
     */
    private String startDate, endDate;
    /**
     * Cleared only by picking an end date in showDatePicker; while it is true, savePlan stores a
     * null endDate.
     */
    private boolean noEndDate = true;
    /**
     * Check-ins required per day; showDailyCountDialog only ever stores values above zero.
     */
    private int dailyCount = 1;
    // 提醒相关变量
    private String remindTime = "22:00";
    /**
     * Either empty, an HH:mm time, or a "yyyy-MM-dd HH:mm" value from showRemindEndDateDialog;
     * savePlan ignores it while remindNoEnd is true.
     */
    private String remindEndTime = "";
    private boolean remindNoEnd = true; // 默认不结束
    /**
     * Position in the options list 不重复, 每天, 每周, 每月, 每年, so 0 to 4; it is copied to
     * PlanReminder.repeatType.
     */
    private int remindRepeatType = 0; // 默认不重复

    /**
     * Icon string handed to the plan on save; it starts as the first icon and then follows the
     * adapter's selection callback.
     */
    private String selectedIcon;

    /**
     * Only values above zero switch the page into edit mode; an extra of 0 or below is treated as
     * creating a plan.
     */
    private long editPlanId = -1; // 编辑模式的planId，-1表示新建
    /**
     * Set by loadPlanData for plans flagged isDefault; savePlan then keeps the icon, focus
     * settings and default flag from the stored record.
     */
    private boolean isEditingDefaultPlan = false; // 是否在编辑默认计划
    
    // 主动从创建计划页面进行提醒相关操作时的planId（用于权限回调）
    private long planIdForReminder = -1;

    /**
     * Runs setup in a fixed order: status bar inset, icon grid, weekday and month-day selectors,
     * switch listeners, today's start date, and last loadPlanData in edit mode. Loading last lets
     * the stored values overwrite these defaults, and the views already exist to show them.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // 启用沉浸式状态栏
        FStatusBarUtil.setTransparentForImageView(this, null);
        
        // 为标题栏容器添加状态栏高度的margin
        View titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
            // Looks up the platform status_bar_height dimension; a missing id leaves
            // statusBarHeight at 0 and the margin unchanged. The height is added to any top margin
            // the layout already set, e.g. 8 px plus a 24 px bar gives 32 px.
            int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = 0;
            if (resourceId > 0) {
                statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
            }
            lp.topMargin += statusBarHeight;
            titleBar.setLayoutParams(lp);
        }
        
        // 检查是否是编辑模式
        editPlanId = getIntent().getLongExtra("planId", -1);

        // 图标选择
        String[] icons = PlanIconUtil.getAllIcons();
        // The first icon is preselected so a new plan gets an icon even if the user never taps the
        // grid.
        selectedIcon = icons[0];
        PlanIconAdapter iconAdapter = new PlanIconAdapter(mContext, icons);
        rvIcons.setLayoutManager(new GridLayoutManager(mContext, 6));
        rvIcons.setAdapter(iconAdapter);
        // Only the local field changes here; the choice reaches the Plan when savePlan runs.
        iconAdapter.setOnIconSelectListener((icon, position) -> selectedIcon = icon);

        // 周几点击
        dayTextViews = new TextView[]{
                findViewById(R.id.tv_day_1), findViewById(R.id.tv_day_2),
                findViewById(R.id.tv_day_3), findViewById(R.id.tv_day_4),
                findViewById(R.id.tv_day_5), findViewById(R.id.tv_day_6),
                findViewById(R.id.tv_day_7)
        };
        // Paints the initial all-selected state before any click listener exists.
        for (int i = 0; i < 7; i++) {
            updateDayView(i);
        }
        for (int i = 0; i < dayTextViews.length; i++) {
            final int idx = i;
            // Each tap flips one day and repaints only that view; nothing is written until save.
            dayTextViews[i].setOnClickListener(v -> {
                weekDays[idx] = !weekDays[idx];
                updateDayView(idx);
            });
        }

        // 月份日期选择（7列网格）
        // 默认选中全部日期
        for (int i = 0; i < 31; i++) {
            // Must run before initMonthDaysView, which reads monthDays to colour each new cell.
            monthDays[i] = true;
        }
        initMonthDaysView();

        // 周期任务选择
        repeatTextViews = new TextView[]{tvRepeatWeeklyFixed, tvRepeatWeeklyRandom, tvRepeatMonthlyFixed, tvRepeatMonthlyRandom};
        
        // Shows the duration input only while focus mode is on; savePlan parses that input only in
        // the same case.
        switchFocus.setOnCheckedChangeListener((btn, checked) -> {
            llFocusDuration.setVisibility(checked ? View.VISIBLE : View.GONE);
        });
        
        // 同步到日历开关的权限检查逻辑
        switchRemind.setOnCheckedChangeListener((btn, checked) -> {
            // isRemindUserAction is cleared around each programmatic setChecked in this class, so
            // those calls return here without showing dialogs or requesting permission.
            if (!isRemindUserAction) {
                // 程序化变化，不处理
                return;
            }
            
            if (checked) {
                // 用户选择启用提醒，检查权限
                if (PlanReminderUtil.hasCalendarPermission(mContext)) {
                    // 已有权限，显示提醒区域，提醒会在保存计划时统一创建
                    llRemind.setVisibility(View.VISIBLE);
                } else {
                    // 没有权限，弹窗请求
                    isRemindUserAction = false;
                    // Turns the switch back off while the explanation dialog is shown; with the
                    // guard cleared this does not re-enter the listener. If the user refuses, the
                    // switch stays off.
                    switchRemind.setChecked(false);
                    isRemindUserAction = true;
                    
                    new AlertDialog.Builder(mContext, R.style.AlertDialogStyle)
                            .setTitle("提醒功能权限说明")
                            .setMessage("提醒功能需要获取日历读写权限，用于将计划提醒同步到系统日历，确保您能按时收到提醒通知。是否同意授权？")
                            .setPositiveButton("同意", (dialog, which) -> {
                                // 用户同意，直接请求权限，不显示任何提示
                                isRemindUserAction = false;
                                // Agreeing turns the switch on and shows the reminder area before
                                // the system prompt is answered. The outcome arrives in
                                // onRequestPermissionsResult under request code 100, the same code
                                // savePlan uses.
                                switchRemind.setChecked(true);
                                isRemindUserAction = true;
                                llRemind.setVisibility(View.VISIBLE);
                                
                                // 直接请求权限
                                ActivityCompat.requestPermissions(this, new String[]{
                                        Manifest.permission.READ_CALENDAR,
                                        Manifest.permission.WRITE_CALENDAR
                                }, 100); // 100为请求码
                            })
                            .setNegativeButton("拒绝", null)
                            .create()
                            .show();
                }
            } else {
                // 用户关闭提醒，隐藏提醒区域
                llRemind.setVisibility(View.GONE);
            }
        });

        // 默认开始日期为今天
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The default start date is today; loadPlanData replaces it in edit mode.
        startDate = sdf.format(Calendar.getInstance().getTime());

        // 如果是编辑模式，加载计划数据
        if (editPlanId > 0) {
            loadPlanData();
        }
    }

    /**
     * Nothing to load here; edit-mode data is read at the end of initView instead.
     */
    @Override
    public void initData() {
    }

    /**
     * Handles request code 100 from both the reminder switch dialog and savePlan. With permission
     * granted, each stored reminder of the chosen plan that lacks a calendar event id gets one and
     * is written again. Otherwise a toast reports the missing permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // 检查权限请求结果
            boolean allGranted = true;
            // A single denied permission marks the request as failed; an empty grantResults array
            // leaves allGranted true.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                // 权限授予成功后，为关联计划创建提醒并同步到系统日历
                PlanDao planDao = WheelDatabase.getInstance(mContext).planDao();
                // editPlanId takes priority when set, so in edit mode a grant always refers to the
                // plan being edited rather than planIdForReminder.
                long planId = editPlanId > 0 ? editPlanId : planIdForReminder;
                Plan plan = planDao.getPlanById(planId);
                // Skipped when no plan is found for the id or reminders are off for it. So a grant
                // from the switch dialog before a new plan is saved adds nothing here; savePlan
                // then adds the event itself because permission is present.
                if (plan != null && plan.remindEnabled) {
                    // 查询该计划的提醒
                    List<com.weltario.sheep.entity.plan.PlanReminder> reminders = 
                            WheelDatabase.getInstance(mContext).planDao().getRemindersByPlan(plan.id);
                    // 为每个提醒创建日历事件
                    for (com.weltario.sheep.entity.plan.PlanReminder r : reminders) {
                        // Reminders that already carry a positive event id are left alone, so a
                        // repeated grant does not add a second calendar event for them.
                        if (r.calendarEventId <= 0) {
                            long calendarEventId = PlanReminderUtil.addReminderToCalendar(mContext, r);
                            r.calendarEventId = calendarEventId;
                            // Writes the reminder back with its new event id through the same
                            // insertReminder call that savePlan uses.
                            WheelDatabase.getInstance(mContext).planDao().insertReminder(r);
                        }
                    }
                }
            } else {
                CustomerToast.showToast(mContext, "未获取日历权限，提醒可能无法同步到系统日历", false);
            }
            // 保存计划时发起的权限请求，结果处理完毕后关闭页面
            if (planIdForReminder > 0) {
                // Only savePlan sets planIdForReminder, so only a request started while saving
                // closes the page here; a grant started from the switch dialog leaves the user on
                // the form.
                finish();
            }
        }
    }

    // 用于区分是用户操作还是程序化操作的标志
    private boolean isRemindUserAction = true;

    /**
     * Builds the month-day picker as a 7x7 grid of plain views inside one LinearLayout and shows
     * that layout as the single item of rvMonthDays. Cells are numbered day = row * 7 + col: row
     * 4, col 2 gives index 30 (label 31), and row 4, col 3 gives 31, the first of 18 blank
     * spacers.
     */
    private void initMonthDaysView() {
        // 7列 x 7行，只显示1-31号，其余用空白占位
        monthDayTextViews.clear();

        // 创建网格的LinearLayout容器
        LinearLayout calendarContainer = new LinearLayout(mContext);
        calendarContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        calendarContainer.setLayoutParams(containerParams);

        // 7行，每行7列
        for (int row = 0; row < 7; row++) {
            LinearLayout rowLayout = new LinearLayout(mContext);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            rowLayout.setLayoutParams(rowParams);
            rowLayout.setGravity(Gravity.CENTER);

            for (int col = 0; col < 7; col++) {
                int day = row * 7 + col; // 0-based

                // Indices 31 to 48 become empty views of the same size so the last rows keep their
                // column alignment.
                if (day >= 31) {
                    // 空白占位
                    View spaceView = new View(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(36), dpToPx(36));
                    params.setMargins(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2));
                    spaceView.setLayoutParams(params);
                    rowLayout.addView(spaceView);
                } else {
                    // 日期单元格
                    TextView dayTv = new TextView(mContext);
                    int sizePx = dpToPx(36);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizePx, sizePx);
                    params.setMargins(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2));
                    dayTv.setLayoutParams(params);
                    dayTv.setGravity(Gravity.CENTER);
                    dayTv.setText(String.valueOf(day + 1)); // 显示1-31
                    dayTv.setTextSize(12);

                    // 初始选中状态
                    updateMonthDayView(dayTv, day);
                    
                    // 保存引用到列表，用于状态更新
                    monthDayTextViews.add(dayTv);

                    // Copied to a final local so each click listener toggles its own day index.
                    final int d = day;
                    dayTv.setOnClickListener(v -> {
                        monthDays[d] = !monthDays[d];
                        updateMonthDayView((TextView) v, d);
                    });

                    rowLayout.addView(dayTv);
                }
            }

            calendarContainer.addView(rowLayout);
        }

        // 将容器添加到RecyclerView（使用包装）
        RecyclerView.Adapter<RecyclerView.ViewHolder> wrapperAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() { return 1; }

            @Override
            @NonNull
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(calendarContainer) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // 不需要绑定
            }
        };

        // A single-column GridLayoutManager lays the one item across the full width.
        rvMonthDays.setLayoutManager(new GridLayoutManager(mContext, 1));
        rvMonthDays.setAdapter(wrapperAdapter);
    }
    
    /**
     * dp转px
     */
    private int dpToPx(int dp) {
        // Rounds half up. At density 1.75, 2 dp gives 3.5 + 0.5 = 4 px, and 36 dp gives 63 + 0.5 =
        // 63.5, which the cast truncates to 63 px.
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Paints one weekday as selected (white text, blue background) or unselected (grey text,
     * default background) from weekDays; callers change the array first and then call this.
     */
    private void updateDayView(int index) {
        TextView tv = dayTextViews[index];
        if (weekDays[index]) {
            tv.setTextColor(getResources().getColor(android.R.color.white));
            tv.setBackgroundResource(R.drawable.bg_btn_blue);
        } else {
            tv.setTextColor(getResources().getColor(cn.valbefen.androidlib.R.color.common_color_666666));
            tv.setBackgroundResource(R.drawable.bg_day_select_default);
        }
    }
    
    /**
     * Same colouring rule as updateDayView, driven by monthDays and applied to the given cell.
     */
    private void updateMonthDayView(TextView dayTv, int dayIndex) {
        if (monthDays[dayIndex]) {
            dayTv.setTextColor(getResources().getColor(android.R.color.white));
            dayTv.setBackgroundResource(R.drawable.bg_btn_blue);
        } else {
            dayTv.setTextColor(getResources().getColor(cn.valbefen.androidlib.R.color.common_color_666666));
            dayTv.setBackgroundResource(R.drawable.bg_day_select_default);
        }
    }

    /**
     * Resets all four tabs to the normal look, then highlights the one for repeatType and shows
     * only its input area: the weekday row for 1, the month grid and header for 3, and the
     * random-count row for 2 and 4. A repeatType outside 1 to 4 leaves every tab unselected and
     * all visibilities untouched.
     */
    private void updateRepeatViews() {
        int selectedIndex = -1;
        for (TextView tv : repeatTextViews) {
            tv.setBackgroundResource(R.drawable.bg_plan_repeat_normal);
            tv.setTextColor(getResources().getColor(cn.valbefen.androidlib.R.color.common_color_666666));
        }
        switch (repeatType) {
            case 1: // 每周固定
                selectedIndex = 0;
                llWeekDays.setVisibility(View.VISIBLE);
                rvMonthDays.setVisibility(View.GONE);
                llMonthHeader.setVisibility(View.GONE);
                llRandomCount.setVisibility(View.GONE);
                break;
            case 2: // 每周随机
                selectedIndex = 1;
                llWeekDays.setVisibility(View.GONE);
                rvMonthDays.setVisibility(View.GONE);
                llMonthHeader.setVisibility(View.GONE);
                llRandomCount.setVisibility(View.VISIBLE);
                break;
            case 3: // 每月固定
                selectedIndex = 2;
                llWeekDays.setVisibility(View.GONE);
                rvMonthDays.setVisibility(View.VISIBLE);
                llMonthHeader.setVisibility(View.VISIBLE);
                llRandomCount.setVisibility(View.GONE);
                break;
            case 4: // 每月随机
                selectedIndex = 3;
                llWeekDays.setVisibility(View.GONE);
                rvMonthDays.setVisibility(View.GONE);
                llMonthHeader.setVisibility(View.GONE);
                llRandomCount.setVisibility(View.VISIBLE);
                break;
        }
        if (selectedIndex >= 0) {
            repeatTextViews[selectedIndex].setBackgroundResource(R.drawable.bg_repeat_tab_selected);
            repeatTextViews[selectedIndex].setTextColor(getResources().getColor(cn.valbefen.androidlib.R.color.common_color_4A80F9));
        }
    }

    /**
     * One ButterKnife handler for every tappable control. Repeat tabs change repeatType and
     * repaint; the others open pickers or dialogs that write into the fields savePlan reads.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_save, R.id.tv_repeat_weekly_fixed, R.id.tv_repeat_weekly_random,
            R.id.tv_repeat_monthly_fixed, R.id.tv_repeat_monthly_random, R.id.tv_start_date, R.id.tv_end_date,
            R.id.tv_daily_count, R.id.tv_month_toggle,
            R.id.tv_remind_time, R.id.tv_remind_end_time, R.id.tv_remind_repeat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_save:
                savePlan();
                break;
            case R.id.tv_repeat_weekly_fixed:
                repeatType = 1;
                updateRepeatViews();
                break;
            case R.id.tv_repeat_weekly_random:
                repeatType = 2;
                updateRepeatViews();
                break;
            case R.id.tv_repeat_monthly_fixed:
                repeatType = 3;
                updateRepeatViews();
                break;
            case R.id.tv_repeat_monthly_random:
                repeatType = 4;
                updateRepeatViews();
                break;
            case R.id.tv_start_date:
                showDatePicker(true);
                break;
            case R.id.tv_end_date:
                showDatePicker(false);
                break;
            case R.id.tv_daily_count:
                showDailyCountDialog();
                break;
            case R.id.tv_month_toggle:
                // 每月日期选择区的全选/取消全选
                toggleMonthDays();
                break;
            case R.id.tv_remind_time:
                showTimePicker(false);
                break;
            case R.id.tv_remind_end_time:
                showRemindEndDateDialog();
                break;
            case R.id.tv_remind_repeat:
                showRemindRepeatPicker();
                break;
        }
    }
    
    /**
     * 全选/取消全选每月日期
     */
    private void toggleMonthDays() {
        // 如果当前有任一未选中则"全选"，否则"取消全选"
        boolean hasUnselected = false;
        // hasUnselected decides the direction: any cleared day selects all 31, and a fully
        // selected grid clears all. Example: with day 5 off, targetState is true, every day gets
        // set, and the label becomes 取消全选.
        for (boolean b : monthDays) {
            if (!b) { hasUnselected = true; break; }
        }
        boolean targetState = hasUnselected;
        
        for (int i = 0; i < 31; i++) {
            monthDays[i] = targetState;
        }
        
        // 更新视图
        for (int i = 0; i < monthDayTextViews.size(); i++) {
            updateMonthDayView(monthDayTextViews.get(i), i);
        }
        
        // The label names the next action: after selecting all it offers 取消全选, and after clearing
        // it offers 全选.
        tvMonthToggle.setText(targetState ? "取消全选" : "全选");
    }

    /**
     * 显示每日完成次数输入弹窗
     */
    private void showDailyCountDialog() {
        // Opens an input dialog preset to dailyCount. The hint follows valid positive input while
        // the user types. dailyCount and its label change only when 确定 is pressed with a positive
        // integer; empty, zero, negative or out-of-range text leaves the old value.
        View dialogView = View.inflate(mContext, R.layout.dialog_daily_count, null);
        EditText etCount = dialogView.findViewById(R.id.et_count);
        TextView tvHint = dialogView.findViewById(R.id.tv_hint);

        // 默认值
        etCount.setText(String.valueOf(dailyCount));
        tvHint.setText("每天需要打卡" + dailyCount + "次，才算完成一天的任务");

        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Text that Integer.parseInt rejects, such as letters or a number beyond int
                    // range, is ignored, so the hint keeps its last valid count.
                    int count = Integer.parseInt(s.toString());
                    if (count > 0) {
                        tvHint.setText("每天需要打卡" + count + "次，才算完成一天的任务");
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        });

        new AlertDialog.Builder(mContext, R.style.AlertDialogStyle)
                .setTitle("每日完成次数")
                .setView(dialogView)
                .setPositiveButton("确定", (dialog, which) -> {
                    String value = etCount.getText().toString().trim();
                    try {
                        int count = Integer.parseInt(value);
                        if (count > 0) {
                            dailyCount = count;
                            tvDailyCount.setText(dailyCount + "次");
                        }
                    } catch (NumberFormatException ignored) {
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * Both pickers open on today's date. DatePickerDialog reports months from 0, so month 0 and
     * day 5 format as "-01-05" after the year. Picking an end date also clears noEndDate, which
     * makes savePlan keep that date.
     */
    private void showDatePicker(boolean isStart) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(
                mContext,
                R.style.AlertDialogStyle,
                (view, year, month, dayOfMonth) -> {
                    String dateStr = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth);
                    if (isStart) {
                        startDate = dateStr;
                        tvStartDate.setText(dateStr);
                    } else {
                        endDate = dateStr;
                        noEndDate = false;
                        tvEndDate.setText(dateStr);
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        // 结束日期只能选择今天及以后
        if (!isStart) {
            // Sets the lower bound to the current moment, so the end picker offers only today and
            // later; the start picker has no lower bound.
            dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        }
        dialog.show();
    }

    /**
     * Opens a 24-hour time picker at the current time and stores HH:mm, e.g. hour 9 and minute 5
     * become "09:05". With isEnd it fills remindEndTime and clears remindNoEnd; otherwise it sets
     * remindTime, which savePlan copies to both the plan and its reminder.
     */
    private void showTimePicker(boolean isEnd) {
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog dialog = new TimePickerDialog(
                mContext,
                R.style.AlertDialogStyle,
                (view, hourOfDay, minute) -> {
                    String timeStr = String.format("%02d:%02d", hourOfDay, minute);
                    if (isEnd) {
                        remindEndTime = timeStr;
                        remindNoEnd = false;
                        tvRemindEndTime.setText(timeStr);
                    } else {
                        remindTime = timeStr;
                        tvRemindTime.setText(timeStr);
                    }
                },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true // 24小时制
        );
        dialog.show();
    }
    
    /**
     * Offers 不结束, which clears remindEndTime, or a date-then-time chain. The time picker opens
     * from inside the date callback, and only its confirmation writes "yyyy-MM-dd HH:mm" into
     * remindEndTime. Cancelling either picker keeps the previous end setting.
     */
    private void showRemindEndDateDialog() {
        String[] options = {"不结束", "选择结束日期"};
        
        new AlertDialog.Builder(mContext, R.style.AlertDialogStyle)
                .setTitle("提醒结束时间")
                .setItems(options, (dialog, which) -> {
                    if (which == 0) {
                        remindNoEnd = true;
                        remindEndTime = "";
                        tvRemindEndTime.setText("不结束");
                    } else {
                        // 显示日期选择器，然后显示时间选择器
                        Calendar calendar = Calendar.getInstance();
                        DatePickerDialog datePickerDialog = new DatePickerDialog(
                                mContext,
                                R.style.AlertDialogStyle,
                                (view, year, month, dayOfMonth) -> {
                                    String dateStr = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth);
                                    
                                    // 选择时间
                                    TimePickerDialog timePickerDialog = new TimePickerDialog(
                                            mContext,
                                            R.style.AlertDialogStyle,
                                            (timeView, hourOfDay, minute) -> {
                                                String timeStr = String.format("%02d:%02d", hourOfDay, minute);
                                                remindEndTime = dateStr + " " + timeStr;
                                                remindNoEnd = false;
                                                tvRemindEndTime.setText(remindEndTime);
                                            },
                                            calendar.get(Calendar.HOUR_OF_DAY),
                                            calendar.get(Calendar.MINUTE),
                                            true
                                    );
                                    timePickerDialog.show();
                                },
                                calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH)
                        );
                        // Dates before today are not offered; the time picker opens at the hour
                        // and minute captured when this option was chosen.
                        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                        datePickerDialog.show();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
    
    /**
     * Preselects the current remindRepeatType. A choice stores its index, updates the label and
     * closes the dialog at once, so no confirm button is needed.
     */
    private void showRemindRepeatPicker() {
        String[] options = {"不重复", "每天", "每周", "每月", "每年"};
        
        new AlertDialog.Builder(mContext, R.style.AlertDialogStyle)
                .setTitle("提醒重复方式")
                .setSingleChoiceItems(options, remindRepeatType, (dialogInterface, which) -> {
                    remindRepeatType = which;
                    tvRemindRepeat.setText(options[which]);
                    dialogInterface.dismiss();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Validates, builds the Plan from the activity fields, saves it, replaces any existing
     * reminders, and adds a new one when reminders are on. An empty title, or (with focus on) a
     * focus duration that is not an integer, returns before anything is written.
     */
    private void savePlan() {
        String title = etTitle.getText().toString().trim();
        if (title.isEmpty()) {
            CustomerToast.showToast(mContext, "请输入计划标题", false);
            return;
        }

        WheelDatabase db = WheelDatabase.getInstance(mContext);
        Plan plan;
        
        // If the edited plan no longer exists, a fresh Plan is saved instead, and its id then
        // comes from insertPlan.
        if (editPlanId > 0) {
            // 编辑模式：获取现有计划
            plan = db.planDao().getPlanById(editPlanId);
            if (plan == null) {
                // 如果查询不到，创建新的
                plan = new Plan();
            }
        } else {
            // 新建模式：创建新计划
            plan = new Plan();
        }
        
        // 更新计划数据
        plan.title = title;
        
        // 如果是编辑默认计划，不允许修改图标、专注模式等
        if (isEditingDefaultPlan && editPlanId > 0) {
            // 保持原有的icon、focusMode等关键字段
            Plan oldPlan = db.planDao().getPlanById(editPlanId);
            // For a default plan the protected fields are copied back from a second read of the
            // stored record, so icon and focus changes made on screen are dropped.
            if (oldPlan != null) {
                plan.icon = oldPlan.icon; // 保持原有图标
                plan.focusMode = oldPlan.focusMode; // 保持原有专注模式
                plan.focusDuration = oldPlan.focusDuration; // 保持原有专注时长
                plan.isDefault = oldPlan.isDefault; // 保持默认状态
            }
        } else {
            // 普通计划或新建计划，允许修改所有字段
            plan.icon = selectedIcon;
            plan.focusMode = switchFocus.isChecked();
            try {
                // Empty or non-numeric duration text with focus on throws here and aborts the save
                // with a toast; with focus off the duration is stored as 0.
                plan.focusDuration = plan.focusMode ? Integer.parseInt(etFocusDuration.getText().toString().trim()) : 0;
            } catch (NumberFormatException e) {
                CustomerToast.showToast(mContext, "请输入有效的专注时长", false);
                return;
            }
        }
        
        plan.repeatType = repeatType;
        plan.startDate = startDate;
        // The end date is written only when the user picked one, which keeps endDate null and
        // noEndDate true together.
        plan.endDate = noEndDate ? null : endDate;
        plan.noEndDate = noEndDate;
        plan.dailyCount = dailyCount;
        // The reminder flag is read from the switch itself, so a switch turned back off after a
        // refused explanation saves remindEnabled as false.
        plan.remindEnabled = switchRemind.isChecked();
        plan.remindTime = remindTime;
        plan.updatedAt = System.currentTimeMillis();
        
        // 设置重复值
        switch (repeatType) {
            // Fixed repeats store the selected entries comma-separated: weekdays as 0-based
            // indices, month days converted to 1-based. With no day selected the result is an
            // empty string.
            case 1: // 每周固定
                StringBuilder weekDaysStr = new StringBuilder();
                for (int i = 0; i < 7; i++) {
                    if (weekDays[i]) {
                        if (weekDaysStr.length() > 0) weekDaysStr.append(",");
                        weekDaysStr.append(i);
                    }
                }
                plan.repeatValue = weekDaysStr.toString();
                break;
            case 3: // 每月固定
                StringBuilder monthDaysStr = new StringBuilder();
                for (int i = 0; i < 31; i++) {
                    if (monthDays[i]) {
                        if (monthDaysStr.length() > 0) monthDaysStr.append(",");
                        monthDaysStr.append(i + 1);
                    }
                }
                plan.repeatValue = monthDaysStr.toString();
                break;
            case 2: // 每周随机
            case 4: // 每月随机
                // Random repeats store the typed count as raw text, possibly empty; loadPlanData
                // puts it back into the same field.
                plan.repeatValue = etRandomCount.getText().toString().trim();
                break;
        }

        // 保存计划到数据库
        plan.id = db.planDao().insertPlan(plan);

        // In edit mode the plan's old reminders and their calendar events go before new ones are made.
        if (editPlanId > 0) {
            // Calendar events are deleted first, using the ids stored on the old rows, because
            // deleteRemindersByPlan then removes the rows that hold those ids.
            for (PlanReminder r : db.planDao().getRemindersByPlan(plan.id)) {
                if (r.calendarEventId > 0) {
                    PlanReminderUtil.deleteReminderFromCalendar(mContext, r.calendarEventId);
                }
            }
            db.planDao().deleteRemindersByPlan(plan.id);
        }

        // 如果开启了提醒，创建提醒并同步到日历
        if (plan.remindEnabled) {
            // Remembered so onRequestPermissionsResult can find this plan when the grant arrives
            // and knows to close the page afterwards.
            planIdForReminder = plan.id;
            
            com.weltario.sheep.entity.plan.PlanReminder reminder = new com.weltario.sheep.entity.plan.PlanReminder();
            reminder.planId = plan.id;
            reminder.title = plan.title;
            reminder.remindTime = plan.remindTime;
            reminder.remindEndTime = remindNoEnd ? null : remindEndTime;
            reminder.repeatType = remindRepeatType;
            reminder.enabled = true;
            
            // 检查日历权限并同步到系统日历
            if (PlanReminderUtil.hasCalendarPermission(mContext)) {
                // With permission, the calendar event is created now and its id is set before the
                // reminder is inserted. Without it, a request under code 100 starts and the
                // reminder is still inserted with no event id; onRequestPermissionsResult fills
                // that in after a grant.
                long calendarEventId = PlanReminderUtil.addReminderToCalendar(mContext, reminder);
                reminder.calendarEventId = calendarEventId;
            } else {
                // 请求日历权限
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR
                }, 100);
            }
            
            // 保存提醒到数据库
            db.planDao().insertReminder(reminder);
        }

        // 显示保存成功提示
        String message = editPlanId > 0 ? "修改成功" : "创建成功";
        CustomerToast.showToast(mContext, message, true);
        // requestPermissions only starts the system prompt, so permission is still missing here
        // whenever it was missing above. The page then stays open, and onRequestPermissionsResult
        // finishes it.
        if (plan.remindEnabled && !PlanReminderUtil.hasCalendarPermission(mContext)) {
            // 等待权限结果后再关闭页面
            return;
        }
        finish();
    }

    /**
     * Opens the page in create mode: with no planId extra, editPlanId stays -1.
     */
    public static void startActivity(Context context) {
        ActivityLauncher.launch(context, CreatePlanActivity.class);
    }
    
    /**
     * Opens the page for the given plan id; only ids above zero make initView load it.
     */
    public static void startActivity(Context context, long planId) {
        Intent intent = new Intent(context, CreatePlanActivity.class);
        intent.putExtra("planId", planId);
        context.startActivity(intent);
    }
    
    /**
     * 加载计划数据（编辑模式）
     */
    private void loadPlanData() {
        // Fills the activity fields and views from the stored plan; a missing plan returns with
        // the create-mode defaults in place. Default plans get the icon grid and focus switch
        // disabled and dimmed, matching the fields savePlan keeps unchanged for them.
        WheelDatabase db = WheelDatabase.getInstance(mContext);
        Plan plan = db.planDao().getPlanById(editPlanId);
        if (plan == null) {
            return;
        }
        
        // 检查是否是默认计划
        if (plan.isDefault) {
            isEditingDefaultPlan = true;
            // 禁用不可编辑的字段（图标、专注模式）
            // 禁用图标选择器
            rvIcons.setEnabled(false);
            rvIcons.setAlpha(0.5f);
            // 禁用专注模式开关
            switchFocus.setEnabled(false);
            switchFocus.setAlpha(0.5f);
        }
        
        // 加载基本信息
        etTitle.setText(plan.title);
        // selectedIcon takes the stored icon, so saving without touching the grid keeps it.
        selectedIcon = plan.icon;
        repeatType = plan.repeatType;
        noEndDate = plan.noEndDate;
        dailyCount = plan.dailyCount;
        startDate = plan.startDate;
        endDate = plan.endDate;
        remindTime = plan.remindTime;
        
        // 更新界面
        tvStartDate.setText(startDate);
        // A plan without an end date shows 无期限 instead of its null endDate.
        tvEndDate.setText(noEndDate ? "无期限" : endDate);
        tvDailyCount.setText(dailyCount + "次");
        switchFocus.setChecked(plan.focusMode);
        if (plan.focusMode) {
            etFocusDuration.setText(String.valueOf(plan.focusDuration));
        }
        
        // 加载提醒信息
        isRemindUserAction = false; // 程序化设置，不触发回调
        // Set with the guard cleared so loading a plan with reminders on does not open the
        // permission dialog.
        switchRemind.setChecked(plan.remindEnabled);
        isRemindUserAction = true;
        
        if (plan.remindEnabled) {
            llRemind.setVisibility(View.VISIBLE);
        }
        tvRemindTime.setText(remindTime);
        
        // 加载提醒结束时间和重复方式
        List<com.weltario.sheep.entity.plan.PlanReminder> reminders = db.planDao().getRemindersByPlan(plan.id);
        // Only the first stored reminder supplies the end time and repeat type; with none, the
        // defaults stay.
        if (!reminders.isEmpty()) {
            com.weltario.sheep.entity.plan.PlanReminder reminder = reminders.get(0);
            if (reminder.remindEndTime != null && !reminder.remindEndTime.isEmpty()) {
                remindEndTime = reminder.remindEndTime;
                remindNoEnd = false;
                tvRemindEndTime.setText(remindEndTime);
            } else {
                remindNoEnd = true;
                remindEndTime = "";
                tvRemindEndTime.setText("不结束");
            }
            
            // 加载提醒重复方式
            remindRepeatType = reminder.repeatType;
            String[] repeatOptions = {"不重复", "每天", "每周", "每月", "每年"};
            // A stored value outside 0 to 4 is still kept in remindRepeatType, but the label is
            // left as it was.
            if (remindRepeatType >= 0 && remindRepeatType < repeatOptions.length) {
                tvRemindRepeat.setText(repeatOptions[remindRepeatType]);
            }
        }
        
        // 加载重复相关的数据
        if (plan.repeatValue != null) {
            switch (repeatType) {
                case 1: // 每周固定
                    // 解析周几数据
                    weekDays = new boolean[7];
                    // Reads the comma-separated numbers savePlan writes. The array is rebuilt
                    // empty so only listed days end up selected; indices outside 0 to 6 and the
                    // single empty element from an empty string are skipped.
                    String[] days = plan.repeatValue.split(",");
                    for (String day : days) {
                        if (!day.isEmpty()) {
                            int dayNum = Integer.parseInt(day);
                            if (dayNum >= 0 && dayNum < 7) {
                                weekDays[dayNum] = true;
                            }
                        }
                    }
                    // 更新周几显示
                    for (int i = 0; i < 7; i++) {
                        updateDayView(i);
                    }
                    break;
                case 3: // 每月固定
                    // 解析月份日期数据
                    monthDays = new boolean[31];
                    // Stored values are 1-based, so "1,31" selects indices 0 and 30; values
                    // outside 1 to 31 are skipped.
                    String[] monthDaysArray = plan.repeatValue.split(",");
                    for (String day : monthDaysArray) {
                        if (!day.isEmpty()) {
                            int dayNum = Integer.parseInt(day) - 1; // 转换为0-based
                            if (dayNum >= 0 && dayNum < 31) {
                                monthDays[dayNum] = true;
                            }
                        }
                    }
                    // 更新每月日期显示
                    for (int i = 0; i < monthDayTextViews.size(); i++) {
                        updateMonthDayView(monthDayTextViews.get(i), i);
                    }
                    break;
                case 2: // 每周随机
                case 4: // 每月随机
                    etRandomCount.setText(plan.repeatValue);
                    break;
            }
        }
        
        // 更新重复模式显示
        updateRepeatViews();
    }
}
