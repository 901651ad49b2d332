/*
 * Shows a paged sheep clock ranking with two tabs, a daily list and a total list, each with its
 * own list and adapter, and both sharing one empty-state view. The field type picks which tab
 * loadRank fetches, and pageNum holds the next page to request. Tab clicks, lazyLoad and the
 * UPDATE_CLOCK_RANKING bus event reset pageNum to 1 before calling loadMoreHistoryData, while the
 * load-more gesture calls it without a reset so the next page is appended. For a logged-in user,
 * each page fetch is zipped with that user's today-like list, and rows the user already liked get
 * isLike set to 1. rankRequestId lets only the newest request's success result touch the lists,
 * and like taps go through doLikeOrCancel, which updates the cached user info and the active tab's
 * row counts.
 */
package com.weltario.sheep.fragment.sheep;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.fragment.AbsTemplateTitleBarFragment;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weltario.sheep.R;
import com.weltario.sheep.adapter.sheep.DailyGetUpIndexRvAdapter;
import com.weltario.sheep.adapter.sheep.SheepTodayRankingRvAdapter;
import com.weltario.sheep.adapter.sheep.SheepTotalRankingRvAdapter;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.TodayLikeItem;
import com.weltario.sheep.entity.UserInfo;
import com.weltario.sheep.entity.getup.ClockDailyRecord;
import com.weltario.sheep.entity.getup.ClockTodayRankingRecord;
import com.weltario.sheep.entity.getup.SheepInfo;
import com.weltario.sheep.net.ESRetrofitUtil;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.net.resp.ConstantBooleanResp;
import com.weltario.sheep.utils.CommonBizUtils;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SheepClockRankingFragment extends AbsTemplateTitleBarFragment {

    /**
     * Today-like items from the latest logged-in fetch. Each zip combiner replaces the whole list,
     * and rows are marked liked when an item's targetId equals the row's userid.
     */
    private final List<TodayLikeItem> todayLikeItems = new ArrayList<>();

    @BindView(R.id.srl_view)
    public SmartRefreshLayout mSrlView;
    private DailyGetUpIndexRvAdapter dailyGetUpIndexRvAdapter;

    @BindView(R.id.tv_today_ranking)
    public TextView tvTodayRanking;
    @BindView(R.id.tv_total_ranking)
    public TextView tvTotalRanking;
    @BindView(R.id.rv_today_ranking)
    public RecyclerView rvTodayRanking;
    @BindView(R.id.rv_total_ranking)
    public RecyclerView rvTotalRanking;
    @BindView(R.id.tv_no)
    public TextView tvNo;

    private SheepInfo sheepInfo;
    private final List<ClockDailyRecord> clockDailyRecords = new ArrayList<>();
    /**
     * Rows of the daily tab gathered across pages. The list is cleared only when a page-1 result
     * arrives, and the list object itself is handed to the daily adapter.
     */
    private final List<ClockTodayRankingRecord> clockTodayRankingRecords = new ArrayList<>();
    /**
     * Rows of the total tab gathered across pages, cleared only by a page-1 result and handed by
     * reference to the total adapter.
     */
    private final List<ClockTodayRankingRecord> totalRankingRecords = new ArrayList<>();
    private SheepTodayRankingRvAdapter todayRankingRvAdapter;
    private SheepTotalRankingRvAdapter totalRankingRvAdapter;
    /**
     * Rows requested per page. A response of exactly this size is taken to mean more pages may
     * follow.
     */
    private final int pageSize = 10;
    /**
     * 1-based page to request next. It rises only after a full page arrives, so after a short page
     * it stays the same and load-more is switched off.
     */
    private int pageNum = 1;
    /**
     * Active tab: 1 selects the daily ranking and any other value selects the total ranking; the
     * total tab sets it to 2.
     */
    private int type = 1;
    /**
     * Raised by every loadRank call. Each success callback keeps its own value and drops its
     * result if a newer request has started. Example: tap total (id 5), then daily (id 6) before 5
     * returns; when 5 arrives, 5 != 6, so it is ignored.
     */
    private int rankRequestId;

    @Override
    public int getChildViewLayoutRes() {
        return R.layout.fragment_sheep_clock_ranking;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Subscribes to the UPDATE_CLOCK_RANKING tag handled by updateClockRanking; onDestroy
        // unregisters it.
        RxBus.get().register(this);
        mSrlView.setEnableLoadMore(true);
        // Pull-to-refresh is off, so only the load-more gesture fetches pages, and each one
        // appends the next page for the current tab.
        mSrlView.setEnableRefresh(false);
        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }
        });
        mSrlView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreHistoryData();
            }
        });
        LinearLayoutManager todayRankingRvLayoutManager = new LinearLayoutManager(mContext);
        todayRankingRvLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTodayRanking.setLayoutManager(todayRankingRvLayoutManager);
        todayRankingRvAdapter = new SheepTodayRankingRvAdapter(mContext);
        // Like taps are ignored unless CommonBizUtils.isLogin passes. doLikeOrCancel later finds
        // rows by userid, not by position.
        todayRankingRvAdapter.setOnItemClickListener(new SheepTodayRankingRvAdapter.OnItemClickListener<ClockTodayRankingRecord>() {
            @Override
            public void onClickLike(ClockTodayRankingRecord bean, int position) {
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                doLikeOrCancel(bean);
            }
        });
        rvTodayRanking.setAdapter(todayRankingRvAdapter);
        // Passes the list field itself. Later loads change this list and call setChangedData again
        // to redraw.
        todayRankingRvAdapter.setChangedData(clockTodayRankingRecords);

        LinearLayoutManager totalRankingRvLayoutManager = new LinearLayoutManager(mContext);
        totalRankingRvLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTotalRanking.setLayoutManager(totalRankingRvLayoutManager);
        totalRankingRvAdapter = new SheepTotalRankingRvAdapter(mContext);
        // The total adapter takes the listener type declared on SheepTodayRankingRvAdapter, so
        // likes from either tab reach doLikeOrCancel.
        totalRankingRvAdapter.setOnItemClickListener(new SheepTodayRankingRvAdapter.OnItemClickListener<ClockTodayRankingRecord>() {
            @Override
            public void onClickLike(ClockTodayRankingRecord bean, int position) {
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                doLikeOrCancel(bean);
            }
        });
        rvTotalRanking.setAdapter(totalRankingRvAdapter);
        totalRankingRvAdapter.setChangedData(totalRankingRecords);
        // Starts on the daily tab with its label selected and highlighted, the same state the
        // daily tab click sets.
        type = 1;
        tvTodayRanking.setSelected(true);
        tvTodayRanking.setBackgroundResource(cn.valbefen.androidlib.R.color.color_39A5FF);
        tvTotalRanking.setSelected(false);
        tvTotalRanking.setBackgroundResource(cn.valbefen.androidlib.R.color.common_color_FFFFFF);
    }

    @Override
    public void lazyLoad() {
        // Once the fragment is initialised and visible, this reloads from page 1 on every call,
        // not only the first.
        if (isInit && isVisible) {
            if (!isLoad) {
                isLoad = true;

            }
            // Resets paging and re-enables load-more, which a short page may have switched off
            // earlier.
            pageNum = 1;
            mSrlView.setEnableLoadMore(true);
            loadMoreHistoryData();
        }
    }

    @Override
    public AbsBasePresenter createPresenter() {
        // No presenter or view interface is used; requests go straight through
        // EnpcryptionRetrofitWrapper.
        return null;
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tv_today_ranking, R.id.tv_total_ranking})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //日排行
            case R.id.tv_today_ranking:
                // Switching tabs restarts at page 1, so the first response clears that tab's list
                // instead of appending to it.
                type = 1;
                pageNum = 1;
                mSrlView.setEnableLoadMore(true);
                tvTodayRanking.setSelected(true);
                tvTodayRanking.setBackgroundResource(cn.valbefen.androidlib.R.color.color_39A5FF);
                tvTotalRanking.setSelected(false);
                tvTotalRanking.setBackgroundResource(cn.valbefen.androidlib.R.color.common_color_FFFFFF);
                // The success callback in loadRank shows this tab's RecyclerView and hides the
                // other one.
                loadMoreHistoryData();
                break;
            //总排行
            case R.id.tv_total_ranking:
                // Any value other than 1 routes loadRank to the total ranking calls.
                type = 2;
                pageNum = 1;
                mSrlView.setEnableLoadMore(true);
                tvTotalRanking.setSelected(true);
                tvTotalRanking.setBackgroundResource(cn.valbefen.androidlib.R.color.color_39A5FF);
                tvTodayRanking.setSelected(false);
                tvTodayRanking.setBackgroundResource(cn.valbefen.androidlib.R.color.common_color_FFFFFF);
                loadMoreHistoryData();
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread through RxBus and reloads the current tab from page 1. The
     * String payload is not read.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("UPDATE_CLOCK_RANKING")})
    public void updateClockRanking(String type) {
        pageNum = 1;
        mSrlView.setEnableLoadMore(true);
        loadMoreHistoryData();
    }

    /**
     * Entry point for every fetch. It only delegates to loadRank, which reads the current type and
     * pageNum.
     */
    private void loadMoreHistoryData() {
        loadRank();
    }


    private void loadRank() {
        // Claims a new request id before branching, so a response from any earlier branch is
        // treated as stale.
        final int requestId = ++rankRequestId;
        if (type == 1) {
            // A logged-in user gets the ranking zipped with their today-like list. A guest fetches
            // the ranking alone, and every row keeps the isLike value the server sent.
            if (UserDataCacheManager.getInstance().isLogin()) {
                // zip waits for both requests and emits once. The combiner stores the like list on
                // the fragment and passes the ranking list through unchanged.
                mSubscriptions.add(Observable.zip(EnpcryptionRetrofitWrapper.getInstance().getMineTodayLikeList(), EnpcryptionRetrofitWrapper.getInstance().getSheepTodayRankingNoLogin(pageNum, pageSize), new BiFunction<ArrayList<TodayLikeItem>, ArrayList<ClockTodayRankingRecord>, ArrayList<ClockTodayRankingRecord>>() {
                    @Override
                    public ArrayList<ClockTodayRankingRecord> apply(ArrayList<TodayLikeItem> todayLikeItems, ArrayList<ClockTodayRankingRecord> clockTodayRankingRecords) throws Exception {
                        SheepClockRankingFragment.this.todayLikeItems.clear();
                        SheepClockRankingFragment.this.todayLikeItems.addAll(todayLikeItems);
                        return clockTodayRankingRecords;
                    }
                }).subscribe(new Consumer<ArrayList<ClockTodayRankingRecord>>() {
                    @Override
                    public void accept(ArrayList<ClockTodayRankingRecord> list) throws Exception {
                        // A later loadRank has started, so this page must not touch the list,
                        // pageNum or the views.
                        if (requestId != rankRequestId) {
                            return;
                        }
                        mSrlView.finishLoadMore();
                        // A page-1 result replaces the list, so a tab switch or reload does not
                        // append to old rows.
                        if (pageNum == 1) {
                            clockTodayRankingRecords.clear();
                        }
                        // Example: with pageSize 10, if 10 rows arrive for page 2, pageNum becomes
                        // 3 and load-more stays on; if 7 arrive, pageNum stays 2 and load-more
                        // turns off. An exactly full last page leads to one more request that
                        // returns fewer rows.
                        if (list.size() == pageSize) {
                            pageNum++;
                            mSrlView.setEnableLoadMore(true);
                        } else {
                            mSrlView.setEnableLoadMore(false);
                        }

                        for (int i = 0; list.size() > i; i++) {
                            ClockTodayRankingRecord clockTodayRankingRecord = list.get(i);
                            // Scans the like list once per row. A targetId match sets isLike to 1,
                            // but a value already set by the server is never cleared.
                            for (TodayLikeItem todayLikeItem : SheepClockRankingFragment.this.todayLikeItems) {
                                if (todayLikeItem.targetId == clockTodayRankingRecord.userid) {
                                    clockTodayRankingRecord.isLike = 1;
                                    break;
                                }
                            }
                            clockTodayRankingRecords.add(clockTodayRankingRecord);
                        }
                        todayRankingRvAdapter.setChangedData(clockTodayRankingRecords);
                        // The empty-state text shows only when the gathered daily list is empty,
                        // and the total list is hidden whatever it holds.
                        tvNo.setVisibility(clockTodayRankingRecords.size() > 0 ? View.GONE : View.VISIBLE);
                        rvTotalRanking.setVisibility(View.GONE);
                        rvTodayRanking.setVisibility(clockTodayRankingRecords.size() > 0 ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A logged-in failure shows no toast. It closes the load dialog and both
                        // refresh indicators and leaves pageNum and the list unchanged.
                        throwable.printStackTrace();
                        hideLoadDialog();
                        mSrlView.finishRefresh();
                        mSrlView.finishLoadMore();
                    }
                }));
            } else {
                // The guest path has a single request and no like list, so the rows are not
                // checked against likes.
                mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getSheepTodayRankingNoLogin(pageNum, pageSize).subscribe(new Consumer<ArrayList<ClockTodayRankingRecord>>() {
                    @Override
                    public void accept(ArrayList<ClockTodayRankingRecord> list) throws Exception {
                        if (requestId != rankRequestId) {
                            return;
                        }
                        mSrlView.finishLoadMore();
                        if (pageNum == 1) {
                            clockTodayRankingRecords.clear();
                        }
                        if (list.size() == pageSize) {
                            pageNum++;
                            mSrlView.setEnableLoadMore(true);
                        } else {
                            mSrlView.setEnableLoadMore(false);
                        }
                        // Guest rows are appended as received, with no like marking.
                        clockTodayRankingRecords.addAll(list);
                        todayRankingRvAdapter.setChangedData(clockTodayRankingRecords);
                        tvNo.setVisibility(clockTodayRankingRecords.size() > 0 ? View.GONE : View.VISIBLE);
                        rvTotalRanking.setVisibility(View.GONE);
                        rvTodayRanking.setVisibility(clockTodayRankingRecords.size() > 0 ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mSrlView.finishLoadMore();
                        // A guest failure shows the throwable's message as a toast instead of
                        // closing a dialog.
                        CustomerToast.showToast(mContext, throwable.getMessage(), false);
                    }
                }));
            }
        } else {
            // The total tab follows the daily branches but fills totalRankingRecords and shows
            // rvTotalRanking. Likes still come from the same today-like request.
            if (UserDataCacheManager.getInstance().isLogin()) {
                mSubscriptions.add(Observable.zip(EnpcryptionRetrofitWrapper.getInstance().getMineTodayLikeList(), EnpcryptionRetrofitWrapper.getInstance().getSheepTotalRankingNoLogin(pageNum, pageSize), new BiFunction<ArrayList<TodayLikeItem>, ArrayList<ClockTodayRankingRecord>, ArrayList<ClockTodayRankingRecord>>() {
                    @Override
                    public ArrayList<ClockTodayRankingRecord> apply(ArrayList<TodayLikeItem> todayLikeItems, ArrayList<ClockTodayRankingRecord> clockTodayRankingRecords) throws Exception {
                        SheepClockRankingFragment.this.todayLikeItems.clear();
                        SheepClockRankingFragment.this.todayLikeItems.addAll(todayLikeItems);
                        return clockTodayRankingRecords;
                    }
                }).subscribe(new Consumer<ArrayList<ClockTodayRankingRecord>>() {
                    @Override
                    public void accept(ArrayList<ClockTodayRankingRecord> list) throws Exception {
                        if (requestId != rankRequestId) {
                            return;
                        }
                        mSrlView.finishLoadMore();
                        if (pageNum == 1) {
                            totalRankingRecords.clear();
                        }
                        if (list.size() == pageSize) {
                            pageNum++;
                            mSrlView.setEnableLoadMore(true);
                        } else {
                            mSrlView.setEnableLoadMore(false);
                        }
                        for (int i = 0; list.size() > i; i++) {
                            ClockTodayRankingRecord clockTodayRankingRecord = list.get(i);
                            for (TodayLikeItem todayLikeItem : SheepClockRankingFragment.this.todayLikeItems) {
                                if (todayLikeItem.targetId == clockTodayRankingRecord.userid) {
                                    clockTodayRankingRecord.isLike = 1;
                                    break;
                                }
                            }
                            totalRankingRecords.add(clockTodayRankingRecord);
                        }
                        totalRankingRvAdapter.setChangedData(totalRankingRecords);
                        // The empty state here depends only on the total list, and the daily
                        // RecyclerView is hidden.
                        tvNo.setVisibility(totalRankingRecords.size() > 0 ? View.GONE : View.VISIBLE);
                        rvTotalRanking.setVisibility(totalRankingRecords.size() > 0 ? View.VISIBLE : View.GONE);
                        rvTodayRanking.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadDialog();
                        throwable.printStackTrace();
                        mSrlView.finishRefresh();
                        mSrlView.finishLoadMore();
                    }
                }));
            } else {
                mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getSheepTotalRankingNoLogin(pageNum, pageSize).subscribe(new Consumer<ArrayList<ClockTodayRankingRecord>>() {
                    @Override
                    public void accept(ArrayList<ClockTodayRankingRecord> list) throws Exception {
                        if (requestId != rankRequestId) {
                            return;
                        }
                        mSrlView.finishLoadMore();
                        if (pageNum == 1) {
                            totalRankingRecords.clear();
                        }
                        if (list.size() == pageSize) {
                            pageNum++;
                            mSrlView.setEnableLoadMore(true);
                        } else {
                            mSrlView.setEnableLoadMore(false);
                        }
                        totalRankingRecords.addAll(list);
                        totalRankingRvAdapter.setChangedData(totalRankingRecords);
                        tvNo.setVisibility(totalRankingRecords.size() > 0 ? View.GONE : View.VISIBLE);
                        rvTotalRanking.setVisibility(totalRankingRecords.size() > 0 ? View.VISIBLE : View.GONE);
                        rvTodayRanking.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mSrlView.finishLoadMore();
                        CustomerToast.showToast(mContext, throwable.getMessage(), false);
                    }
                }));
            }
        }
    }

    /**
     * Sends a like for bean's user and, on success, updates the cached user info and the active
     * tab's rows. A row already marked isLike 1 returns before any request, so only unliked rows
     * reach the server.
     */
    private void doLikeOrCancel(ClockTodayRankingRecord bean) {
        if (bean.isLike == 1) {
            return;
        }
        // Both the success and the error callback close this dialog.
        showLoadDialog();
        // The user id is sent as a string built by concatenation.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().doTodayStepRankLikeOrCancel(bean.userid + "")
                .subscribe(new Consumer<ConstantBooleanResp>() {
                    @Override
                    public void accept(ConstantBooleanResp resp) throws Exception {
                        hideLoadDialog();
                        //更新用户信息
                        UserInfo userInfo = UserDataCacheManager.getInstance().getUserInfo();
                        if (userInfo != null) {
                            // The cached todayLikeCount is raised and saved only when the liked
                            // row is the logged-in user's own entry.
                            if (userInfo.id == bean.userid) {
                                userInfo.todayLikeCount++;
                                UserDataCacheManager.getInstance().saveUserInfo(userInfo);
                            }
                        }
                        // type is read when the response arrives, not when the row was tapped.
                        // Every row in that tab's list with the same userid is flipped, and its
                        // likeCount moves by one.
                        if (type == 1) {
                            for (int j = 0; j < clockTodayRankingRecords.size(); j++) {
                                ClockTodayRankingRecord item = clockTodayRankingRecords.get(j);
                                if (bean.userid == item.userid) {
                                    // Example: a row with isLike 0 and likeCount 4 becomes isLike
                                    // 1 and likeCount 5.
                                    if (item.isLike == 1) {
                                        item.isLike = 0;
                                        item.likeCount--;
                                    } else {
                                        item.isLike = 1;
                                        item.likeCount++;
                                    }
                                    // Stores the same object back. The field changes above have
                                    // already altered it in place.
                                    clockTodayRankingRecords.set(j, item);
                                }
                            }
                            todayRankingRvAdapter.setChangedData(clockTodayRankingRecords);
                        } else {
                            for (int j = 0; j < totalRankingRecords.size(); j++) {
                                ClockTodayRankingRecord item = totalRankingRecords.get(j);
                                if (bean.userid == item.userid) {
                                    if (item.isLike == 1) {
                                        item.isLike = 0;
                                        item.likeCount--;
                                    } else {
                                        item.isLike = 1;
                                        item.likeCount++;
                                    }
                                    totalRankingRecords.set(j, item);
                                }
                            }
                            totalRankingRvAdapter.setChangedData(totalRankingRecords);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadDialog();
                        // APIException has its own message field, which is shown instead of
                        // getMessage.
                        if (throwable instanceof ESRetrofitUtil.APIException) {
                            CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
                        } else {
                            CustomerToast.showToast(mContext, throwable.getMessage(), false);
                        }
                    }
                })
        );
    }
}
