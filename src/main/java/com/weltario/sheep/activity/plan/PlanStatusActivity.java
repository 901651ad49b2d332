/*
 * Shows the user's plans under one of three tabs (in progress, not started, ended). Each plan's
 * status comes from comparing today's date string with the plan's start and end dates. Every
 * reload reads all plans from the plan DAO and keeps those whose status equals statusType, each
 * paired with its record for today. It then pages that list locally in chunks of pageSize into
 * displayItems, and the adapter receives the whole list each time. Tab clicks and pull-to-refresh
 * rebuild from page zero, load-more appends the next page, and an empty-state view takes the
 * list's place when nothing is shown.
 */
package com.weltario.sheep.activity.plan;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.R;
import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weltario.sheep.adapter.plan.PlanListAdapter;
import com.weltario.sheep.db.WheelDatabase;
import com.weltario.sheep.entity.plan.Plan;
import com.weltario.sheep.entity.plan.PlanRecord;
import com.weltario.sheep.utils.FStatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.ActivityLauncher;

/**
 * 计划状态Activity
 * 功能：展示不同状态的计划列表
 */
public class PlanStatusActivity extends AbsTemplateActivity {

    @BindView(R.id.tvInProgress)
    public TextView tvInProgress;
    @BindView(R.id.tvNotStarted)
    public TextView tvNotStarted;
    @BindView(R.id.tvEnded)
    public TextView tvEnded;
    @BindView(R.id.rvList)
    public RecyclerView rvList;
    @BindView(R.id.srl)
    public SmartRefreshLayout srl;
    @BindView(R.id.llEmpty)
    public LinearLayout llEmpty;

