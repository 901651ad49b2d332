/*
 * Pages through the fan records of the user whose id comes in the fragment arguments, showing them
 * in a pull-to-refresh list with a no-data view. The first load runs from lazyLoad once the
 * fragment is set up and visible. Pull-to-refresh restarts at page 1, and load-more asks for the
 * next page. Both go through one request method, whose success handler fills stepTeams for the
 * adapter, moves pageNum forward only after a full page, and turns load-more off on a short or
 * empty page.
 */
package com.weltario.sheep.fragment.fansfocus;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.fragment.AbsTemplateTitleBarFragment;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;

import com.hwangjr.rxbus.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weltario.sheep.R;
import com.weltario.sheep.activity.user.UserInfoActivity;
import com.weltario.sheep.adapter.focusfans.OtherFocusRvAdapter;
import com.weltario.sheep.entity.UserFocusRecord;
import com.weltario.sheep.net.ESRetrofitUtil;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class OtherFansFragment extends AbsTemplateTitleBarFragment {
    @BindView(R.id.srlView)
    public SmartRefreshLayout mSrlView;
    @BindView(R.id.rv_team)
    public RecyclerView rvTeam;
    @BindView(R.id.rl_no)
    public RelativeLayout rlNo;


    /**
     * Handed to the adapter on every update; cleared only when a page-1 response arrives, so later
     * pages accumulate in order.
     */
    private final List<UserFocusRecord> stepTeams = new ArrayList<>();
    private OtherFocusRvAdapter stepTeamPeopleAuditRvAdapter;
    /**
     * A response of exactly this many rows is taken to mean more pages may follow.
     */
    private final int pageSize = 10;
    /**
     * 1-based number of the next page to request.
     */
    private int pageNum = 1;

    private void reloadData() {
        // Resetting to 1 makes the success handler clear the old rows before adding the new first
        // page.
        pageNum = 1;
        getStepTeamNoAuditMemberList();
    }

    private long userId;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Unregistered in onDestroy; keep the pair together.
        RxBus.get().register(this);
        // Sent with every page request; if the arguments lack this key, Bundle.getLong yields 0.
        userId=getArguments().getLong("userId");

        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // An earlier short or empty page turned load-more off, so a refresh must turn it
                // back on.
                mSrlView.setEnableLoadMore(true);
                reloadData();
            }
        });
        mSrlView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses pageNum as it stands; the success handler already moved it past the last
                // full page.
                loadData();
            }
        });


        // Builds the adapter and its click listener only once per fragment instance.
        if (stepTeamPeopleAuditRvAdapter == null) {
            LinearLayoutManager layoutManager3 = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            rvTeam.setLayoutManager(layoutManager3);
            stepTeamPeopleAuditRvAdapter = new OtherFocusRvAdapter(mContext, true);
            stepTeamPeopleAuditRvAdapter.setOnItemClickListener(new OtherFocusRvAdapter.OnItemClickListener<UserFocusRecord>() {

                @Override
                public void onToDetail(UserFocusRecord dto, int position) {
                    // Opens the profile of the record's fromUserId; the focus tab uses toUserId
                    // instead.
                    UserInfoActivity.startActivity(mContext,String.valueOf(dto.fromUserId));
                }
            });
            rvTeam.setAdapter(stepTeamPeopleAuditRvAdapter);
            stepTeamPeopleAuditRvAdapter.setChangedData(stepTeams);
        }

    }

    @Override
    public void lazyLoad() {
        if (!isInit || !isVisible)
            return;
        if (!isLoad) {
            // The flag is set before the request, so this first load never repeats, even if it
            // fails.
            isLoad = true;
            reloadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }


    private void getStepTeamNoAuditMemberList() {
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance()
                .getOtherFansList(userId,pageNum, pageSize)
                .subscribe(new Consumer<ArrayList<UserFocusRecord>>() {
                    @Override
                    public void accept(ArrayList<UserFocusRecord> items) throws Exception {
                        hideLoadDialog();
                        // Both indicators are stopped, since the handler cannot tell a refresh
                        // from a load-more.
                        mSrlView.finishRefresh();
                        mSrlView.finishLoadMore();
                        if (pageNum == 1) {
                            stepTeams.clear();
                        }
                        // The no-data view shows only if no rows are held; after 20 rows, an empty
                        // page 3 keeps the list and hides rl_no.
                        if (items == null || items.size() == 0) {
                            rlNo.setVisibility(stepTeams.size() >0 ? View.GONE : View.VISIBLE );
                            mSrlView.setEnableLoadMore(false);
                            //最后一界
                            stepTeamPeopleAuditRvAdapter.setChangedData(stepTeams);
                            return;
                        }
                        // With 23 records: two pages of 10 move pageNum to 2, then 3, and then 3
                        // rows turn load-more off and leave pageNum at 3.
                        if (items.size() == pageSize) {
                            pageNum++;
                        } else {
                            // 最后一界不够请求条数
                            mSrlView.setEnableLoadMore(false);
                        }
                        stepTeams.addAll(items);
                        stepTeamPeopleAuditRvAdapter.setChangedData(stepTeams);
                        rlNo.setVisibility(stepTeams.size() >0 ? View.GONE : View.VISIBLE );
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // pageNum and stepTeams stay unchanged, so the next load-more retries the
                        // same page.
                        hideLoadDialog();
                        mSrlView.finishRefresh();
                        mSrlView.finishLoadMore();
                        // API errors show their message field; any other error shows getMessage().
                        if (throwable instanceof ESRetrofitUtil.APIException) {
                            CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
                        } else {
                            CustomerToast.showToast(mContext, throwable.getMessage(), false);
                        }
                    }
                }));
    }

    private void loadData() {

        getStepTeamNoAuditMemberList();
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    /**
     * OtherFocusFragment inflates the same layout, so the srlView, rv_team and rl_no ids bound
     * above are shared.
     */
    @Override
    public int getChildViewLayoutRes() {
        return R.layout.fragment_fans_fcous;
    }

    @Override
    public IView getIView() {
        return null;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

}
