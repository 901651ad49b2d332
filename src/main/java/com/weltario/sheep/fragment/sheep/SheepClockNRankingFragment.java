/*
 * Fetches a paged user ranking from the server, shows its first three records in a fixed
 * three-slot header and every later record in a RecyclerView, and lets the user send a like to any
 * shown record. The "type" argument chooses the daily or the total ranking endpoint, and login
 * state decides whether the user's own like list is fetched with each page to mark records as
 * already liked. Both lazyLoad and the load-more footer go through loadMoreHistoryData into
 * loadRank, which reads and advances the shared pageNum, rebuilds the three slot fields and the
 * list, and then redraws through showTopRanking and the adapter. Likes go through two
 * doLikeOrCancel overloads, one for the header slots and one for list rows, and each changes the
 * cached records in place before redrawing.
 */
package com.weltario.sheep.fragment.sheep;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.imageloader.CommonImageLoader;
import cn.valbefen.androidlib.mvp.baseView.fragment.AbsTemplateTitleBarFragment;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.widget.CircleImageView;

import com.hwangjr.rxbus.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weltario.sheep.R;
import com.weltario.sheep.adapter.sheep.SheepClockTodayRankingRvAdapter;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.TodayLikeItem;
import com.weltario.sheep.entity.UserInfo;
import com.weltario.sheep.entity.getup.ClockTodayRankingRecord;
import com.weltario.sheep.net.ESRetrofitUtil;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.net.resp.ConstantBooleanResp;
import com.weltario.sheep.utils.CommonBizUtils;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ImageLoaderHelper;

//起了个闹钟排行
public class SheepClockNRankingFragment extends AbsTemplateTitleBarFragment {
    /**
     * The views from here to the three FrameLayouts form three parallel sets, one per header slot.
     * showTopRanking fills set One from clockTodayRankingRecordOne, set Two from
     * clockTodayRankingRecordTwo and set Three from clockTodayRankingRecordThree, so adding a
     * field to one slot means adding it to all three and to each of the three blocks there.
     */
    @BindView(R.id.iv_head_imgOne)
    public CircleImageView rankingOneIvHeadimg;
    /**
     * Badge image over slot One's avatar. showTopRanking picks its drawable from the record's
     * memberTag and hides it with GONE when the tag matches none of the five known values.
     */
    @BindView(R.id.iv_head_imgOne_huangguan)
    public ImageView rankingOneIvHuangGuan;
    @BindView(R.id.iv_head_imgTwo)
    public CircleImageView rankingTwoIvHeadimg;
    @BindView(R.id.iv_head_imgTwo_huangguan)
    public ImageView rankingTwoIvHuangGuan;
    @BindView(R.id.iv_head_imgThree)
    public CircleImageView rankingThreeIvHeadimg;
    @BindView(R.id.iv_head_imgThree_huangguan)
    public ImageView rankingThreeIvHuangGuan;
    /**
     * Holds only the records that do not fit the header: on page 1 those from the fourth onward,
     * and every record from each later page.
     */
    @BindView(R.id.rv_todayRanking)
    public RecyclerView rvTodayRanking;
    @BindView(R.id.tv_nameOne)
    public TextView rankingOnetvName;
    @BindView(R.id.tv_totalDayOne)
    public TextView rankingOnetvtotalDay;
    /**
     * Despite its id, this shows no steps: showTopRanking writes the HH:mm part of the record's
     * lastDayDate here. If that date is empty or cannot be parsed, the text is left as it was.
     */
    @BindView(R.id.tv_stepOne)
    public TextView rankingOnetvStep;
    /**
     * Shows the record's likeCount. A successful header like raises that count by one in memory
     * and redraws, so the label changes without a reload.
     */
    @BindView(R.id.tv_likeNumberOne)
    public TextView rankingOnetvLikeNumber;
    /**
     * Shows the dark like drawable when the record's isLike is 1 and the normal drawable
     * otherwise. Each slot uses its own pair of drawables.
     */
    @BindView(R.id.iv_likeOne)
    public ImageView rankingOneivLike;
    @BindView(R.id.tv_nameTwo)
    public TextView rankingTwotvName;
    @BindView(R.id.tv_totalDayTwo)
    public TextView rankingTwotvtotalDay;
    @BindView(R.id.tv_stepTwo)
    public TextView rankingTwotvStep;
    @BindView(R.id.tv_likeNumberTwo)
    public TextView rankingTwotvLikeNumber;
    @BindView(R.id.iv_likeTwo)
    public ImageView rankingTwoivLike;

    @BindView(R.id.tv_nameThree)
    public TextView rankingThreetvName;
    @BindView(R.id.tv_totalDayThree)
    public TextView rankingThreetvtotalDay;
    @BindView(R.id.tv_stepThree)
    public TextView rankingThreetvStep;
    @BindView(R.id.tv_likeNumberThree)
    public TextView rankingThreetvLikeNumber;
    @BindView(R.id.iv_likeThree)
    public ImageView rankingThreeivLike;
    /**
     * Empty-state label. Each load result makes it visible only when all three slot fields are
     * null and the list is empty, and hides it otherwise.
     */
    @BindView(R.id.no)
    public TextView tvNo;
    /**
     * Only load-more is used. Refresh is turned off in initData, and each load result switches
     * load-more on or off depending on whether a full page came back.
     */
    @BindView(R.id.sl_view)
    public SmartRefreshLayout mSrlView;

    /**
     * Containers for the three header slots. An empty slot is set INVISIBLE rather than GONE, so
     * it keeps its space and the other two slots stay in their places.
     */
    @BindView(R.id.fl_rankingOne)
    public FrameLayout rankingOnefl;
    @BindView(R.id.fl_rankingTwo)
    public FrameLayout rankingTwofl;
    @BindView(R.id.fl_rankingThree)
    public FrameLayout rankingThreefl;

