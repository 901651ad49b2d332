/*
 * Shows the users the current user follows as a paged, pull-to-refresh list of UserFocusRecord
 * rows, fetched ten at a time through EnpcryptionRetrofitWrapper.getMineFocusList. initData wires
 * the refresh and load-more listeners and creates the adapter once. lazyLoad, pull-to-refresh and
 * a successful unfollow all go through reloadData, which restarts at page 1, while load-more
 * reuses the current pageNum. One response callback shares pageNum, stepTeams and the load-more
 * flag: a page-1 response clears the list, a full page advances pageNum, and a short or empty page
 * turns load-more off. Tapping a row opens UserInfoActivity for the record's toUserId.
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
import com.weltario.sheep.adapter.focusfans.MineFocusRvAdapter;
import com.weltario.sheep.entity.UserFocusRecord;
import com.weltario.sheep.net.ESRetrofitUtil;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.net.resp.ConstantBooleanResp;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MineFocusFragment extends AbsTemplateTitleBarFragment {


    @BindView(R.id.srl_view)
    public SmartRefreshLayout mSrlView;
    @BindView(R.id.rv_team)
    public RecyclerView rvTeam;
    @BindView(R.id.rl_no)
    public RelativeLayout rlNo;

    /**
     * Created once in initData and bound to stepTeams; the fetch callback dereferences it, so
     * initData must run before any load.
     */
    private MineFocusRvAdapter stepTeamPeopleAuditRvAdapter;
    /**
     * Backing list shared with the adapter; rows pile up across pages and are cleared only when a
     * page-1 response arrives, so old rows remain visible during a refresh.
     */
    private final List<UserFocusRecord> stepTeams = new ArrayList<>();

    private final int pageSize = 10;
    /**
     * 1-based page of the next request; it moves on only after a full page of pageSize rows, so
     * after a short page it still names that page.
     */
    private int pageNum = 1;


    /**
     * There is no presenter or IView; the fragment calls the network wrapper itself.
     */
    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getChildViewLayoutRes() {
        return R.layout.fragment_set_top;
    }

    @Override
    public IView getIView() {
        return null;
    }


    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // 取消关注
    private void deleteUser(Long id, Integer position) {
        // Sends the record's id to postCancelFocusUser behind a loading dialog. Success reloads
        // the whole list from page 1 instead of removing one row; failure toasts the API message,
        // or else the throwable's message, and leaves the list as it was.
        showLoadDialog();

        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().postCancelFocusUser(id).subscribe(new Consumer<ConstantBooleanResp>() {
            @Override
            public void accept(ConstantBooleanResp resp) throws Exception {
                hideLoadDialog();
                reloadData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideLoadDialog();
                if (throwable instanceof ESRetrofitUtil.APIException) {
                    CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
                } else {
                    CustomerToast.showToast(mContext, throwable.getMessage(), false);
                }
            }
        }));
    }


    private void reloadData() {
        // Going back to page 1 and re-enabling load-more undoes any earlier short-page cutoff; the
        // list is emptied only when the response returns.
        pageNum = 1;
        mSrlView.setEnableLoadMore(true);
        getStepTeamNoAuditMemberList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Paired with the unregister in onDestroy.
        RxBus.get().register(this);

        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mSrlView.setEnableLoadMore(true);
                reloadData();
            }
        });

        // Load-more repeats the request with the current pageNum, already advanced by the last
        // full page.
        mSrlView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // The guard prevents a second initData call from replacing the adapter; setChangedData
        // gives it the shared stepTeams list before any data arrives.
        if (stepTeamPeopleAuditRvAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            rvTeam.setLayoutManager(layoutManager);
            stepTeamPeopleAuditRvAdapter = new MineFocusRvAdapter(mContext);
            stepTeamPeopleAuditRvAdapter.setOnItemClickListener(new MineFocusRvAdapter.OnItemClickListener<UserFocusRecord>() {
                @Override
                public void onToDelete(UserFocusRecord data, int pos) {
                    deleteUser(data.id, pos);
                }

                @Override
                public void onToDetail(UserFocusRecord data, int pos) {
                    UserInfoActivity.startActivity(mContext, String.valueOf(data.toUserId));
                }
            });
            rvTeam.setAdapter(stepTeamPeopleAuditRvAdapter);
            stepTeamPeopleAuditRvAdapter.setChangedData(stepTeams);
        }
    }

    @Override
    public void lazyLoad() {
        // Loads only when the base-class flags report the view as initialised and visible and
        // isLoad is still false.
        if (isInit && isVisible) {
            if (!isLoad) {
                reloadData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    //获取关注列表
    private void getStepTeamNoAuditMemberList() {
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getMineFocusList(pageNum, pageSize)
                .subscribe(new Consumer<ArrayList<UserFocusRecord>>() {
                    @Override
                    public void accept(ArrayList<UserFocusRecord> items) throws Exception {
                        hideLoadDialog();

                        mSrlView.finishRefresh();
                        mSrlView.finishLoadMore();
                        // Worked example with pageSize 10: page 1 returns 10 rows, so the list is
                        // cleared, pageNum becomes 2 and load-more stays on; page 2 returns 7
                        // rows, so pageNum stays 2, load-more turns off and the list holds 17.
                        if (pageNum == 1) {
                            stepTeams.clear();
                        }

                        if (items != null && items.size() != 0) {
                            if (items.size() == pageSize) {
                                pageNum++;
                            } else {
                                mSrlView.setEnableLoadMore(false);
                            }

                            stepTeams.addAll(items);
                            stepTeamPeopleAuditRvAdapter.setChangedData(stepTeams);
                            rlNo.setVisibility(stepTeams.size() > 0 ? View.GONE : View.VISIBLE);
                        } else {
                            // An empty or null page, such as page 2 after exactly 10 rows, keeps
                            // the current rows and disables load-more; the empty view appears only
                            // if the list is still empty.
                            rlNo.setVisibility(stepTeams.size() > 0 ? View.GONE : View.VISIBLE);
                            mSrlView.setEnableLoadMore(false);
                            stepTeamPeopleAuditRvAdapter.setChangedData(stepTeams);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure pageNum and the list are untouched, so a later load-more
                        // requests the same page again; both finish calls stop whichever spinner
                        // was running.
                        hideLoadDialog();

                        mSrlView.finishRefresh();
                        mSrlView.finishLoadMore();
                        if (throwable instanceof ESRetrofitUtil.APIException) {
                            CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
                        } else {
                            CustomerToast.showToast(mContext, throwable.getMessage(), false);
                        }
                    }
                }));
    }

    /**
     * Load-more entry point; unlike reloadData it keeps pageNum and the load-more flag as they
     * are.
     */
    private void loadData() {
        getStepTeamNoAuditMemberList();
    }

}