    private PlanListAdapter planListAdapter;
    /**
     * These codes must equal the values getPlanStatus returns, because loadAllPlans compares them
     * directly. They also index the tabs array in updateTabUI.
     */
    private int statusType = 0; // 0:进行中, 1:未开始, 2:已结束
    /**
     * Holds the full filtered result for the current tab. displayItems is the prefix of it that
     * has been paged in so far.
     */
    private final List<PlanListAdapter.PlanItem> allItems = new ArrayList<>();
    private final List<PlanListAdapter.PlanItem> displayItems = new ArrayList<>();
    private int pageSize = 20;
    /**
     * Index of the next page to append; loadPage advances it only while items remain after the
     * page just added.
     */
    private int pageNum = 0;

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.ac_plan_status;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        // Adds the system status bar height to the container's existing top margin, so content
        // starts below the transparent status bar set above. If the dimension is not found,
        // resourceId is 0 and the margin stays unchanged.
        View llContainer = findViewById(R.id.llContainer);
        if (llContainer != null) {
            // The cast requires the container's parent to supply margin layout params.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llContainer.getLayoutParams();
            int statusBarHeight = 0;
            int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
            }
            params.topMargin += statusBarHeight;
            llContainer.setLayoutParams(params);
        }

        planListAdapter = new PlanListAdapter(mContext);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(planListAdapter);
        planListAdapter.setOnPlanItemClickListener(new PlanListAdapter.OnPlanItemClickListener() {
            @Override
            public void onPlanClick(PlanListAdapter.PlanItem item, int position) {
                PlanDetailActivity.startActivity(mContext, item.plan.id);
            }

            @Override
            public void onStatusClick(PlanListAdapter.PlanItem item, int position) {
                // 不做任何处理，点击不生效
            }
        });

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                reloadData();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadMoreData();
            }
        });
    }

    @Override
    public void initData() {
        updateTabUI();
        // The tabs are styled first so the default tab 0 appears selected before the list loads.
        reloadData();
    }

    private void updateTabUI() {
        // Array order matches the status codes: the tab at index i is highlighted when i equals
        // statusType.
        TextView[] tabs = {tvInProgress, tvNotStarted, tvEnded};
        for (int i = 0; i < tabs.length; i++) {
            if (i == statusType) {
                tabs[i].setBackgroundResource(R.drawable.common_plan_seg_btn_selected);
                tabs[i].setTextColor(getResources().getColor(R.color.common_color_4A80F9));
            } else {
                tabs[i].setBackgroundResource(R.drawable.common_plan_seg_btn_normal);
                tabs[i].setTextColor(getResources().getColor(R.color.common_color_666666));
            }
        }
    }

    @OnClick({R.id.ivBack, R.id.tvInProgress, R.id.tvNotStarted, R.id.tvEnded})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvInProgress:
                statusType = 0;
                updateTabUI();
                reloadData();
                break;
            case R.id.tvNotStarted:
                statusType = 1;
                updateTabUI();
                reloadData();
                break;
            case R.id.tvEnded:
                statusType = 2;
                updateTabUI();
                reloadData();
                break;
        }
    }

    /**
     * Order matters here: pageNum and displayItems are reset before loadPage, or the new tab's
     * first page would be appended after the old items. finishRefresh also runs when the reload
     * comes from a tab click or initData, not only from a pull.
     */
    private void reloadData() {
        pageNum = 0;
        loadAllPlans();
        displayItems.clear();
        loadPage();
        srl.finishRefresh();
    }

    private void loadMoreData() {
        loadPage();
        srl.finishLoadMore();
    }

    private void loadAllPlans() {
        allItems.clear();
        // The database is queried on the calling thread, which is the UI thread for clicks and
        // refresh callbacks.
        List<Plan> plans = WheelDatabase.getInstance(mContext).planDao().getAllPlans();
        // Today becomes a zero-padded fixed-width string, so String.compareTo orders it like a
        // date, provided the plan dates use the same format.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(Calendar.getInstance().getTime());

        for (Plan plan : plans) {
            int planStatus = getPlanStatus(plan, today);
            if (planStatus == statusType) {
                PlanRecord record = WheelDatabase.getInstance(mContext).planDao().getRecordByPlanAndDate(plan.id, today);
                allItems.add(new PlanListAdapter.PlanItem(plan, record));
            }
        }
    }

    /**
     * A future start date wins over every other check and gives 1. Otherwise a past end date gives
     * 2, but only if the plan has an end. Everything else gives 0: today equal to startDate or
     * endDate still counts as in progress, and a null startDate never counts as not started.
     */
    private int getPlanStatus(Plan plan, String today) {
        if (plan.startDate != null && today.compareTo(plan.startDate) < 0) {
            return 1;
        }
        if (!plan.noEndDate && plan.endDate != null && today.compareTo(plan.endDate) > 0) {
            return 2;
        }
        return 0;
    }

    private void loadPage() {
        // With pageSize 20 and 45 items: page 0 adds 0..19 and pageNum becomes 1, page 1 adds
        // 20..39 and pageNum becomes 2. Page 2 adds 40..44; end equals size, so load-more is
        // disabled and pageNum stays 2.
        int start = pageNum * pageSize;
        int end = Math.min(start + pageSize, allItems.size());

        // With zero matching plans, start 0 equals size 0, so this branch shows the empty view
        // without adding anything.
        if (start >= allItems.size()) {
            srl.setEnableLoadMore(false);
            planListAdapter.setItems(displayItems);
            llEmpty.setVisibility(displayItems.isEmpty() ? View.VISIBLE : View.GONE);
            rvList.setVisibility(displayItems.isEmpty() ? View.GONE : View.VISIBLE);
            return;
        }

        for (int i = start; i < end; i++) {
            displayItems.add(allItems.get(i));
        }

        if (end < allItems.size()) {
            pageNum++;
            srl.setEnableLoadMore(true);
        } else {
            srl.setEnableLoadMore(false);
        }

        // The adapter always gets the same displayItems instance, now holding every page loaded so
        // far.
        planListAdapter.setItems(displayItems);
        llEmpty.setVisibility(displayItems.isEmpty() ? View.VISIBLE : View.GONE);
        rvList.setVisibility(displayItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Starts the activity without extras, so it opens on the in-progress tab.
     */
    public static void startActivity(Context context) {
        ActivityLauncher.startActivity(context, PlanStatusActivity.class);
    }
}