    /**
     * Built in initData and given the same clockTodayRankingRecords instance on every update. Its
     * rows' like clicks lead to the one-argument doLikeOrCancel.
     */
    private SheepClockTodayRankingRvAdapter todayRankingRvAdapter;
    /**
     * Records of whom the logged-in user has liked. Their targetId values are matched against
     * record userid values to set isLike to 1. Only the logged-in load branches refill it,
     * clearing it first, inside the zip function.
     */
    private final List<TodayLikeItem> todayLikeItems = new ArrayList<>();
    /**
     * Backing list for the RecyclerView, changed in place. It is cleared on page 1 and appended to
     * on each later page, so its contents are always the list part of pages 1 through the last
     * page loaded.
     */
    private final List<ClockTodayRankingRecord> clockTodayRankingRecords = new ArrayList<>();
    /**
     * Page size sent with each request. A page that returns exactly this many records is taken to
     * mean more may follow. Fewer records than this disable load-more.
     */
    private final int pageSize = 10;
    /**
     * 1-based page counter. lazyLoad resets it to 1. A load result moves it forward by one only
     * when the page was full, so a failed request or a short page leaves it in place and the next
     * load asks for the same page.
     */
    private int pageNum = 1;

    /**
     * The three header slots, set only while handling page 1 and null while a slot has no record.
     * showTopRanking reads them, and the two-argument doLikeOrCancel updates them in place.
     */
    private ClockTodayRankingRecord clockTodayRankingRecordOne;
    private ClockTodayRankingRecord clockTodayRankingRecordTwo;
    private ClockTodayRankingRecord clockTodayRankingRecordThree;

    //排行类型 today 当日排行，其它为总排行
    private String type = "today";

    /**
     * Layout resource the base class inflates for this fragment's body.
     */
    @Override
    public int getChildViewLayoutRes() {
        return R.layout.fragment_sheep_clock_ranking;
    }

