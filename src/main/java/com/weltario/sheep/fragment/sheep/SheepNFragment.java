/*
 * Drives a morning check-in screen that shows the user's own check-in state, a podium with the
 * first three entries of today's ranking, a paged list of the remaining entries, and shortcut
 * buttons. initData registers the fragment on the RxBus, sets up load-more and the list adapter,
 * then asks for the user's sheep info and page 1 of the ranking. loadRank puts ranks one to three
 * into three podium fields and appends later ranks to the shared clockTodayRankingRecords list.
 * pageNum only advances when a full page of pageSize records arrives, and updateClockRanking sets
 * it back to 1. Like taps go through doLikeOrCancel, which changes local counts only after the
 * server replies. A successful doClock plays a sound, posts UPDATE_CLOCK_RANKING, reloads sheep
 * info and writes a local plan record on a worker thread.
 */
package com.weltario.sheep.fragment.sheep;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;
import cn.valbefen.androidlib.utils.ToastUtil;
import cn.valbefen.androidlib.widget.CircleImageView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.weltario.sheep.MApp;
import com.weltario.sheep.R;
import com.weltario.sheep.activity.clock.CustomerSheepActivity;
import com.weltario.sheep.activity.clock.ShareSheepClockActivity;
import com.weltario.sheep.activity.clock.SheepClockHistoryActivity;
import com.weltario.sheep.activity.plan.PlanDetailActivity;
import com.weltario.sheep.activity.sheep.SheepClockRankingActivity;
import com.weltario.sheep.activity.sheep.SheepQingPaiActivity;
import com.weltario.sheep.adapter.sheep.SheepClockTodayRankingRvAdapter;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.db.PlanDao;
import com.weltario.sheep.db.WheelDatabase;
import com.weltario.sheep.entity.TodayLikeItem;
import com.weltario.sheep.entity.UserInfo;
import com.weltario.sheep.entity.getup.ClockDailyRecord;
import com.weltario.sheep.entity.getup.ClockTodayRankingRecord;
import com.weltario.sheep.entity.getup.SheepInfo;
import com.weltario.sheep.entity.medal.MedalItem;
import com.weltario.sheep.entity.plan.Plan;
import com.weltario.sheep.entity.plan.PlanRecord;
import com.weltario.sheep.net.ESRetrofitUtil;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.net.resp.ConstantBooleanResp;
import com.weltario.sheep.utils.CommonBizUtils;
import com.weltario.sheep.widget.dialog.SheepClockMedalDialogView;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.ImageLoaderHelper;
import unnamed.WeChatInstallChecker;

/**
 * Uses the inherited mContext, mSubscriptions, showLoadDialog/hideLoadDialog and the
 * isInit/isVisible/isLoad flags without declaring them here. Every network subscription is added
 * to mSubscriptions.
 */
public class SheepNFragment  extends AbsTemplateTitleBarFragment {

    /**
     * Each of the three podium slots has its own avatar, crown icon, name, time, like count, like
     * icon, total-day text and frame. ButterKnife binds them from the ids in
     * fragment_page_sheep_n_layout.
     */
    @BindView(R.id.rankingOne_ivHeadimg)
    public CircleImageView rankingOneIvHeadimg;
    @BindView(R.id.rankingOne_ivHuangGuan)
    public ImageView rankingOneIvHuangGuan;
    @BindView(R.id.rankingTwo_ivHeadimg)
    public CircleImageView rankingTwoIvHeadimg;
    @BindView(R.id.rankingTwo_ivHuangGuan)
    public ImageView rankingTwoIvHuangGuan;
    @BindView(R.id.rankingThree_ivHeadimg)
    public CircleImageView rankingThreeIvHeadimg;
    @BindView(R.id.rankingThree_ivHuangGuan)
    public ImageView rankingThreeIvHuangGuan;
    /**
     * Holds ranks four and later from page 1, plus every record from later pages. The podium
     * entries are never shown here.
     */
    @BindView(R.id.rv_today_ranking)//全部排名
    public RecyclerView rvTodayRanking;
    private CommonTitleBarHelp mCommonTitleBarHelp;
    /**
     * Only load-more is active on this layout. Refresh is switched off in initData, so
     * pull-to-refresh never starts a reload.
     */
    @BindView(R.id.srl_view)
    public SmartRefreshLayout mSrlView;
    @BindView(R.id.rankingOne_tvName)
    public TextView rankingOnetvName;//排名1
    /**
     * Despite its name, this view shows the HH:mm time taken from the record's lastDayDate, not a
     * step count.
     */
    @BindView(R.id.rankingOne_tvStep)
    public TextView rankingOnetvStep;
    @BindView(R.id.rankingOne_tvLikeNumber)
    public TextView rankingOnetvLikeNumber;
    @BindView(R.id.rankingOne_ivLike)
    public ImageView rankingOneivLike;
    /**
     * Shows the record's totalDay value as plain text.
     */
    @BindView(R.id.rankingOne_tvtotalDay)
    public TextView rankingOnetvtotalDay;

    @BindView(R.id.rankingTwo_tvName)
    public TextView rankingTwotvName;//排名2
    @BindView(R.id.rankingTwo_tvStep)
    public TextView rankingTwotvStep;
    @BindView(R.id.rankingTwo_tvLikeNumber)
    public TextView rankingTwotvLikeNumber;
    @BindView(R.id.rankingTwo_ivLike)
    public ImageView rankingTwoivLike;
    @BindView(R.id.rankingTwo_tvtotalDay)
    public TextView rankingTwotvtotalDay;

    @BindView(R.id.rankingThree_tvName)
    public TextView rankingThreetvName;//排名3
    @BindView(R.id.rankingThree_tvStep)
    public TextView rankingThreetvStep;
    @BindView(R.id.rankingThree_tvLikeNumber)
    public TextView rankingThreetvLikeNumber;
    @BindView(R.id.rankingThree_ivLike)
    public ImageView rankingThreeivLike;
    @BindView(R.id.rankingThree_tvtotalDay)
    public TextView rankingThreetvtotalDay;
    @BindView(R.id.rankingTwo_fl)
    public FrameLayout rankingTwofl;
    /**
     * Although it is bound to a view inside slot two's id space, loadRank uses it as the
     * empty-state marker for the whole ranking.
     */
    @BindView(R.id.rankingTwo_tvNo)
    public TextView tvNo;
    @BindView(R.id.ll_minapp)
    public LinearLayout llMinapp;

