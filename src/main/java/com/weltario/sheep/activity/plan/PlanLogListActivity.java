/*
 * Shows one plan's check-in history as a paged list, newest first. initView reads the plan id from
 * the intent and wires the load-more listener. initData then looks the plan up and closes the
 * screen if it is missing; otherwise it copies the qualifying records into allRecords once and
 * shows the first page. Only loadPage moves loadedCount forward: it appends the next slice of at
 * most PAGE_SIZE records to the adapter and turns load-more off once every record is shown. All
 * records are read from the database in one query, so paging only limits how many reach the
 * adapter at a time.
 */
package com.weltario.sheep.activity.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.weltario.sheep.R;
import com.weltario.sheep.adapter.plan.PlanLogAdapter;
import com.weltario.sheep.db.WheelDatabase;
import com.weltario.sheep.entity.plan.Plan;
import com.weltario.sheep.entity.plan.PlanRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个计划的全部打卡记录，最新在前，每页 20 条，上拉加载更多。
 */
public class PlanLogListActivity extends AbsTemplateActivity {

    /**
     * Records appended per page; with 45 qualifying records the pages hold 20, 20 and 5.
     */
    private static final int PAGE_SIZE = 20;

    private RecyclerView rvLogs;
    private SmartRefreshLayout srl;
    private TextView tvNoLog;
    private PlanLogAdapter logAdapter;
    private long planId;
    /**
     * Filled once in initData, newest first, and only read afterwards; loadPage slices it.
     */
    private final List<PlanRecord> allRecords = new ArrayList<>();
    /**
     * Count of allRecords entries already handed to the adapter; it stays between 0 and
     * allRecords.size().
     */
    private int loadedCount;

    /**
     * The id travels under the key "planId", which initView reads back.
     */
    public static void startActivity(Context context, long planId) {
        Intent intent = new Intent(context, PlanLogListActivity.class);
        intent.putExtra("planId", planId);
        context.startActivity(intent);
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_plan_log_list;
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
    public void initTitleBar() {
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp) {
            CommonTitleBarHelp help = (CommonTitleBarHelp) mAbsTitleBarHelp;
            help.showTiTleBar();
            help.setLeftImageVisibility(View.VISIBLE);
            help.setTitle("打卡记录");
            help.setOnLeftClickListener(new CommonTitleBarHelp.LeftClickListener() {
                @Override
                public void onLeftClick(View view) {
                    finish();
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Defaults to -1 when the extra is absent; initData finishes the activity if no plan
        // matches the id.
        planId = getIntent().getLongExtra("planId", -1);
        rvLogs = findViewById(R.id.rv_plan_logs);
        srl = findViewById(R.id.srl_plan_logs);
        tvNoLog = findViewById(R.id.tv_plan_logs_empty);
        // Pull-to-refresh is off, so the bottom load-more gesture is the only one used.
        srl.setEnableRefresh(false);
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // loadPage works synchronously on the in-memory list, so the footer can be closed
                // as soon as it returns.
                loadPage();
                srl.finishLoadMore();
            }
        });
    }

    @Override
    public void initData() {
        Plan plan = WheelDatabase.getInstance(mContext).planDao().getPlanById(planId);
        if (plan == null) {
            finish();
            return;
        }
        logAdapter = new PlanLogAdapter(mContext, plan.icon, plan.title);
        rvLogs.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvLogs.setAdapter(logAdapter);

        // 按日期升序取出，倒过来即最新在前；只列出打过卡或写了备注的日子
        List<PlanRecord> records = WheelDatabase.getInstance(mContext).planDao().getRecordsByPlan(planId);
        // Reverse walk over the ascending result; a record with completedCount 0 and a null or
        // empty note is skipped, so a plan with only such days shows the empty text.
        for (int i = records.size() - 1; i >= 0; i--) {
            PlanRecord r = records.get(i);
            if (r.completedCount > 0 || (r.note != null && !r.note.isEmpty())) {
                allRecords.add(r);
            }
        }
        // The adapter starts empty and the cursor is reset before the first page, so loadPage
        // appends to a known-empty list.
        logAdapter.setRecords(new ArrayList<PlanRecord>());
        loadedCount = 0;
        loadPage();
        // Visibility follows allRecords rather than the adapter; both are empty or non-empty
        // together once the first page has loaded.
        tvNoLog.setVisibility(allRecords.isEmpty() ? View.VISIBLE : View.GONE);
        rvLogs.setVisibility(allRecords.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void loadPage() {
        // End of the next slice, clamped to the list size: loadedCount 40 with 45 records gives
        // end 45, and a later call finds end equal to loadedCount and adds nothing.
        int end = Math.min(loadedCount + PAGE_SIZE, allRecords.size());
        if (end > loadedCount) {
            // subList returns a view backed by allRecords, so it is copied before it is passed to
            // the adapter.
            logAdapter.addRecords(new ArrayList<>(allRecords.subList(loadedCount, end)));
            loadedCount = end;
        }
        // Load-more stays enabled only while unshown records remain; with an empty list it is off
        // from the start.
        srl.setEnableLoadMore(loadedCount < allRecords.size());
    }
}
