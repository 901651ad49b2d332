/*
 * Lists the check-in records of all plans within one statistics period, newest first. The period
 * comes in as intent extras: statType 1 is a month, 2 is a year, and any other value is a week.
 * initView stores these extras; initTitleBar turns them into the title and initData turns them
 * into a yyyy-MM-dd start and end date, so both rely on initView having run first. initData then
 * queries each plan's records in that range, keeps the days that were checked or carry a note, and
 * sorts them by createdAt descending. Finally it hands the records, together with a map from plan
 * id to plan, to the adapter. The list is built once, with no paging or refresh.
 */
package com.weltario.sheep.activity.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;

import com.weltario.sheep.R;
import com.weltario.sheep.adapter.plan.PlanLogAdapter;
import com.weltario.sheep.db.WheelDatabase;
import com.weltario.sheep.entity.plan.Plan;
import com.weltario.sheep.entity.plan.PlanRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计页所选周期（周/月/年）内全部计划的打卡记录，最新在前。
 * 周与统计页一样按周一为首日、第一周至少 4 天计算。
 */
public class PlanStatLogListActivity extends AbsTemplateActivity {

    /**
     * 1 selects a month, 2 a year, and any other value a week; the default when the extra is
     * missing is 0, which means week.
     */
    private int statType;
    private int year;
    /**
     * Zero-based, as Calendar.MONTH uses it; titles and date strings add 1.
     */
    private int month;
    private int weekOfYear;

    /**
     * month is zero-based, and weekOfYear is read only when statType is neither 1 nor 2.
     */
    public static void startActivity(Context context, int statType, int year, int month, int weekOfYear) {
        Intent intent = new Intent(context, PlanStatLogListActivity.class);
        intent.putExtra("statType", statType);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("weekOfYear", weekOfYear);
        context.startActivity(intent);
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_plan_stat_log_list;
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
    public void initView(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        statType = getIntent().getIntExtra("statType", 0);
        // Missing extras fall back to the current year and month, and to week 1.
        year = getIntent().getIntExtra("year", now.get(Calendar.YEAR));
        month = getIntent().getIntExtra("month", now.get(Calendar.MONTH));
        weekOfYear = getIntent().getIntExtra("weekOfYear", 1);
    }

    @Override
    public void initTitleBar() {
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp) {
            CommonTitleBarHelp help = (CommonTitleBarHelp) mAbsTitleBarHelp;
            help.showTiTleBar();
            help.setLeftImageVisibility(View.VISIBLE);
            String period;
            if (statType == 1) {
                // A stored month of 0 is shown as 1月.
                period = year + "年" + (month + 1) + "月";
            } else if (statType == 2) {
                period = year + "年";
            } else {
                period = year + "年 第" + weekOfYear + "周";
            }
            help.setTitle(period + "打卡记录");
            help.setOnLeftClickListener(new CommonTitleBarHelp.LeftClickListener() {
                @Override
                public void onLeftClick(View view) {
                    finish();
                }
            });
        }
    }

    @Override
    public void initData() {
        String startDate;
        String endDate;
        // Used only in the week branch; the month and year bounds are built directly with
        // String.format.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (statType == 1) {
            Calendar cal = Calendar.getInstance();
            // Moving the calendar to the 1st of the chosen month makes getActualMaximum return
            // that month's length, for example 29 for February in a leap year.
            cal.set(year, month, 1);
            startDate = String.format("%04d-%02d-01", year, month + 1);
            endDate = String.format("%04d-%02d-%02d", year, month + 1, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else if (statType == 2) {
            startDate = String.format("%04d-01-01", year);
            endDate = String.format("%04d-12-31", year);
        } else {
            Calendar cal = Calendar.getInstance();
            // The week rules have to be set before WEEK_OF_YEAR, because they decide which dates a
            // week number covers.
            cal.setFirstDayOfWeek(Calendar.MONDAY);
            cal.setMinimalDaysInFirstWeek(4);
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.WEEK_OF_YEAR, weekOfYear);
            int dow = cal.get(Calendar.DAY_OF_WEEK);
            // Steps back to that week's Monday. Sunday (1) lies 6 days after Monday, so it moves
            // -6; any other day moves MONDAY - dow, so Wednesday (4) gives 2 - 4 = -2.
            cal.add(Calendar.DAY_OF_MONTH, (dow == Calendar.SUNDAY) ? -6 : (Calendar.MONDAY - dow));
            startDate = sdf.format(cal.getTime());
            // Monday plus 6 days gives the Sunday used as the end date.
            cal.add(Calendar.DAY_OF_MONTH, 6);
            endDate = sdf.format(cal.getTime());
        }

        // One range query per plan; records whose plan is not returned here never appear.
        List<Plan> plans = WheelDatabase.getInstance(mContext).planDao().getAllPlans();
        Map<Long, Plan> planMap = new HashMap<>();
        List<PlanRecord> records = new ArrayList<>();
        for (Plan plan : plans) {
            // Every plan is mapped, including those with no record in range, and the map is passed
            // to the adapter with the records.
            planMap.put(plan.id, plan);
            for (PlanRecord r : WheelDatabase.getInstance(mContext).planDao()
                    .getRecordsByPlanAndDateRange(plan.id, startDate, endDate)) {
                // Same filter as the single-plan log list: a record needs completedCount above 0
                // or a non-empty note.
                if (r.completedCount > 0 || (r.note != null && !r.note.isEmpty())) {
                    records.add(r);
                }
            }
        }
        Collections.sort(records, new Comparator<PlanRecord>() {
            @Override
            public int compare(PlanRecord a, PlanRecord b) {
                // The arguments are swapped to get descending order, so the most recently created
                // record comes first regardless of its plan.
                return Long.compare(b.createdAt, a.createdAt);
            }
        });

        RecyclerView rvLogs = findViewById(R.id.rv_stat_logs);
        TextView tvNoLog = findViewById(R.id.tv_stat_logs_empty);
        PlanLogAdapter logAdapter = new PlanLogAdapter(mContext);
        rvLogs.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvLogs.setAdapter(logAdapter);
        logAdapter.setRecords(records, planMap);
        // The empty text replaces the list when no plan has a qualifying record in the range.
        tvNoLog.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        rvLogs.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