    @BindView(R.id.ad_banner)
    public Banner adBanner;//广告
    /**
     * resetView toggles this ad container, not the banner itself.
     */
    @BindView(R.id.fl_ad)
    public FrameLayout flAd;

    @BindView(R.id.rankingOne_fl)
    public FrameLayout rankingOnefl;
    @BindView(R.id.rankingThree_fl)
    public FrameLayout rankingThreefl;
    @BindView(R.id.iv_share)
    public ImageView ivShare;
    /**
     * Shows the HH:mm part of the user's own last check-in once the server reports today as done.
     */
    @BindView(R.id.tv_time)
    public TextView tvTime;
    /**
     * After a successful check-in this tip is hidden and tvTipsHas is shown instead.
     */
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    @BindView(R.id.tv_tips_has)
    public TextView tvTipsHas;
    /**
     * Made visible when the user has not checked in and the current hour is outside 5 to 7.
     */
    @BindView(R.id.tv_today_tips)
    public TextView tvTodayTips;

    /**
     * Switched to the clock_bg_day image once today's check-in is confirmed.
     */
    @BindView(R.id.iv_get_up_btn_bg)
    public ImageView ivGetUpBtnBg;

    /**
     * Holds the users the current user liked today, refilled only by the logged-in branch of
     * loadRank. Every ranking record whose userid matches a targetId here gets isLike set to 1.
     */
    private final List<TodayLikeItem> todayLikeItems = new ArrayList<>();
    private final List<ClockDailyRecord> clockDailyRecords = new ArrayList<>();
    /**
     * The same instance is passed to the adapter, so clearing or appending here changes what the
     * list shows after the next setChangedData.
     */
    private final List<ClockTodayRankingRecord> clockTodayRankingRecords = new ArrayList<>();
    private final List<ClockTodayRankingRecord> totalRankingRecords = new ArrayList<>();

    /**
     * The podium records for ranks one to three. A null value hides that slot, which happens when
     * page 1 has fewer than three entries.
     */
    private ClockTodayRankingRecord clockTodayRankingRecordOne;
    private ClockTodayRankingRecord clockTodayRankingRecordTwo;
    private ClockTodayRankingRecord clockTodayRankingRecordThree;
    /**
     * Page size used both in the request and to decide whether more pages exist. A page with
     * exactly 10 records counts as "maybe more".
     */
    private final int pageSize = 10;
    /**
     * Page number for the next request. A value of 1 tells the loadRank callback to clear the
     * podium and the list first.
     */
    private int pageNum = 1;

    /**
     * Null until the first getUserSheepInfo response arrives. Until then doClock, share and
     * history do nothing.
     */
    private SheepInfo sheepInfo;
    /**
     * Only one player is kept at a time. playActionMedia and onDestroy both stop and release it
     * before dropping the reference.
     */
    private MediaPlayer actionMediaPlayer;



    /**
     * Order matters here. The adapter and the layout manager must exist before loadMoreHistoryData
     * runs, because the load callback pushes data into the adapter.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without this registration the two @Subscribe methods below never receive events. It is
        // paired with unregister in onDestroy.
        RxBus.get().register(this);
        mSrlView.setEnableLoadMore(true);
        // Pull-to-refresh is disabled, so the empty refresh listener below is not reached through
        // user gestures.
        mSrlView.setEnableRefresh(false);
        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });
        // Each load-more gesture requests whatever pageNum currently holds. loadRank advances it
        // after a full page.
        mSrlView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreHistoryData();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                RecyclerView.VERTICAL, false);
        rvTodayRanking.setLayoutManager(linearLayoutManager);
        // The adapter is created here, although its field is declared further down the class.
        todayRankingRvAdapter = new SheepClockTodayRankingRvAdapter(mContext);
        // A like tapped in the list goes to the one-argument doLikeOrCancel, which looks the user
        // up in clockTodayRankingRecords. The login check happens here because that overload does
        // not check it.
        todayRankingRvAdapter.setOnItemClickListener(new SheepClockTodayRankingRvAdapter.OnItemClickListener<ClockTodayRankingRecord>() {

            @Override
            public void onClickLike(ClockTodayRankingRecord bean, int position) {
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                doLikeOrCancel(bean);
            }

        });
        rvTodayRanking.setAdapter(todayRankingRvAdapter);
        todayRankingRvAdapter.setChangedData(clockTodayRankingRecords);

        getUserSheppClockInfo();
        // pageNum starts at 1, so this first call loads page 1 and fills the podium.
        loadMoreHistoryData();
    }

    private SheepClockTodayRankingRvAdapter todayRankingRvAdapter;


    /**
     * Calls loadData at most once per fragment instance: the first time both isInit and isVisible
     * are true. After that isLoad stays true and later calls return early.
     */
    @Override
    public void lazyLoad() {
        if (!isInit || !isVisible) {
            return;
        }
        Log.i("ttttttt", "mine");
        if (!isLoad) {
            loadData();
        }
        isLoad = true;
    }

    private void loadData() {
    }

    /**
     * No presenter or view contract is used. Every request in this class calls
     * EnpcryptionRetrofitWrapper directly.
     */
    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getChildViewLayoutRes() {
        return R.layout.fragment_page_sheep_n_layout;
    }

    /**
     * Shows or hides the ad container according to MApp's isCanAd(true). It does not load banner
     * content.
     */
    public void resetView() {
        if (MApp.getInstance().isCanAd(true)) {
            flAd.setVisibility(View.VISIBLE);
        } else {
            flAd.setVisibility(View.GONE);
        }
    }