    /**
     * No presenter is used. This fragment makes its network calls directly and keeps their
     * subscriptions in mSubscriptions.
     */
    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    /**
     * No view interface is handed to the base class, to match the absent presenter.
     */
    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public void initData(Bundle mSavedInstanceState) {
        // Runs the base setup first. The bound views are used right after, so they must be ready
        // by the time this returns.
        super.initData(mSavedInstanceState);
        // Registers with RxBus. onDestroy unregisters it, so the two calls must stay paired.
        RxBus.get().register(this);

        // Any value other than "today" selects the total-ranking endpoints in loadRank. The value
        // is compared with equals on every load, so the argument must be present.
        type = getArguments().getString("type");

        // Load-more starts on; the first result decides whether it stays on. Pull-to-refresh stays
        // off, and a reload happens through lazyLoad instead.
        mSrlView.setEnableLoadMore(true);
        mSrlView.setEnableRefresh(false);
        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }
        });
        mSrlView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the current pageNum, which the previous full page has already moved
                // forward. Load-more therefore asks for the next page without any change here.
                loadMoreHistoryData();
            }
        });

        // Vertical, non-reversed list for the ranking rows below the header.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rvTodayRanking.setLayoutManager(linearLayoutManager);

        todayRankingRvAdapter = new SheepClockTodayRankingRvAdapter(mContext);
        todayRankingRvAdapter.setOnItemClickListener(new SheepClockTodayRankingRvAdapter.OnItemClickListener<ClockTodayRankingRecord>() {
            // List rows check login here, before the call. The header path checks login inside the
            // two-argument doLikeOrCancel instead.
            @Override
            public void onClickLike(ClockTodayRankingRecord bean, int position) {
                if (!CommonBizUtils.isLogin(mContext)) return;
                doLikeOrCancel(bean);
            }
        });
        rvTodayRanking.setAdapter(todayRankingRvAdapter);
        // Binds the still-empty shared list. Later loads change this same list and pass it again
        // to redraw.
        todayRankingRvAdapter.setChangedData(clockTodayRankingRecords);

    }

    /**
     * Loads only when the view is initialised and visible. Each such call reloads from page 1.
     */
    @Override
    public void lazyLoad() {
        // isInit, isVisible and isLoad belong to the base class. isLoad is set on the first
        // visible load, but the reload below runs on every call that passes the outer check.
        if (isInit && isVisible) {
            if (!isLoad) {
                isLoad = true;
            }
            // Resetting to 1 makes the next result take the page-1 path, which clears the slots
            // and the list before filling them again.
            pageNum = 1;
            // A short earlier page may have turned load-more off, so it is turned back on before
            // reloading from the start.
            mSrlView.setEnableLoadMore(true);
            loadMoreHistoryData();
        }
    }

    @Override
    public void onPause() {
        // Only delegates to the base class.
        super.onPause();
    }

    @Override
    public void onResume() {
        // Only delegates to the base class. Data reloads come from lazyLoad, not from here.
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the RxBus register in initData.
        RxBus.get().unregister(this);
    }

    @OnClick({R.id.ll_likeOne, R.id.ll_likeTwo, R.id.ll_likeThree})
    public void onViewClicked(View view) {
        // Handles the like buttons in the three header slots. A slot whose field is null shows no
        // record, so its click is ignored. The number passed, 1 to 3, tells doLikeOrCancel which
        // slot field to update.
        switch (view.getId()) {
            case R.id.ll_likeOne:
                if (clockTodayRankingRecordOne != null) {
                    doLikeOrCancel(clockTodayRankingRecordOne, 1);
                }
                break;
            case R.id.ll_likeTwo:
                if (clockTodayRankingRecordTwo != null) {
                    doLikeOrCancel(clockTodayRankingRecordTwo, 2);
                }
                break;
            case R.id.ll_likeThree:
                if (clockTodayRankingRecordThree != null) {
                    doLikeOrCancel(clockTodayRankingRecordThree, 3);
                }
                break;
        }
    }

    private void loadRank() {
        // Four branches in all: today or total, each split by login state. The logged-in branches
        // fetch the like list together with the ranking page. The logged-out branches fetch only
        // the page. All four handle a result the same way: split page 1 into header and list, move
        // the page forward, mark likes, redraw, and set the empty-state and list visibility.
        if (type.equals("today")) {
            if (UserDataCacheManager.getInstance().isLogin()) {//登录下加载
                // zip emits once both requests have succeeded. If either fails, the error consumer
                // runs and no page is applied.
                mSubscriptions.add(
                        Observable.zip(EnpcryptionRetrofitWrapper.getInstance().getMineTodayLikeList(),
                                        EnpcryptionRetrofitWrapper.getInstance().getSheepTodayRankingNoLogin(pageNum, pageSize),
                                        new BiFunction<ArrayList<TodayLikeItem>, ArrayList<ClockTodayRankingRecord>, ArrayList<ClockTodayRankingRecord>>() {
                                            @Override
                                            public ArrayList<ClockTodayRankingRecord> apply(ArrayList<TodayLikeItem> myTodayLikeItems, ArrayList<ClockTodayRankingRecord> clockTodayRankingRecords1) throws Exception {
                                                // Clearing first means the like list holds exactly
                                                // the server's current list. Its BiFunction stores
                                                // the likes as a side effect and passes the ranking
                                                // page through unchanged.
                                                todayLikeItems.clear();
                                                todayLikeItems.addAll(myTodayLikeItems);
                                                return clockTodayRankingRecords1;
                                            }
                                        }
                                )
                                .subscribe(new Consumer<ArrayList<ClockTodayRankingRecord>>() {
                                    @Override
                                    public void accept(ArrayList<ClockTodayRankingRecord> clockTodayRankingRecords1) throws Exception {
                                        // Stops the footer's loading state before the page is
                                        // processed, so the footer settles even if the page is
                                        // empty.
                                        mSrlView.finishLoadMore();
                                        // Counted before the split, so the three header records
                                        // count toward a full page. For example, a page 1 of 10
                                        // records gives 3 slots and 7 list rows and still counts
                                        // as full.
                                        int loadSize = clockTodayRankingRecords1.size();//此次拉到的数据量
                                        // On page 1 the slots are nulled and drawn empty before
                                        // anything new is assigned. This way a reload that returns
                                        // fewer than three records leaves no stale record in a
                                        // slot. The list is also cleared so it is replaced, not
                                        // appended to.
                                        if (pageNum == 1) {
                                            clockTodayRankingRecordOne = null;
                                            clockTodayRankingRecordTwo = null;
                                            clockTodayRankingRecordThree = null;
                                            showTopRanking();
                                            clockTodayRankingRecords.clear();
                                        }

                                        List<ClockTodayRankingRecord> tempList = new ArrayList<>();
                                        if (pageNum == 1) {
                                            // Index 0, 1 and 2 fill slots One, Two and Three. Each
                                            // gets isLike 1 if any liked targetId equals its
                                            // userid. No match leaves the server's isLike value.
                                            // Every later index goes to tempList.
                                            for (int i = 0; clockTodayRankingRecords1.size() > i; i++) {
                                                ClockTodayRankingRecord clockTodayRankingRecord = clockTodayRankingRecords1.get(i);
                                                if (i == 0) {//第一
                                                    clockTodayRankingRecordOne = clockTodayRankingRecord;
                                                    for (TodayLikeItem todayLikeItem : todayLikeItems) {
                                                        if (todayLikeItem.targetId == clockTodayRankingRecord.userid) {
                                                            clockTodayRankingRecordOne.isLike = 1;
                                                            break;
                                                        }
                                                    }
                                                } else if (i == 1) {//第二
                                                    clockTodayRankingRecordTwo = clockTodayRankingRecord;
                                                    for (TodayLikeItem todayLikeItem : todayLikeItems) {
                                                        if (todayLikeItem.targetId == clockTodayRankingRecord.userid) {
                                                            clockTodayRankingRecordTwo.isLike = 1;
                                                            break;
                                                        }
                                                    }
                                                } else if (i == 2) {//第三
                                                    clockTodayRankingRecordThree = clockTodayRankingRecord;
                                                    for (TodayLikeItem todayLikeItem : todayLikeItems) {
                                                        if (todayLikeItem.targetId == clockTodayRankingRecord.userid) {
                                                            clockTodayRankingRecordThree.isLike = 1;
                                                            break;
                                                        }
                                                    }
                                                } else {//其它
                                                    tempList.add(clockTodayRankingRecord);
                                                }
                                            }
                                        } else {
                                            // Pages after the first do not touch the header, so
                                            // their records all go to the list.
                                            tempList.addAll(clockTodayRankingRecords1);
                                        }

                                        //判断是否还有更多
                                        if (loadSize == pageSize) {
                                            pageNum += 1;
                                            mSrlView.setEnableLoadMore(true);
                                        } else {
                                            mSrlView.setEnableLoadMore(false);
                                        }

                                        //更新数据列表
                                        for (int j = 0; j < tempList.size(); j++) {
                                            ClockTodayRankingRecord clockTodayRankingRecord = tempList.get(j);
                                            for (TodayLikeItem todayLikeItem : todayLikeItems) {
                                                if (todayLikeItem.targetId == clockTodayRankingRecord.userid) {
                                                    clockTodayRankingRecord.isLike = 1;
                                                    break;
                                                }
                                            }
                                            clockTodayRankingRecords.add(clockTodayRankingRecord);
                                        }
                                        // Draws the header slots as they now are. After page 1
                                        // this shows the new top three. After later pages it
                                        // redraws the same records.
                                        showTopRanking();

                                        todayRankingRvAdapter.setChangedData(clockTodayRankingRecords);

                                        // The empty-state label shows only when nothing was loaded
                                        // at all. A page 1 with one record fills slot One and
                                        // hides it.
                                        tvNo.setVisibility(
                                                clockTodayRankingRecordOne != null || clockTodayRankingRecordTwo != null
                                                        || clockTodayRankingRecordThree != null || clockTodayRankingRecords.size() > 0
                                                        ? View.GONE : View.VISIBLE
                                        );
                                        // The list can be hidden while the header shows, for
                                        // example when page 1 returns 3 or fewer records.
                                        rvTodayRanking.setVisibility(
                                                clockTodayRankingRecords.size() > 0
                                                        ? View.VISIBLE : View.GONE
                                        );
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // Only stops the dialog and footer states. pageNum and the
                                        // shown data are left as they were, so the next load-more
                                        // asks for the same page again.
                                        throwable.printStackTrace();
                                        hideLoadDialog();
                                        mSrlView.finishRefresh();
                                        mSrlView.finishLoadMore();
                                    }
                                }));
            } else {//未登录下加载
                // A logged-out load fetches no like list, so like marks here come only from
                // whatever todayLikeItems already holds and from each record's own isLike.
                mSubscriptions.add(
                        EnpcryptionRetrofitWrapper.getInstance().getSheepTodayRankingNoLogin(pageNum, pageSize)
                                .subscribe(new Consumer<ArrayList<ClockTodayRankingRecord>>() {
                                    @Override
                                    public void accept(ArrayList<ClockTodayRankingRecord> clockTodayRankingRecords1) throws Exception {
                                        mSrlView.finishLoadMore();
                                        int loadSize = clockTodayRankingRecords1.size();//此次拉到的数据量
                                        // As in the logged-in branch, page 1 empties the header
                                        // and the list before filling them.
                                        if (pageNum == 1) {
                                            clockTodayRankingRecordOne = null;
                                            clockTodayRankingRecordTwo = null;
                                            clockTodayRankingRecordThree = null;
                                            showTopRanking();
                                            clockTodayRankingRecords.clear();
                                        }

                                        List<ClockTodayRankingRecord> tempList = new ArrayList<>();
                                        if (pageNum == 1) {
                                            for (int i = 0; clockTodayRankingRecords1.size() > i; i++) {
                                                ClockTodayRankingRecord clockTodayRankingRecord = clockTodayRankingRecords1.get(i);
                                                if (i == 0) {//第一
                                                    clockTodayRankingRecordOne = clockTodayRankingRecord;
                                                    for (TodayLikeItem todayLikeItem : todayLikeItems) {
                                                        if (todayLikeItem.targetId == clockTodayRankingRecord.userid) {
                                                            clockTodayRankingRecordOne.isLike = 1;
                                                            break;
                                                        }
                                                    }
                                                } else if (i == 1) {//第二
                                                    clockTodayRankingRecordTwo = clockTodayRankingRecord;
                                                    for (TodayLikeItem todayLikeItem : todayLikeItems) {
                                                        if (todayLikeItem.targetId == clockTodayRankingRecord.userid) {
                                                            clockTodayRankingRecordTwo.isLike = 1;
                                                            break;
                                                        }
                                                    }
                                                } else if (i == 2) {//第三
                                                    clockTodayRankingRecordThree = clockTodayRankingRecord;
                                                    for (TodayLikeItem todayLikeItem : todayLikeItems) {
                                                        if (todayLikeItem.targetId == clockTodayRankingRecord.userid) {
                                                            clockTodayRankingRecordThree.isLike = 1;
                                                            break;
                                                        }
                                                    }
                                                } else {//其它
                                                    tempList.add(clockTodayRankingRecord);
                                                }
                                            }
                                        } else {
                                            tempList.addAll(clockTodayRankingRecords1);
                                        }

                                        //判断是否还有更多
                                        if (loadSize == pageSize) {
                                            pageNum += 1;
                                            mSrlView.setEnableLoadMore(true);
                                        } else {
                                            mSrlView.setEnableLoadMore(false);
                                        }

                                        //更新数据列表
                                        for (int j = 0; j < tempList.size(); j++) {
                                            ClockTodayRankingRecord clockTodayRankingRecord = tempList.get(j);
                                            for (TodayLikeItem todayLikeItem : todayLikeItems) {
                                                if (todayLikeItem.targetId == clockTodayRankingRecord.userid) {
                                                    clockTodayRankingRecord.isLike = 1;
                                                    break;
                                                }
                                            }
                                            clockTodayRankingRecords.add(clockTodayRankingRecord);
                                        }
                                        showTopRanking();

                                        todayRankingRvAdapter.setChangedData(clockTodayRankingRecords);

                                        // The empty-state and list visibility follow the same
                                        // rules as the logged-in branch.
                                        tvNo.setVisibility(
                                                clockTodayRankingRecordOne != null || clockTodayRankingRecordTwo != null
                                                        || clockTodayRankingRecordThree != null || clockTodayRankingRecords.size() > 0
                                                        ? View.GONE : View.VISIBLE
                                        );
                                        rvTodayRanking.setVisibility(
                                                clockTodayRankingRecords.size() > 0
                                                        ? View.VISIBLE : View.GONE
                                        );
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // This error path only stops the footer. It shows no load
                                        // dialog, so there is none to hide.
                                        throwable.printStackTrace();
                                        mSrlView.finishLoadMore();
                                    }
                                }));
            }
        } else {
            // Total ranking: the same flow as the today branch, but the page comes from
            // getSheepTotalRankingNoLogin. The like list still comes from getMineTodayLikeList.
            if (UserDataCacheManager.getInstance().isLogin()) {//登录下加载
                mSubscriptions.add(
                        Observable.zip(EnpcryptionRetrofitWrapper.getInstance().getMineTodayLikeList(),
                                        EnpcryptionRetrofitWrapper.getInstance().getSheepTotalRankingNoLogin(pageNum, pageSize),
                                        new BiFunction<ArrayList<TodayLikeItem>, ArrayList<ClockTodayRankingRecord>, ArrayList<ClockTodayRankingRecord>>() {
                                            @Override
                                            public ArrayList<ClockTodayRankingRecord> apply(ArrayList<TodayLikeItem> myTodayLikeItems, ArrayList<ClockTodayRankingRecord> clockTodayRankingRecords1) throws Exception {
                                                // The like list is replaced the same way here, so
                                                // the total ranking's like marks also follow this
                                                // list.
                                                todayLikeItems.clear();
                                                todayLikeItems.addAll(myTodayLikeItems);
                                                return clockTodayRankingRecords1;
                                            }
                                        }
                                )
                                .subscribe(new Consumer<ArrayList<ClockTodayRankingRecord>>() {
                                    @Override
                                    public void accept(ArrayList<ClockTodayRankingRecord> clockTodayRankingRecords1) throws Exception {
                                        mSrlView.finishLoadMore();
                                        int loadSize = clockTodayRankingRecords1.size();//此次拉到的数据量
                                        if (pageNum == 1) {
                                            // Page 1 of the total ranking resets the header and
                                            // the list, as in the today branch.
                                            clockTodayRankingRecordOne = null;
                                            clockTodayRankingRecordTwo = null;
                                            clockTodayRankingRecordThree = null;
                                            showTopRanking();
                                            clockTodayRankingRecords.clear();
                                        }

                                        List<ClockTodayRankingRecord> tempList = new ArrayList<>();
                                        if (pageNum == 1) {
                                            for (int i = 0; clockTodayRankingRecords1.size() > i; i++) {
                                                ClockTodayRankingRecord clockTodayRankingRecord = clockTodayRankingRecords1.get(i);
                                                if (i == 0) {//第一
                                                    clockTodayRankingRecordOne = clockTodayRankingRecord;
                                                    for (TodayLikeItem todayLikeItem : todayLikeItems) {
                                                        if (todayLikeItem.targetId == clockTodayRankingRecord.userid) {
                                                            clockTodayRankingRecordOne.isLike = 1;
                                                            break;
                                                        }
                                                    }
                                                } else if (i == 1) {//第二
                                                    clockTodayRankingRecordTwo = clockTodayRankingRecord;
                                                    for (TodayLikeItem todayLikeItem : todayLikeItems) {
                                                        if (todayLikeItem.targetId == clockTodayRankingRecord.userid) {
                                                            clockTodayRankingRecordTwo.isLike = 1;
                                                            break;
                                                        }
                                                    }
                                                } else if (i == 2) {//第三
                                                    clockTodayRankingRecordThree = clockTodayRankingRecord;
                                                    for (TodayLikeItem todayLikeItem : todayLikeItems) {
                                                        if (todayLikeItem.targetId == clockTodayRankingRecord.userid) {
                                                            clockTodayRankingRecordThree.isLike = 1;
                                                            break;
                                                        }
                                                    }
                                                } else {//其它
                                                    tempList.add(clockTodayRankingRecord);
                                                }
                                            }
                                        } else {
                                            tempList.addAll(clockTodayRankingRecords1);
                                        }

                                        //判断是否还有更多
                                        if (loadSize == pageSize) {
                                            pageNum += 1;
                                            mSrlView.setEnableLoadMore(true);
                                        } else {
                                            mSrlView.setEnableLoadMore(false);
                                        }

                                        //更新数据列表
                                        for (int j = 0; j < tempList.size(); j++) {
                                            ClockTodayRankingRecord clockTodayRankingRecord = tempList.get(j);
                                            for (TodayLikeItem todayLikeItem : todayLikeItems) {
                                                if (todayLikeItem.targetId == clockTodayRankingRecord.userid) {
                                                    clockTodayRankingRecord.isLike = 1;
                                                    break;
                                                }
                                            }
                                            clockTodayRankingRecords.add(clockTodayRankingRecord);
                                        }
                                        showTopRanking();

                                        todayRankingRvAdapter.setChangedData(clockTodayRankingRecords);

                                        tvNo.setVisibility(
                                                clockTodayRankingRecordOne != null || clockTodayRankingRecordTwo != null
                                                        || clockTodayRankingRecordThree != null || clockTodayRankingRecords.size() > 0
                                                        ? View.GONE : View.VISIBLE
                                        );
                                        rvTodayRanking.setVisibility(
                                                clockTodayRankingRecords.size() > 0
                                                        ? View.VISIBLE : View.GONE
                                        );
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // The same recovery as the today branch: dialog, refresh
                                        // and footer states end, and pageNum and the data stay
                                        // put.
                                        throwable.printStackTrace();
                                        hideLoadDialog();
                                        mSrlView.finishRefresh();
                                        mSrlView.finishLoadMore();
                                    }
                                }));
            } else {//未登录下加载
                // Logged-out total ranking: a single request with no like list.
                mSubscriptions.add(
                        EnpcryptionRetrofitWrapper.getInstance().getSheepTotalRankingNoLogin(pageNum, pageSize)
                                .subscribe(new Consumer<ArrayList<ClockTodayRankingRecord>>() {
                                    @Override
                                    public void accept(ArrayList<ClockTodayRankingRecord> clockTodayRankingRecords1) throws Exception {
                                        mSrlView.finishLoadMore();
                                        int loadSize = clockTodayRankingRecords1.size();//此次拉到的数据量
                                        if (pageNum == 1) {
                                            clockTodayRankingRecordOne = null;
                                            clockTodayRankingRecordTwo = null;
                                            clockTodayRankingRecordThree = null;
                                            showTopRanking();
                                            clockTodayRankingRecords.clear();
                                        }

                                        List<ClockTodayRankingRecord> tempList = new ArrayList<>();
                                        if (pageNum == 1) {
                                            // Only the first three records of page 1 fill the
                                            // slots. Everything else follows the list path.
                                            for (int i = 0; clockTodayRankingRecords1.size() > i; i++) {
                                                ClockTodayRankingRecord clockTodayRankingRecord = clockTodayRankingRecords1.get(i);
                                                if (i == 0) {//第一
                                                    clockTodayRankingRecordOne = clockTodayRankingRecord;
                                                    for (TodayLikeItem todayLikeItem : todayLikeItems) {
                                                        if (todayLikeItem.targetId == clockTodayRankingRecord.userid) {
                                                            clockTodayRankingRecordOne.isLike = 1;
                                                            break;
                                                        }
                                                    }
                                                } else if (i == 1) {//第二
                                                    clockTodayRankingRecordTwo = clockTodayRankingRecord;
                                                    for (TodayLikeItem todayLikeItem : todayLikeItems) {
                                                        if (todayLikeItem.targetId == clockTodayRankingRecord.userid) {
                                                            clockTodayRankingRecordTwo.isLike = 1;
                                                            break;
                                                        }
                                                    }
                                                } else if (i == 2) {//第三
                                                    clockTodayRankingRecordThree = clockTodayRankingRecord;
                                                    for (TodayLikeItem todayLikeItem : todayLikeItems) {
                                                        if (todayLikeItem.targetId == clockTodayRankingRecord.userid) {
                                                            clockTodayRankingRecordThree.isLike = 1;
                                                            break;
                                                        }
                                                    }
                                                } else {//其它
                                                    tempList.add(clockTodayRankingRecord);
                                                }
                                            }
                                        } else {
                                            tempList.addAll(clockTodayRankingRecords1);
                                        }

                                        //判断是否还有更多
                                        if (loadSize == pageSize) {
                                            pageNum += 1;
                                            mSrlView.setEnableLoadMore(true);
                                        } else {
                                            mSrlView.setEnableLoadMore(false);
                                        }

                                        //更新数据列表
                                        for (int j = 0; j < tempList.size(); j++) {
                                            ClockTodayRankingRecord clockTodayRankingRecord = tempList.get(j);
                                            for (TodayLikeItem todayLikeItem : todayLikeItems) {
                                                if (todayLikeItem.targetId == clockTodayRankingRecord.userid) {
                                                    clockTodayRankingRecord.isLike = 1;
                                                    break;
                                                }
                                            }
                                            clockTodayRankingRecords.add(clockTodayRankingRecord);
                                        }
                                        // The header is redrawn, then the list, then the
                                        // empty-state and list visibility are recomputed, as in
                                        // the other branches.
                                        showTopRanking();

                                        todayRankingRvAdapter.setChangedData(clockTodayRankingRecords);

                                        tvNo.setVisibility(
                                                clockTodayRankingRecordOne != null || clockTodayRankingRecordTwo != null
                                                        || clockTodayRankingRecordThree != null || clockTodayRankingRecords.size() > 0
                                                        ? View.GONE : View.VISIBLE
                                        );
                                        rvTodayRanking.setVisibility(
                                                clockTodayRankingRecords.size() > 0
                                                        ? View.VISIBLE : View.GONE
                                        );
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // Prints the error and stops the footer.
                                        throwable.printStackTrace();
                                        mSrlView.finishLoadMore();
                                    }
                                }));
            }
        }
    }

    private void showTopRanking() {
        // Each slot follows the same steps. A null record makes its frame INVISIBLE and leaves its
        // inner views as they were. Otherwise the frame is shown and the avatar, badge, name,
        // time, like count, like icon and total days are written from the record.
        if (clockTodayRankingRecordOne == null) {
            rankingOnefl.setVisibility(View.INVISIBLE);
        } else {
            rankingOnefl.setVisibility(View.VISIBLE);
            // An empty or null avatarUrl shows the default avatar directly. Otherwise the image
            // loader loads the URL, with the same default drawable as its placeholder and its
            // error image.
            if (!TextUtils.isEmpty(clockTodayRankingRecordOne.avatarUrl))
                ImageLoaderHelper.load(CommonImageLoader.getInstance(), clockTodayRankingRecordOne.avatarUrl, R.drawable.icon_default_avart, R.drawable.icon_default_avart)
                        .into(rankingOneIvHeadimg);
            else
                rankingOneIvHeadimg.setImageResource(R.drawable.icon_default_avart);
            // Compares memberTag with five fixed values, each mapped to its own badge drawable.
            // equals is called on the literal, so a null memberTag falls through to the last case
            // and hides the badge.
            if ("\u6253\u8d4f\u4f1a\u5458".equals(clockTodayRankingRecordOne.memberTag)) {
                rankingOneIvHuangGuan.setVisibility(View.VISIBLE);
                rankingOneIvHuangGuan.setImageResource(R.drawable.icon_zhifubao_huang);
            } else if ("\u4f53\u9a8c\u4f1a\u5458".equals(clockTodayRankingRecordOne.memberTag)) {
                rankingOneIvHuangGuan.setVisibility(View.VISIBLE);
                rankingOneIvHuangGuan.setImageResource(R.drawable.icon_yuean_huang);
            } else if ("\u6708\u8d39\u4f1a\u5458".equals(clockTodayRankingRecordOne.memberTag)) {
                rankingOneIvHuangGuan.setVisibility(View.VISIBLE);
                rankingOneIvHuangGuan.setImageResource(R.drawable.icon_shiyuan_huang);
            } else if ("\u5e74\u8d39\u4f1a\u5458".equals(clockTodayRankingRecordOne.memberTag)) {
                rankingOneIvHuangGuan.setVisibility(View.VISIBLE);
                rankingOneIvHuangGuan.setImageResource(R.drawable.icon_yibai_huang);
            } else if ("\u6c38\u4e45\u4f1a\u5458".equals(clockTodayRankingRecordOne.memberTag)) {
                rankingOneIvHuangGuan.setVisibility(View.VISIBLE);
                rankingOneIvHuangGuan.setImageResource(R.drawable.icon_fenghuang_zi);
            } else {
                rankingOneIvHuangGuan.setVisibility(View.GONE);
            }
            // Names longer than 6 characters are cut to their first 6 and end with "...". An
            // 8-character name becomes 6 characters plus "...". Names of 6 or fewer, and empty
            // names, are shown as they are.
            String name = clockTodayRankingRecordOne.nickname;
            if (!TextUtils.isEmpty(name) && name.length() > 6) {
                name = new StringBuffer().append(name.substring(0, 6)).append("...").toString();
            }
            rankingOnetvName.setText(name);
            // lastDayDate must be in "yyyy-MM-dd HH:mm:ss" form. Only its time is shown, so a
            // value whose time part is 07:05:30 displays 07:05. Both formats use the default time
            // zone, so the hour and minute come out as written.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat simpleDateFormatTime = new SimpleDateFormat("HH:mm");
            if (!TextUtils.isEmpty(clockTodayRankingRecordOne.lastDayDate)) {
                try {
                    Date date = simpleDateFormat.parse(clockTodayRankingRecordOne.lastDayDate);
                    rankingOnetvStep.setText(simpleDateFormatTime.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            rankingOnetvLikeNumber.setText(String.valueOf(clockTodayRankingRecordOne.likeCount));
            // Only the value 1 counts as liked. Any other value shows the normal like icon.
            if (clockTodayRankingRecordOne.isLike == 1) {
                rankingOneivLike.setImageResource(R.drawable.sheep_sport_ranking_like_dark_icon);
            } else {
                rankingOneivLike.setImageResource(R.drawable.sheep_rank_like_icon);
            }
            rankingOnetvtotalDay.setText(String.valueOf(clockTodayRankingRecordOne.totalDay));
        }

        // Slot Two follows slot One's steps, with its own like-icon drawables.
        if (clockTodayRankingRecordTwo == null) {
            rankingTwofl.setVisibility(View.INVISIBLE);
        } else {
            rankingTwofl.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(clockTodayRankingRecordTwo.avatarUrl))
                ImageLoaderHelper.load(CommonImageLoader.getInstance(), clockTodayRankingRecordTwo.avatarUrl, R.drawable.icon_default_avart, R.drawable.icon_default_avart)
                        .into(rankingTwoIvHeadimg);
            else
                rankingTwoIvHeadimg.setImageResource(R.drawable.icon_default_avart);
            if ("\u6253\u8d4f\u4f1a\u5458".equals(clockTodayRankingRecordTwo.memberTag)) {
                rankingTwoIvHuangGuan.setVisibility(View.VISIBLE);
                rankingTwoIvHuangGuan.setImageResource(R.drawable.icon_zhifubao_huang);
            } else if ("\u4f53\u9a8c\u4f1a\u5458".equals(clockTodayRankingRecordTwo.memberTag)) {
                rankingTwoIvHuangGuan.setVisibility(View.VISIBLE);
                rankingTwoIvHuangGuan.setImageResource(R.drawable.icon_yuean_huang);
            } else if ("\u6708\u8d39\u4f1a\u5458".equals(clockTodayRankingRecordTwo.memberTag)) {
                rankingTwoIvHuangGuan.setVisibility(View.VISIBLE);
                rankingTwoIvHuangGuan.setImageResource(R.drawable.icon_shiyuan_huang);
            } else if ("\u5e74\u8d39\u4f1a\u5458".equals(clockTodayRankingRecordTwo.memberTag)) {
                rankingTwoIvHuangGuan.setVisibility(View.VISIBLE);
                rankingTwoIvHuangGuan.setImageResource(R.drawable.icon_yibai_huang);
            } else if ("\u6c38\u4e45\u4f1a\u5458".equals(clockTodayRankingRecordTwo.memberTag)) {
                rankingTwoIvHuangGuan.setVisibility(View.VISIBLE);
                rankingTwoIvHuangGuan.setImageResource(R.drawable.icon_fenghuang_zi);
            } else {
                rankingTwoIvHuangGuan.setVisibility(View.GONE);
            }
            String name = clockTodayRankingRecordTwo.nickname;
            if (!TextUtils.isEmpty(name) && name.length() > 6) {
                name = new StringBuffer().append(name.substring(0, 6)).append("...").toString();
            }
            rankingTwotvName.setText(name);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat simpleDateFormatTime = new SimpleDateFormat("HH:mm");
            if (!TextUtils.isEmpty(clockTodayRankingRecordTwo.lastDayDate)) {
                try {
                    Date date = simpleDateFormat.parse(clockTodayRankingRecordTwo.lastDayDate);
                    rankingTwotvStep.setText(simpleDateFormatTime.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            rankingTwotvLikeNumber.setText(String.valueOf(clockTodayRankingRecordTwo.likeCount));
            // Slot Two's liked and normal icons are its own "second" drawables.
            if (clockTodayRankingRecordTwo.isLike == 1) {
                rankingTwoivLike.setImageResource(R.drawable.sheep_sport_ranking_like_second_dark_icon);
            } else {
                rankingTwoivLike.setImageResource(R.drawable.sheep_rank_like_second_icon);
            }
            rankingTwotvtotalDay.setText(String.valueOf(clockTodayRankingRecordTwo.totalDay));
        }

        // Slot Three follows the same steps, with its own "third" like-icon drawables.
        if (clockTodayRankingRecordThree == null) {
            rankingThreefl.setVisibility(View.INVISIBLE);
        } else {
            rankingThreefl.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(clockTodayRankingRecordThree.avatarUrl))
                ImageLoaderHelper.load(CommonImageLoader.getInstance(), clockTodayRankingRecordThree.avatarUrl, R.drawable.icon_default_avart, R.drawable.icon_default_avart)
                        .into(rankingThreeIvHeadimg);
            else
                rankingThreeIvHeadimg.setImageResource(R.drawable.icon_default_avart);
            if ("\u6253\u8d4f\u4f1a\u5458".equals(clockTodayRankingRecordThree.memberTag)) {
                rankingThreeIvHuangGuan.setVisibility(View.VISIBLE);
                rankingThreeIvHuangGuan.setImageResource(R.drawable.icon_zhifubao_huang);
            } else if ("\u4f53\u9a8c\u4f1a\u5458".equals(clockTodayRankingRecordThree.memberTag)) {
                rankingThreeIvHuangGuan.setVisibility(View.VISIBLE);
                rankingThreeIvHuangGuan.setImageResource(R.drawable.icon_yuean_huang);
            } else if ("\u6708\u8d39\u4f1a\u5458".equals(clockTodayRankingRecordThree.memberTag)) {
                rankingThreeIvHuangGuan.setVisibility(View.VISIBLE);
                rankingThreeIvHuangGuan.setImageResource(R.drawable.icon_shiyuan_huang);
            } else if ("\u5e74\u8d39\u4f1a\u5458".equals(clockTodayRankingRecordThree.memberTag)) {
                rankingThreeIvHuangGuan.setVisibility(View.VISIBLE);
                rankingThreeIvHuangGuan.setImageResource(R.drawable.icon_yibai_huang);
            } else if ("\u6c38\u4e45\u4f1a\u5458".equals(clockTodayRankingRecordThree.memberTag)) {
                rankingThreeIvHuangGuan.setVisibility(View.VISIBLE);
                rankingThreeIvHuangGuan.setImageResource(R.drawable.icon_fenghuang_zi);
            } else {
                rankingThreeIvHuangGuan.setVisibility(View.GONE);
            }
            String name = clockTodayRankingRecordThree.nickname;
            if (!TextUtils.isEmpty(name) && name.length() > 6) {
                name = new StringBuffer().append(name.substring(0, 6)).append("...").toString();
            }
            rankingThreetvName.setText(name);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat simpleDateFormatTime = new SimpleDateFormat("HH:mm");
            if (!TextUtils.isEmpty(clockTodayRankingRecordThree.lastDayDate)) {
                try {
                    Date date = simpleDateFormat.parse(clockTodayRankingRecordThree.lastDayDate);
                    rankingThreetvStep.setText(simpleDateFormatTime.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            rankingThreetvLikeNumber.setText(String.valueOf(clockTodayRankingRecordThree.likeCount));
            // Slot Three's liked and normal icons are its own "third" drawables.
            if (clockTodayRankingRecordThree.isLike == 1) {
                rankingThreeivLike.setImageResource(R.drawable.sheep_sport_ranking_like_third_dark_icon);
            } else {
                rankingThreeivLike.setImageResource(R.drawable.sheep_rank_like_third_icon);
            }
            rankingThreetvtotalDay.setText(String.valueOf(clockTodayRankingRecordThree.totalDay));
        }
    }

    /**
     * Header-slot like. It does nothing when the user is not logged in or the record is already
     * liked, so from the header it only ever adds a like. The type parameter here is the slot
     * number, 1 to 3, not the ranking type field.
     */
    private void doLikeOrCancel(final ClockTodayRankingRecord bean, final int type) {
        if (!CommonBizUtils.isLogin(mContext))
            return;

        if (bean.isLike == 1) {
            return;
        }

        // The load dialog stays up until the request succeeds or fails, and both consumers hide
        // it.
        showLoadDialog();
        mSubscriptions.add(
                EnpcryptionRetrofitWrapper.getInstance().doTodayStepRankLikeOrCancel(String.valueOf(bean.userid))
                        .subscribe(new Consumer<ConstantBooleanResp>() {

                            @Override
                            public void accept(ConstantBooleanResp constantBooleanResp) throws Exception {
                                hideLoadDialog();
                                UserInfo info = UserDataCacheManager.getInstance().getUserInfo();
                                // When the liked record is the current user's own, their cached
                                // todayLikeCount goes up by one and the cache is saved.
                                if (info != null && info.id == bean.userid) {
                                    info.todayLikeCount++;
                                    UserDataCacheManager.getInstance().saveUserInfo(info);
                                }

                                // Looks up the slot field again when the response arrives, instead
                                // of using bean. If page 1 was reloaded meanwhile and the slot now
                                // holds another user, the userid check below leaves it unchanged.
                                ClockTodayRankingRecord clockTodayRankingRecord = null;
                                if (type == 1) {
                                    clockTodayRankingRecord = clockTodayRankingRecordOne;
                                } else if (type == 2) {
                                    clockTodayRankingRecord = clockTodayRankingRecordTwo;
                                } else if (type == 3) {
                                    clockTodayRankingRecord = clockTodayRankingRecordThree;
                                }
                                // Toggles in place. A record at isLike 0 with likeCount 5 becomes
                                // isLike 1 with likeCount 6. Because the early return rules out
                                // isLike 1, this path always adds a like.
                                if (bean.userid == clockTodayRankingRecord.userid) {
                                    if (clockTodayRankingRecord.isLike == 1) {
                                        clockTodayRankingRecord.isLike = 0;
                                        clockTodayRankingRecord.likeCount = clockTodayRankingRecord.likeCount - 1;
                                    } else {
                                        clockTodayRankingRecord.isLike = 1;
                                        clockTodayRankingRecord.likeCount = clockTodayRankingRecord.likeCount + 1;
                                    }
                                }

                                if (type == 1) {
                                    clockTodayRankingRecordOne = clockTodayRankingRecord;
                                } else if (type == 2) {
                                    clockTodayRankingRecordTwo = clockTodayRankingRecord;
                                } else if (type == 3) {
                                    clockTodayRankingRecordThree = clockTodayRankingRecord;
                                }
                                // Redraws all three slots so the changed count and icon show
                                // without a reload.
                                showTopRanking();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideLoadDialog();
                                // Server-side API errors show their own message. Any other failure
                                // shows the throwable's message.
                                if (throwable instanceof ESRetrofitUtil.APIException) {
                                    CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
                                } else {
                                    CustomerToast.showToast(mContext, throwable.getMessage(), false);
                                }
                            }
                        }));
    }

    /**
     * List-row like. Login is checked by the adapter's click callback before this is called, and
     * an already liked record returns at once.
     */
    private void doLikeOrCancel(final ClockTodayRankingRecord bean) {
        if (bean.isLike == 1) {
            return;
        }

        showLoadDialog();
        mSubscriptions.add(
                EnpcryptionRetrofitWrapper.getInstance().doTodayStepRankLikeOrCancel(String.valueOf(bean.userid))
                        .subscribe(new Consumer<ConstantBooleanResp>() {

                            @Override
                            public void accept(ConstantBooleanResp constantBooleanResp) throws Exception {
                                hideLoadDialog();
                                UserInfo info = UserDataCacheManager.getInstance().getUserInfo();
                                // The same cache update as the header path: the current user's own
                                // todayLikeCount goes up by one when they like their own record.
                                if (info != null && info.id == bean.userid) {
                                    info.todayLikeCount++;
                                    UserDataCacheManager.getInstance().saveUserInfo(info);
                                }

                                // Updates every list record with the liked userid, not only the
                                // clicked row. The header slot fields are not changed here. set
                                // writes back the same object, which has already been changed in
                                // place.
                                for (int i = 0; i < clockTodayRankingRecords.size(); i++) {
                                    ClockTodayRankingRecord clockTodayRankingRecord = clockTodayRankingRecords.get(i);
                                    if (bean.userid == clockTodayRankingRecord.userid) {
                                        if (clockTodayRankingRecord.isLike == 1) {
                                            clockTodayRankingRecord.isLike = 0;
                                            clockTodayRankingRecord.likeCount = clockTodayRankingRecord.likeCount - 1;
                                        } else {
                                            clockTodayRankingRecord.isLike = 1;
                                            clockTodayRankingRecord.likeCount = clockTodayRankingRecord.likeCount + 1;
                                        }
                                        clockTodayRankingRecords.set(i, clockTodayRankingRecord);
                                    }
                                }
                                // Passes the same list back to the adapter so the changed rows
                                // redraw.
                                todayRankingRvAdapter.setChangedData(clockTodayRankingRecords);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Ends the dialog and shows the error the same way as the header
                                // path, and leaves the record unchanged.
                                hideLoadDialog();
                                if (throwable instanceof ESRetrofitUtil.APIException) {
                                    CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
                                } else {
                                    CustomerToast.showToast(mContext, throwable.getMessage(), false);
                                }
                            }
                        }));
    }


    /**
     * 加载更多排行
     */
    private void loadMoreHistoryData() {
        // The first load and every load-more both go through here. pageNum alone decides whether
        // loadRank replaces the data (page 1) or appends to it.
        loadRank();
    }

}