    /**
     * The RxBus registration and the media player are both released here, so no event or playback
     * reaches a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        if (actionMediaPlayer != null) {
            actionMediaPlayer.stop();
            actionMediaPlayer.release();
            actionMediaPlayer = null;
        }
    }

    /**
     * Asks the server for a check-in medal and shows it in an XPopup dialog built from the medal
     * id. Any error goes to the empty consumer, so no medal means no dialog and no message. It
     * runs after each successful sheep info load and is skipped when logged out.
     */
    private void checkGetUpClockMedal() {
        if (!UserDataCacheManager.getInstance().isLogin()) {
            return;
        }
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().checkSheepClockMedal().subscribe(new Consumer<MedalItem>() {
            @Override
            public void accept(MedalItem item) throws Exception {
                SheepClockMedalDialogView searchDialogView = new SheepClockMedalDialogView(mContext, "" + item.id, "");
                searchDialogView.setOnClickListener(new SheepClockMedalDialogView.ClickListener() {
                    @Override
                    public void onGet() {
                    }
                });
                new XPopup.Builder(getContext()).asCustom(searchDialogView).show();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
    }

    /**
     * Plays an asset sound file through a new MediaPlayer each time. Any failure, such as a
     * missing asset, is caught and only printed.
     */
    private void playActionMedia(String fileName) {
        try {
            // Stops and releases the previous player first, so two sounds never overlap and the
            // old native resources are freed.
            if (actionMediaPlayer != null) {
                actionMediaPlayer.stop();
                actionMediaPlayer.release();
                actionMediaPlayer = null;
            }
            // This is always true at this point, because the block above sets any old player to
            // null.
            if (actionMediaPlayer == null) {
                actionMediaPlayer = new MediaPlayer();
                actionMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // openFd reads the file from the APK assets. The offset and length are passed on
                // so only this file's bytes inside the package are used.
                AssetFileDescriptor fileDescriptor = mContext.getAssets().openFd(fileName);
                actionMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                // prepare() runs synchronously, so this call blocks until the player is prepared
                // or throws.
                actionMediaPlayer.prepare();
                actionMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        if (actionMediaPlayer != null) {
                            actionMediaPlayer.start();
                        }
                    }
                });
                // The descriptor is closed only after setDataSource has taken the file. An
                // exception before this line skips the close.
                fileDescriptor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records today's completion of the default local plan after a server check-in succeeds. The
     * database work runs on a new thread, off the main thread. Errors are printed and otherwise
     * ignored.
     */
    private void autoCheckInPlan() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PlanDao pd = WheelDatabase.getInstance(mContext).planDao();
                    Plan defaultPlan = pd.getDefaultPlan();
                    // Without a default plan nothing is written. The plan is created only from the
                    // ll_plan button.
                    if (defaultPlan == null) {
                        return;
                    }
                    // The date key uses the device's default time zone and locale. A check-in just
                    // after local midnight is therefore filed under the new day.
                    String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
                    // Check if already checked in today
                    PlanRecord existing = pd.getRecordByPlanAndDate(defaultPlan.id, todayDate);
                    // This keeps one record per plan and date. A second successful clock on the
                    // same day finds the first record and returns.
                    if (existing != null) {
                        return; // Already checked in
                    }
                    PlanRecord record = new PlanRecord();
                    record.planId = defaultPlan.id;
                    record.date = todayDate;
                    // The record counts the whole daily target as done. For example, dailyCount 1
                    // stores completedCount 1.
                    record.completedCount = defaultPlan.dailyCount;
                    record.focusSeconds = 0;
                    record.note = "打卡成功";
                    pd.insertRecord(record);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sends the check-in request only when the user is logged in, sheepInfo has loaded and
     * todayIsGetUp is false. In any other state the call does nothing and shows nothing.
     */
    public void doClock() {
        if (!UserDataCacheManager.getInstance().isLogin()) {
            return;
        }
        if (sheepInfo != null && !sheepInfo.todayIsGetUp) {
            // The loading dialog is hidden in both the success and the error consumer, so it does
            // not stay up after a reply.
            showLoadDialog();
            mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().doSheepClock().subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object s) throws Exception {
                    hideLoadDialog();
                    playActionMedia("sign_success.mp3");
                    CustomerToast.showToast(mContext,"打卡成功", true);
                    // This fragment is registered for the same tag, so the post also reaches
                    // updateClockRanking here and reloads page 1 of the ranking.
                    RxBus.get().post("UPDATE_CLOCK_RANKING","");
                    // Reloading sheep info sets todayIsGetUp to true, which stops a second doClock
                    // and switches the header to the checked-in state.
                    getUserSheppClockInfo();
                    autoCheckInPlan();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    hideLoadDialog();
                    // Server-side errors carry a message field in APIException. Other errors, such
                    // as network failures, show the Throwable's own message.
                    if (throwable instanceof ESRetrofitUtil.APIException) {
                        CustomerToast.showToast(mContext,((ESRetrofitUtil.APIException) throwable).message, false);
                    }else {
                        CustomerToast.showToast(mContext,throwable.getMessage(), false);
                    }
                }
            }));
        }

    }

    /**
     * Fetches the user's check-in info, stores it in sheepInfo and updates the header views. It
     * then checks for a medal. It returns at once when logged out.
     */
    public void getUserSheppClockInfo() {
        if (!UserDataCacheManager.getInstance().isLogin()) {
            return;
        }
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getUserSheepInfo().subscribe(new Consumer<SheepInfo>() {
            @Override
            public void accept(SheepInfo info) throws Exception {
                sheepInfo = info;
                if (sheepInfo.todayIsGetUp) {
                    // lastDayDate must match yyyy-MM-dd HH:mm:ss. A value whose time part is
                    // 06:45:12 is shown as 06:45.
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    DateFormat format2 = new SimpleDateFormat("HH:mm");
                    if (!TextUtils.isEmpty(sheepInfo.lastDayDate)) {
                        // If parsing throws, the exception leaves this consumer and RxJava passes
                        // it to the empty error consumer. The header stays unchanged and
                        // checkGetUpClockMedal is not reached.
                        Date date = format.parse(sheepInfo.lastDayDate);
                        tvTime.setText(format2.format(date));
                        tvTips.setVisibility(View.GONE);
                        tvTipsHas.setVisibility(View.VISIBLE);
                        ivGetUpBtnBg.setImageResource(R.mipmap.clock_bg_day);
                    }
                }else {
                    Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    // HOUR_OF_DAY is 0 to 23. The tip appears for hours 0–4 and 8–23. At 07:59 the
                    // hour is 7, so no tip is shown.
                    if (hour < 5 || hour > 7) {
                        // outside the 5-7 o'clock clock-in window
                        tvTodayTips.setVisibility(View.VISIBLE);
                    }
                }
                checkGetUpClockMedal();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
    }

    /**
     * Delegates to loadRank, which reads pageNum at call time to choose the page.
     */
    private void loadMoreHistoryData() {
        loadRank();
    }

    /**
     * After a login or a profile change the check-in state and ranking page 1 are loaded again.
     */
    @Subscribe(tags = {@Tag("USER_DATA_UPDATE")}, thread = EventThread.MAIN_THREAD)
    public void onUpdateUserInfo(UserInfo userInfo) {
        getUserSheppClockInfo();
        updateClockRanking("");
    }

    /**
     * Moves back to page 1 and re-enables load-more, so the next callback clears the podium and
     * the list before filling them again.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("UPDATE_CLOCK_RANKING")})
    public void updateClockRanking(String type) {
        pageNum = 1;
        mSrlView.setEnableLoadMore(true);
        loadMoreHistoryData();
    }

    /**
     * Loads one ranking page and merges it into the podium fields and the list. When logged in it
     * also refreshes todayLikeItems so isLike can be marked. When logged out it requests the
     * ranking only.
     */
    private void loadRank() {
        if (UserDataCacheManager.getInstance().isLogin()) {
            // zipWith waits for both responses. If either request fails, the whole pair goes to
            // the error consumer. The zip function refills todayLikeItems as a side effect and
            // passes only the ranking list on.
            Observable<ArrayList<ClockTodayRankingRecord>> mineRank = EnpcryptionRetrofitWrapper.getInstance().getMineTodayLikeList()
                    .zipWith(
                            EnpcryptionRetrofitWrapper.getInstance().getSheepTodayRankingNoLogin(pageNum, pageSize),
                            new BiFunction<ArrayList<TodayLikeItem>, ArrayList<ClockTodayRankingRecord>, ArrayList<ClockTodayRankingRecord>>() {
                                @Override
                                public ArrayList<ClockTodayRankingRecord> apply(ArrayList<TodayLikeItem> todayLikeItems1, ArrayList<ClockTodayRankingRecord> clockTodayRankingRecords1) throws Exception {
                                    todayLikeItems.clear();
                                    todayLikeItems.addAll(todayLikeItems1);
                                    return clockTodayRankingRecords1;
                                }
                            }

                    );
            mSubscriptions.add(mineRank.subscribe(new Consumer<ArrayList<ClockTodayRankingRecord>>() {
                @Override
                public void accept(ArrayList<ClockTodayRankingRecord> list) throws Exception {
                    mSrlView.finishLoadMore();
                    int recordListSize = list.size();
                    // On page 1 the podium is cleared and redrawn as hidden before the list is
                    // emptied. Stale entries from the last load are therefore gone before the new
                    // data arrives.
                    if (pageNum == 1) {
                        clockTodayRankingRecordOne = null;
                        clockTodayRankingRecordTwo = null;
                        clockTodayRankingRecordThree = null;
                        showTopRanking();
                        clockTodayRankingRecords.clear();
                    }

                    ArrayList<ClockTodayRankingRecord> clockRecordResultList = new ArrayList<>();
                    // Page 1 is split by index: 0 to 2 fill the podium, and index 3 onward goes to
                    // the list. Ten records give three podium entries and seven list rows. Two
                    // records leave slot three null.
                    if (pageNum == 1) {
                        for (int i = 0; list.size() > i; i++) {
                            ClockTodayRankingRecord record = list.get(i);
                            if (i == 0) {
                                clockTodayRankingRecordOne = record;
                                // A podium entry is marked as liked when any today-like item
                                // targets its userid. Nothing here sets isLike back to 0.
                                for (TodayLikeItem likeItem : todayLikeItems) {
                                    if (likeItem.targetId == record.userid) {
                                        clockTodayRankingRecordOne.isLike = 1;
                                        break;
                                    }
                                }
                            } else if (i == 1) {
                                clockTodayRankingRecordTwo = record;
                                for (TodayLikeItem likeItem : todayLikeItems) {
                                    if (likeItem.targetId == record.userid) {
                                        clockTodayRankingRecordTwo.isLike = 1;
                                        break;
                                    }
                                }
                            } else if (i == 2) {
                                clockTodayRankingRecordThree = record;
                                for (TodayLikeItem likeItem : todayLikeItems) {
                                    if (likeItem.targetId == record.userid) {
                                        clockTodayRankingRecordThree.isLike = 1;
                                        break;
                                    }
                                }
                            } else {
                                clockRecordResultList.add(record);
                            }
                        }
                    } else {
                        clockRecordResultList.addAll(list);
                    }
                    // A full page means more may follow. Ten records move pageNum from 1 to 2 and
                    // keep load-more on. Four records, or an empty page, turn load-more off.
                    if (recordListSize == pageSize) {
                        pageNum++;
                        mSrlView.setEnableLoadMore(true);
                    } else {
                        mSrlView.setEnableLoadMore(false);
                    }

                    // Marks liked users on the new rows and appends them in server order after any
                    // rows from earlier pages.
                    for (int i = 0; clockRecordResultList.size() > i; i++) {
                        ClockTodayRankingRecord record = clockRecordResultList.get(i);
                        for (TodayLikeItem likeItem : todayLikeItems) {
                            if (likeItem.targetId == record.userid) {
                                record.isLike = 1;
                                break;
                            }
                        }
                        clockTodayRankingRecords.add(record);
                    }
                    showTopRanking();
                    todayRankingRvAdapter.setChangedData(clockTodayRankingRecords);
                    // The empty marker is shown only when neither the podium nor the list has
                    // anything. With exactly three records the podium shows, and both the list and
                    // the marker are hidden.
                    tvNo.setVisibility(clockTodayRankingRecords.size() > 0 || clockTodayRankingRecordThree != null || clockTodayRankingRecordTwo != null || clockTodayRankingRecordOne != null ? View.GONE : View.VISIBLE);
                    rvTodayRanking.setVisibility(clockTodayRankingRecords.size() > 0 ? View.VISIBLE : View.GONE);
                }
            }, new Consumer<Throwable>() {
                // Hides the loading dialog and stops both refresh spinners so the layout does not
                // stay in its loading state.
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                    hideLoadDialog();
                    mSrlView.finishRefresh();
                    mSrlView.finishLoadMore();

                }
            }));

        } else {
            // Logged out, no like list is fetched. todayLikeItems keeps whatever the last
            // logged-in load put there and is still used for marking below.
            Observable<ArrayList<ClockTodayRankingRecord>> notLoginState = EnpcryptionRetrofitWrapper.getInstance().getSheepTodayRankingNoLogin(pageNum, pageSize);
            mSubscriptions.add(notLoginState.subscribe(new Consumer<ArrayList<ClockTodayRankingRecord>>() {
                @Override
                public void accept(ArrayList<ClockTodayRankingRecord> list) throws Exception {
                    mSrlView.finishLoadMore();
                    int recordListSize = list.size();
                    if (pageNum == 1) {
                        clockTodayRankingRecordOne = null;
                        clockTodayRankingRecordTwo = null;
                        clockTodayRankingRecordThree = null;
                        showTopRanking();
                        clockTodayRankingRecords.clear();
                    }

                    ArrayList<ClockTodayRankingRecord> clockRecordResultList = new ArrayList<>();
                    if (pageNum == 1) {
                        for (int i = 0; list.size() > i; i++) {
                            ClockTodayRankingRecord record = list.get(i);
                            if (i == 0) {
                                clockTodayRankingRecordOne = record;
                                for (TodayLikeItem likeItem : todayLikeItems) {
                                    if (likeItem.targetId == record.userid) {
                                        clockTodayRankingRecordOne.isLike = 1;
                                        break;
                                    }
                                }
                            } else if (i == 1) {
                                clockTodayRankingRecordTwo = record;
                                for (TodayLikeItem likeItem : todayLikeItems) {
                                    if (likeItem.targetId == record.userid) {
                                        clockTodayRankingRecordTwo.isLike = 1;
                                        break;
                                    }
                                }
                            } else if (i == 2) {
                                clockTodayRankingRecordThree = record;
                                for (TodayLikeItem likeItem : todayLikeItems) {
                                    if (likeItem.targetId == record.userid) {
                                        clockTodayRankingRecordThree.isLike = 1;
                                        break;
                                    }
                                }
                            } else {
                                clockRecordResultList.add(record);
                            }
                        }
                    } else {
                        clockRecordResultList.addAll(list);
                    }

                    if (recordListSize == pageSize) {
                        pageNum++;
                        mSrlView.setEnableLoadMore(true);
                    } else {
                        mSrlView.setEnableLoadMore(false);
                    }

                    for (int i = 0; clockRecordResultList.size() > i; i++) {
                        ClockTodayRankingRecord record = clockRecordResultList.get(i);
                        for (TodayLikeItem likeItem : todayLikeItems) {
                            if (likeItem.targetId == record.userid) {
                                record.isLike = 1;
                                break;
                            }
                        }
                        clockTodayRankingRecords.add(record);
                    }
                    showTopRanking();
                    todayRankingRvAdapter.setChangedData(clockTodayRankingRecords);
                    tvNo.setVisibility(clockTodayRankingRecords.size() > 0 || clockTodayRankingRecordThree != null || clockTodayRankingRecordTwo != null || clockTodayRankingRecordOne != null ? View.GONE : View.VISIBLE);
                    rvTodayRanking.setVisibility(clockTodayRankingRecords.size() > 0 ? View.VISIBLE : View.GONE);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // This branch only prints the stack trace.
                    throwable.printStackTrace();

                }
            }));
        }

    }

    /**
     * Redraws the three podium slots from the podium fields. A null slot is set INVISIBLE rather
     * than GONE, so it keeps its space and the other slots stay in place.
     */
    private void showTopRanking() {
        if (clockTodayRankingRecordOne == null) {
            rankingOnefl.setVisibility(View.INVISIBLE);
        } else {
            rankingOnefl.setVisibility(View.VISIBLE);
            // An empty or null avatar URL falls back to the default avatar. A URL uses the same
            // default image as the placeholder and for errors.
            if (!TextUtils.isEmpty(clockTodayRankingRecordOne.avatarUrl)) {
                ImageLoaderHelper.load(CommonImageLoader.getInstance(), clockTodayRankingRecordOne.avatarUrl, R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar).into(rankingOneIvHeadimg);
            } else {
                rankingOneIvHeadimg.setImageResource(R.mipmap.icon_default_avatar);
            }

            // The crown image is chosen by exact match against five member tags. Any other value,
            // including null, hides the crown, because equals on a literal with null returns
            // false.
            if ("打赏会员".equals(clockTodayRankingRecordOne.memberTag)) {
                rankingOneIvHuangGuan.setVisibility(View.VISIBLE);
                rankingOneIvHuangGuan.setImageResource(R.mipmap.member_permanent);

            } else if ("体验会员".equals(clockTodayRankingRecordOne.memberTag)) {
                rankingOneIvHuangGuan.setVisibility(View.VISIBLE);
                rankingOneIvHuangGuan.setImageResource(R.mipmap.member_try);

            } else if ("月费会员".equals(clockTodayRankingRecordOne.memberTag)) {
                rankingOneIvHuangGuan.setVisibility(View.VISIBLE);
                rankingOneIvHuangGuan.setImageResource(R.mipmap.member_month);

            } else if ("年费会员".equals(clockTodayRankingRecordOne.memberTag)) {
                rankingOneIvHuangGuan.setVisibility(View.VISIBLE);
                rankingOneIvHuangGuan.setImageResource(R.mipmap.member_year);

            } else if ("永久会员".equals(clockTodayRankingRecordOne.memberTag)) {
                rankingOneIvHuangGuan.setVisibility(View.VISIBLE);
                rankingOneIvHuangGuan.setImageResource(R.mipmap.member_give);

            } else {
                rankingOneIvHuangGuan.setVisibility(View.GONE);
            }
            String nameStr = clockTodayRankingRecordOne.nickname;
            // Names longer than 6 characters are cut to their first 6 plus "...". An 8-character
            // name keeps 6 characters and gains the dots; a 6-character name is unchanged.
            if (!TextUtils.isEmpty(nameStr) && nameStr.length() > 6) {
                nameStr = new StringBuffer().append(nameStr.substring(0, 6)).append("...").toString();
            }
            rankingOnetvName.setText(nameStr);
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            DateFormat format2 = new SimpleDateFormat("HH:mm");
            // The HH:mm time is shown only when lastDayDate parses. On an empty value or a
            // ParseException the view keeps its previous text.
            if (!TextUtils.isEmpty(clockTodayRankingRecordOne.lastDayDate)) {
                try {
                    Date date = format.parse(clockTodayRankingRecordOne.lastDayDate);
                    rankingOnetvStep.setText(format2.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            rankingOnetvLikeNumber.setText(String.valueOf(clockTodayRankingRecordOne.likeCount));
            // isLike 1 selects the filled like icon. Each slot uses its own pair of icon
            // resources.
            if (clockTodayRankingRecordOne.isLike == 1) {
                rankingOneivLike.setImageResource(R.mipmap.sheep_rank_top_like_icon_pos);
            } else {
                rankingOneivLike.setImageResource(R.mipmap.sheep_rank_top_like_icon);
            }
            rankingOnetvtotalDay.setText(String.valueOf(clockTodayRankingRecordOne.totalDay));
        }

        // Slot two follows the same steps as slot one, with its own views and its own like icons.
        if (clockTodayRankingRecordTwo == null) {
            rankingTwofl.setVisibility(View.INVISIBLE);
        } else {
            rankingTwofl.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(clockTodayRankingRecordTwo.avatarUrl)) {
                ImageLoaderHelper.load(CommonImageLoader.getInstance(), clockTodayRankingRecordTwo.avatarUrl, R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar).into(rankingTwoIvHeadimg);
            } else {
                rankingTwoIvHeadimg.setImageResource(R.mipmap.icon_default_avatar);
            }
            if ("打赏会员".equals(clockTodayRankingRecordTwo.memberTag)) {
                rankingTwoIvHuangGuan.setVisibility(View.VISIBLE);
                rankingTwoIvHuangGuan.setImageResource(R.mipmap.member_permanent);

            } else if ("体验会员".equals(clockTodayRankingRecordTwo.memberTag)) {
                rankingTwoIvHuangGuan.setVisibility(View.VISIBLE);
                rankingTwoIvHuangGuan.setImageResource(R.mipmap.member_try);

            } else if ("月费会员".equals(clockTodayRankingRecordTwo.memberTag)) {
                rankingTwoIvHuangGuan.setVisibility(View.VISIBLE);
                rankingTwoIvHuangGuan.setImageResource(R.mipmap.member_month);

            } else if ("年费会员".equals(clockTodayRankingRecordTwo.memberTag)) {
                rankingTwoIvHuangGuan.setVisibility(View.VISIBLE);
                rankingTwoIvHuangGuan.setImageResource(R.mipmap.member_year);

            } else if ("永久会员".equals(clockTodayRankingRecordTwo.memberTag)) {
                rankingTwoIvHuangGuan.setVisibility(View.VISIBLE);
                rankingTwoIvHuangGuan.setImageResource(R.mipmap.member_give);

            } else {
                rankingTwoIvHuangGuan.setVisibility(View.GONE);
            }
            String nameStr = clockTodayRankingRecordTwo.nickname;
            if (!TextUtils.isEmpty(nameStr) && nameStr.length() > 6) {
                nameStr = new StringBuffer().append(nameStr.substring(0, 6)).append("...").toString();
            }
            rankingTwotvName.setText(nameStr);
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            DateFormat format2 = new SimpleDateFormat("HH:mm");
            if (!TextUtils.isEmpty(clockTodayRankingRecordTwo.lastDayDate)) {
                try {
                    Date date = format.parse(clockTodayRankingRecordTwo.lastDayDate);
                    rankingTwotvStep.setText(format2.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            rankingTwotvLikeNumber.setText(String.valueOf(clockTodayRankingRecordTwo.likeCount));
            if (clockTodayRankingRecordTwo.isLike == 1) {
                rankingTwoivLike.setImageResource(R.mipmap.sheep_rank_top_like_icon_pos_two);
            } else {
                rankingTwoivLike.setImageResource(R.mipmap.sheep_rank_top_like_icon_two);
            }
            rankingTwotvtotalDay.setText(String.valueOf(clockTodayRankingRecordTwo.totalDay));
        }

        // Slot three follows the same steps, with the _three like icons.
        if (clockTodayRankingRecordThree == null) {
            rankingThreefl.setVisibility(View.INVISIBLE);
        } else {
            rankingThreefl.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(clockTodayRankingRecordThree.avatarUrl)) {
                ImageLoaderHelper.load(CommonImageLoader.getInstance(), clockTodayRankingRecordThree.avatarUrl, R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar).into(rankingThreeIvHeadimg);
            } else {
                rankingThreeIvHeadimg.setImageResource(R.mipmap.icon_default_avatar);
            }
            if ("打赏会员".equals(clockTodayRankingRecordThree.memberTag)) {
                rankingThreeIvHuangGuan.setVisibility(View.VISIBLE);
                rankingThreeIvHuangGuan.setImageResource(R.mipmap.member_permanent);

            } else if ("体验会员".equals(clockTodayRankingRecordThree.memberTag)) {
                rankingThreeIvHuangGuan.setVisibility(View.VISIBLE);
                rankingThreeIvHuangGuan.setImageResource(R.mipmap.member_try);

            } else if ("月费会员".equals(clockTodayRankingRecordThree.memberTag)) {
                rankingThreeIvHuangGuan.setVisibility(View.VISIBLE);
                rankingThreeIvHuangGuan.setImageResource(R.mipmap.member_month);

            } else if ("年费会员".equals(clockTodayRankingRecordThree.memberTag)) {
                rankingThreeIvHuangGuan.setVisibility(View.VISIBLE);
                rankingThreeIvHuangGuan.setImageResource(R.mipmap.member_year);

            } else if ("永久会员".equals(clockTodayRankingRecordThree.memberTag)) {
                rankingThreeIvHuangGuan.setVisibility(View.VISIBLE);
                rankingThreeIvHuangGuan.setImageResource(R.mipmap.member_give);

            } else {
                rankingThreeIvHuangGuan.setVisibility(View.GONE);
            }
            String nameStr = clockTodayRankingRecordThree.nickname;
            if (!TextUtils.isEmpty(nameStr) && nameStr.length() > 6) {
                nameStr = new StringBuffer().append(nameStr.substring(0, 6)).append("...").toString();
            }
            rankingThreetvName.setText(nameStr);
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            DateFormat format2 = new SimpleDateFormat("HH:mm");
            if (!TextUtils.isEmpty(clockTodayRankingRecordThree.lastDayDate)) {
                try {
                    Date date = format.parse(clockTodayRankingRecordThree.lastDayDate);
                    rankingThreetvStep.setText(format2.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            rankingThreetvLikeNumber.setText(String.valueOf(clockTodayRankingRecordThree.likeCount));
            if (clockTodayRankingRecordThree.isLike == 1) {
                rankingThreeivLike.setImageResource(R.mipmap.sheep_rank_top_like_icon_pos_three);
            } else {
                rankingThreeivLike.setImageResource(R.mipmap.sheep_rank_top_like_icon_three);
            }
            rankingThreetvtotalDay.setText(String.valueOf(clockTodayRankingRecordThree.totalDay));
        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Routes every bound click by view id. Most branches first call CommonBizUtils.isLogin and
     * return early when it is false.
     */
    @OnClick({R.id.iv_share, R.id.ll_comment, R.id.ll_rcord, R.id.ll_history, R.id.ll_plan, R.id.ll_clock,
            R.id.rankingOne_llLike, R.id.rankingThree_llLike, R.id.rankingTwo_llLike,
            R.id.ll_goods, R.id.ll_goods_1,
            R.id.tv_more_data, R.id.ll_goods_yiyuan, R.id.ll_goods_qingpai, R.id.ll_goods_yingjian})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ll_comment:
                // When showMemberTip returns true, the member prompt takes over and the screen is
                // not opened.
                if (CommonBizUtils.showMemberTip(mContext)) {
                    return;
                }
                SheepQingPaiActivity.startActivity(mContext);
                break;
            case R.id.ll_rcord:
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                CustomerSheepActivity.startActivity(mContext);
                break;
            case R.id.iv_share: {
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                // Share and history need the loaded sheepInfo. Before the first response arrives,
                // a tap does nothing.
                if (sheepInfo != null) {
                    ShareSheepClockActivity.startActivity(mContext, sheepInfo);
                }
                break;
            }
            case R.id.ll_history: {
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                if (sheepInfo != null) {
                    SheepClockHistoryActivity.startActivity(mContext, sheepInfo);
                }
                break;
            }
            case R.id.ll_plan:
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                // Looks up the default plan on a worker thread and creates one if none exists. The
                // new plan gets the fixed settings below and today's date as its start. Its id
                // comes from insertPlan, so the detail screen opens with a stored id.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PlanDao pd = WheelDatabase.getInstance(mContext).planDao();
                        Plan defaultPlan = pd.getDefaultPlan();
                        if (defaultPlan == null) {
                            defaultPlan = new Plan();
                            defaultPlan.title = "早睡打卡";
                            defaultPlan.icon = "early_sleep";
                            defaultPlan.repeatType = 1;
                            defaultPlan.repeatValue = "0,1,2,3,4,5,6";
                            defaultPlan.startDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
                            defaultPlan.noEndDate = true;
                            defaultPlan.dailyCount = 1;
                            defaultPlan.focusMode = false;
                            defaultPlan.focusDuration = 0;
                            defaultPlan.remindEnabled = false;
                            defaultPlan.remindTime = "22:00";
                            defaultPlan.isDefault = true;
                            defaultPlan.id = pd.insertPlan(defaultPlan);
                        }
                        PlanDetailActivity.startActivity(mContext, defaultPlan.id);
                    }
                }).start();
                break;
            // This case and the four below differ only in the mini-program user name. Each first
            // checks that WeChat is installed and shows a toast otherwise, then sends a launch
            // request for the release build.
            case R.id.ll_goods_yiyuan: {
                boolean wxInstalled = WeChatInstallChecker.isInstalled();
                if (!wxInstalled) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                //跳转到小程序官方原始id
                String gh_id = "YOUR_MINI_PROGRAM_ID_1";
                req.userName = gh_id;
                req.path = "";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
            break;
            case R.id.ll_goods_qingpai: {
                boolean wxInstalled = WeChatInstallChecker.isInstalled();
                if (!wxInstalled) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                //跳转到小程序官方原始id
                String gh_id = "YOUR_MINI_PROGRAM_ID_2";
                req.userName = gh_id;
                req.path = "";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
            break;
            case R.id.ll_goods_yingjian: {
                boolean wxInstalled = WeChatInstallChecker.isInstalled();
                if (!wxInstalled) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                //跳转到小程序官方原始id
                String gh_id = "YOUR_MINI_PROGRAM_ID_3";
                req.userName = gh_id;
                req.path = "";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
            break;
            case R.id.ll_goods: {
                boolean wxInstalled = WeChatInstallChecker.isInstalled();
                if (!wxInstalled) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                //跳转到小程序官方原始id
                String gh_id = "YOUR_MINI_PROGRAM_ID_4";
                req.userName = gh_id;
                req.path = "";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
            break;
            case R.id.ll_goods_1: {
                boolean wxInstalled = WeChatInstallChecker.isInstalled();
                if (!wxInstalled) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                //跳转到小程序官方原始id
                String gh_id = "YOUR_MINI_PROGRAM_ID_5";
                req.userName = gh_id;
                req.path = "";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
            break;
            case R.id.tv_more_data:
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                SheepClockRankingActivity.startActivity(mContext);
                break;
            // Only logged-in taps reach doClock, which adds its own checks on sheepInfo.
            case R.id.ll_clock:
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                doClock();
                break;
            // Podium likes use the slot number 1 to 3, so the reply updates the matching podium
            // field rather than a list row.
            case R.id.rankingOne_llLike:
                if (clockTodayRankingRecordOne != null) {
                    doLikeOrCancel(clockTodayRankingRecordOne, 1);//点赞操作
                }
                break;
            case R.id.rankingTwo_llLike:
                if (clockTodayRankingRecordTwo != null) {
                    doLikeOrCancel(clockTodayRankingRecordTwo, 2);//点赞操作
                }
                break;
            case R.id.rankingThree_llLike:
                if (clockTodayRankingRecordThree != null) {
                    doLikeOrCancel(clockTodayRankingRecordThree, 3);//点赞操作
                }
                break;


        }
    }

    /**
     * Sends a like for a podium entry and then updates that slot locally. A record already marked
     * as liked returns before any request, so this path only adds likes.
     */
    private void doLikeOrCancel(ClockTodayRankingRecord bean, int type) {
        if (!CommonBizUtils.isLogin(mContext)) {
            return;
        }
        if (bean.isLike == 1) {//已点赞
            return;
        }
        showLoadDialog();
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().doTodayStepRankLikeOrCancel(String.valueOf(bean.userid)).subscribe(new Consumer<ConstantBooleanResp>() {
            @Override
            public void accept(ConstantBooleanResp likeResponse) throws Exception {
                hideLoadDialog();
                UserInfo userInfo = UserDataCacheManager.getInstance().getUserInfo();
                // When users like their own entry, the cached todayLikeCount is increased and
                // saved so other screens reading the cache see it.
                if (userInfo != null && userInfo.id == bean.userid) {
                    userInfo.todayLikeCount += 1;
                    UserDataCacheManager.getInstance().saveUserInfo(userInfo);
                }
                // The slot is read again when the reply arrives. If page 1 was reloaded in the
                // meantime, the userid check below prevents changing a different user's record.
                ClockTodayRankingRecord recordThreeNew = null;
                if (type == 1) {
                    recordThreeNew = clockTodayRankingRecordOne;
                } else if (type == 2) {
                    recordThreeNew = clockTodayRankingRecordTwo;
                } else if (type == 3) {
                    recordThreeNew = clockTodayRankingRecordThree;
                }

                // isLike was 0 when the request was sent, so normally the else branch runs and the
                // count goes from, for example, 5 to 6.
                if (bean.userid == recordThreeNew.userid) {
                    if (recordThreeNew.isLike == 1) {
                        recordThreeNew.isLike = 0;
                        recordThreeNew.likeCount -= 1;
                    } else {
                        recordThreeNew.isLike = 1;
                        recordThreeNew.likeCount += 1;
                    }
                }
                if (type == 1) {
                    clockTodayRankingRecordOne = recordThreeNew;
                } else if (type == 2) {
                    clockTodayRankingRecordTwo = recordThreeNew;
                } else if (type == 3) {
                    clockTodayRankingRecordThree = recordThreeNew;
                }
                showTopRanking();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideLoadDialog();
                if (throwable instanceof ESRetrofitUtil.APIException) {
                    CustomerToast.showToast(mContext,((ESRetrofitUtil.APIException) throwable).message, false);
                } else {
                    CustomerToast.showToast(mContext,throwable.getMessage(), false);
                }
            }
        }));
    }

    /**
     * Sends a like for a list row and updates every row with that userid. It has no login check of
     * its own; the adapter's listener checks login before calling it.
     */
    private void doLikeOrCancel(ClockTodayRankingRecord bean) {
        if (bean.isLike == 1) {//已点赞
            return;
        }
        showLoadDialog();
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().doTodayStepRankLikeOrCancel(String.valueOf(bean.userid)).subscribe(new Consumer<ConstantBooleanResp>() {
            @Override
            public void accept(ConstantBooleanResp likeResponse) throws Exception {
                hideLoadDialog();
                UserInfo userInfo = UserDataCacheManager.getInstance().getUserInfo();
                if (userInfo != null && userInfo.id == bean.userid) {
                    userInfo.todayLikeCount += 1;
                    UserDataCacheManager.getInstance().saveUserInfo(userInfo);
                }

                for (int i = 0; i < clockTodayRankingRecords.size(); i++) {
                    ClockTodayRankingRecord recordThreeNew = clockTodayRankingRecords.get(i);
                    // Matches by userid rather than position, so the row is found even if its
                    // index has changed since the tap.
                    if (bean.userid == recordThreeNew.userid) {
                        if (recordThreeNew.isLike == 1) {
                            recordThreeNew.isLike = 0;
                            recordThreeNew.likeCount -= 1;
                        } else {
                            recordThreeNew.isLike = 1;
                            recordThreeNew.likeCount += 1;
                        }
                        // The same object is written back at the same index. The visible update
                        // comes from setChangedData below.
                        clockTodayRankingRecords.set(i, recordThreeNew);
                    }
                }

                todayRankingRvAdapter.setChangedData(clockTodayRankingRecords);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideLoadDialog();
                if (throwable instanceof ESRetrofitUtil.APIException) {
                    CustomerToast.showToast(mContext,((ESRetrofitUtil.APIException) throwable).message, false);
                } else {
                    CustomerToast.showToast(mContext,throwable.getMessage(), false);
                }
            }
        }));
    }
}
