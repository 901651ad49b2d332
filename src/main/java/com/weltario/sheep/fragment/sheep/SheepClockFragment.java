/*
 * Drives the sheep clock-in screen: it loads the user's sheep status, shows whether today's
 * clock-in is done, and lets the user clock in, share, open history, open quotations or customise
 * the sheep. getUserGetUpInfo stores the server's SheepInfo in sheepInfo, updates the time and tip
 * views, then chains a medal check. The stored sheepInfo gates doClock and several buttons, and
 * the clock-in dialogs refresh it again after submit. A two-page ViewPager (ranking and
 * quotations) with a tab indicator is built once in initData, and RxBus registration and the audio
 * player are released in onDestroy.
 */
package com.weltario.sheep.fragment.sheep;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.fragment.AbsTemplateTitleBarFragment;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.widget.viewpagerindicator.ViewPagerHelper;
import cn.valbefen.androidlib.widget.viewpagerindicator.ViewPagerIndicator;
import cn.valbefen.androidlib.widget.viewpagerindicator.buildins.UIUtil;
import cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.CommonNavigator;
import cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import cn.valbefen.androidlib.widget.viewpagerindicator.ext.ColorFlipPagerTitleView;
import cn.valbefen.androidlib.widget.viwpager.AssetsRecordViewPageAdapter;

import com.hwangjr.rxbus.RxBus;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltario.sheep.R;
import com.weltario.sheep.activity.clock.CustomerSheepActivity;
import com.weltario.sheep.activity.clock.ShareSheepClockActivity;
import com.weltario.sheep.activity.clock.SheepClockHistoryActivity;
import com.weltario.sheep.activity.user.MineQuotationListActivity;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.getup.SheepInfo;
import com.weltario.sheep.fragment.quotation.QuotationFragment;
import com.weltario.sheep.net.ESRetrofitUtil;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.utils.CommonBizUtils;
import com.weltario.sheep.widget.dialog.SheepClockFailuerDialogView;
import com.weltario.sheep.widget.dialog.SheepClockMedalDialogView;
import com.weltario.sheep.widget.dialog.SheepClockSuccessDialogView;
import com.weltario.sheep.widget.view.CustomerToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SheepClockFragment extends AbsTemplateTitleBarFragment {

    @BindView(R.id.srl_view)
    public SmartRefreshLayout mSrlView;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    @BindView(R.id.tv_tips_has)
    public TextView tvTipsHas;
    @BindView(R.id.iv_get_up_btn_bg)
    public ImageView ivGetUpBtnBg;

    @BindView(R.id.viewpager_indicator)
    public ViewPagerIndicator mViewPagerIndicator;//指示器
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;

    /**
     * Page fragments in display order; index i here must match title i in mIndicatorList, because
     * the indicator and the pager are bound by position.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private AssetsRecordViewPageAdapter assetsRecordViewPageAdapter;
    private final List<String> mIndicatorList = new ArrayList<>();
    /**
     * Last status returned by getUserSheepInfo; null until the first successful fetch, and while
     * null the clock, share, history and quotation actions do nothing.
     */
    private SheepInfo sheepInfo;

    //音频播放
    private MediaPlayer actionMediaPlayer;

    /**
     * Runs only after a successful status fetch, so every refresh of the status asks the server
     * again; each medal item it emits opens a dialog with that item's id, and errors are ignored
     * silently.
     */
    private void checkGetUpClockMedal(){
        if (!UserDataCacheManager.getInstance().isLogin()){
            return;
        }
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().checkSheepClockMedal().subscribe(medalItem -> {
            // The id is passed as text and the third argument is an empty string.
            SheepClockMedalDialogView sheepClockMedalDialogView = new SheepClockMedalDialogView(mContext,String.valueOf(medalItem.id),"");
            sheepClockMedalDialogView.setOnClickListener(new SheepClockMedalDialogView.ClickListener() {
                @Override
                public void onGet() {

                }
            });
            new XPopup.Builder(getContext()).asCustom(sheepClockMedalDialogView).show();
        },throwable -> {

        }));
    }

    //初始化viewpager
    private void initViewPager() {
        // The null check makes this run once; a second initData call would otherwise add two more
        // pages and two more titles to the same lists.
        if (assetsRecordViewPageAdapter == null) {
            mFragmentList.add(new SheepClockRankingFragment());
            mFragmentList.add(new QuotationFragment());
            // Uses the child fragment manager so the pages live inside this fragment's lifecycle.
            assetsRecordViewPageAdapter = new AssetsRecordViewPageAdapter(getChildFragmentManager(), mFragmentList);
            mViewPager.setAdapter(assetsRecordViewPageAdapter);
            initViewPagerIndication();
        }
    }

    //初始化viewpager indicator
    private void initViewPagerIndication() {
        //默认是排行榜和语录
        mIndicatorList.add("排行榜");
        // Two titles for the two pages added in initViewPager, in the same order.
        mIndicatorList.add("治愈");
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        //距离左侧时等于总宽度*pivotX
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the tabs over the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows the title list, so adding a page also needs a title here.
                return mIndicatorList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(mIndicatorList.get(index));
                colorFlipPagerTitleView.setTextSize(16);
                colorFlipPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                colorFlipPagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so each tab's listener jumps to its own page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line is 20dp wide, 2dp tall with 2dp rounded corners; dip2px converts these
                // to pixels for the current screen density.
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#ffffff"));
                return indicator;
            }
        });
        mViewPagerIndicator.setNavigator(commonNavigator);
        // Binding forwards pager scroll and selection events to the indicator so the underline and
        // colours follow swipes.
        ViewPagerHelper.bind(mViewPagerIndicator, mViewPager);
    }

    /**
     * Plays an audio file from the app's assets; any failure (missing asset, prepare error) is
     * caught and only printed, so the clock-in flow continues without sound.
     */
    private void playActionMedia(String audioFile) {
        try {
            // Stops and frees the previous player first so overlapping calls never leave an
            // unreleased player behind.
            if (actionMediaPlayer != null) {
                actionMediaPlayer.stop();
                actionMediaPlayer.release();
                actionMediaPlayer = null;
            }
            //音频
            if (actionMediaPlayer == null) {
                actionMediaPlayer = new MediaPlayer();
                actionMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // The descriptor's offset and length are needed because assets are stored inside
                // the APK, so the player must read just that slice of the file.
                AssetFileDescriptor afd = mContext.getAssets().openFd(audioFile);
                actionMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // prepare() is synchronous, so by the next line the player is already prepared.
                actionMediaPlayer.prepare();
                actionMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (actionMediaPlayer != null) {
                            actionMediaPlayer.start();
                        }
                    }
                });
                // Closed after setDataSource, once the player no longer needs the descriptor to be
                // open.
                afd.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在襁褓打卡--20:00 ~ 22:59
     * 那么 就是晚安入襁褓land
     * 其他时间点就是失败的UI
     */
    public void doClock() {
        // Login is checked again here even though onViewClicked already checks it, so direct
        // callers are guarded too.
        if (!UserDataCacheManager.getInstance().isLogin()) {
            return;
        }
        if (this.sheepInfo == null) {//防止出错
            return;
        }
        // A user who has already clocked in today gets no request and no feedback.
        if (sheepInfo.todayIsGetUp) {
            return;
        }
        // The loading dialog is hidden in both the success and error handlers, so every request
        // that starts it also ends it.
        showLoadDialog();
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().doSheepClock().subscribe(aBoolean -> {
            hideLoadDialog();
            //在襁褓入睡 播放声音
            playActionMedia("sign_success.mp3");
            // Success or failure UI is chosen from the device clock when the response arrives, not
            // from the server. Example: at 22:45 HOUR_OF_DAY is 22, giving the success dialog; at
            // 23:05 it is 23, giving the failure dialog, so the window is 20:00 to 22:59.
            Calendar calendar = Calendar.getInstance();
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            if (currentHour >= 20 && currentHour <= 22) {
                SheepClockSuccessDialogView sheepClockSuccessDialogView = new SheepClockSuccessDialogView(mContext);
                sheepClockSuccessDialogView.setOnClickSubmitListener(new SheepClockSuccessDialogView.SubmitListener() {
                    @Override
                    public void onSubmit() {//刷新排行榜
                        // Both dialogs post the same ranking-refresh event and refetch the status,
                        // which updates sheepInfo so later taps see todayIsGetUp.
                        RxBus.get().post("UPDATE_CLOCK_RANKING", "");
                        getUserGetUpInfo();
                    }
                });
                new XPopup.Builder(getContext()).asCustom(sheepClockSuccessDialogView).show();
            } else {
                SheepClockFailuerDialogView sheepClockFailuerDialogView = new SheepClockFailuerDialogView(mContext);
                sheepClockFailuerDialogView.setOnClickSubmitListener(new SheepClockFailuerDialogView.SubmitListener() {
                    @Override
                    public void onSubmit() {
                        //刷新排行榜
                        RxBus.get().post("UPDATE_CLOCK_RANKING", "");
                        getUserGetUpInfo();
                    }
                });
                new XPopup.Builder(getContext()).asCustom(sheepClockFailuerDialogView).show();
            }
        }, throwable -> {
            hideLoadDialog();
            // API errors carry a server message in their own field; any other error shows the
            // throwable's message instead.
            if (throwable instanceof ESRetrofitUtil.APIException) {
                CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
            } else {
                CustomerToast.showToast(mContext, throwable.getMessage(), false);
            }
        }));
    }

    /**
     * Fetches the status, caches it in sheepInfo and updates the header; fetch errors are ignored,
     * leaving the previous sheepInfo and views unchanged.
     */
    public void getUserGetUpInfo() {
        if (!UserDataCacheManager.getInstance().isLogin()) {
            return;
        }
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getUserSheepInfo().subscribe(sheepInfo -> {
            this.sheepInfo = sheepInfo;
            // The done state is shown only when today is marked done and lastDayDate is present;
            // otherwise the plain tip is shown, even if the server says done.
            if (this.sheepInfo.todayIsGetUp) {//今天起床打卡过了
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm");
                if (!TextUtils.isEmpty(this.sheepInfo.lastDayDate)) {
                    // Only the time of day is displayed. Example: a value whose time part is
                    // 07:05:30 shows as 07:05. If parsing throws, the rest of this handler,
                    // including the medal check, is skipped.
                    Date date = simpleDateFormat.parse(this.sheepInfo.lastDayDate);
                    tvTime.setText(simpleDateFormat1.format(date));
                    tvTips.setVisibility(View.GONE);
                    tvTipsHas.setVisibility(View.VISIBLE);
                    // Only the done path swaps the button background; the other paths leave the
                    // image as it was.
                    ivGetUpBtnBg.setImageResource(R.mipmap.bg_get_up_btn_done);
                } else {
                    tvTips.setVisibility(View.VISIBLE);
                    tvTipsHas.setVisibility(View.GONE);
                }
            } else {
                tvTips.setVisibility(View.VISIBLE);
                tvTipsHas.setVisibility(View.GONE);
            }
            checkGetUpClockMedal();
        }, throwable -> {

        }));
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);

        // Registered here and unregistered in onDestroy; the two must stay paired or the bus keeps
        // a reference to a destroyed fragment.
        RxBus.get().register(this);

        // Both pull gestures are disabled.
        mSrlView.setEnableLoadMore(false);
        mSrlView.setEnableRefresh(false);

        initViewPager();
    }

    @Override
    public void lazyLoad() {
        // Fetches on every call that finds the fragment initialised and visible; isLoad is set but
        // does not gate the fetch, so the status refreshes each time the page becomes visible.
        if (isInit && isVisible) {
            if (!isLoad) {
                isLoad = true;
            }
            getUserGetUpInfo();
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

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The player is released here as well, because a sound started just before leaving the
        // screen could still be playing.
        RxBus.get().unregister(this);

        if (actionMediaPlayer != null) {
            actionMediaPlayer.stop();
            actionMediaPlayer.release();
            actionMediaPlayer = null;
        }
    }

    @Override
    public int getChildViewLayoutRes() {
        return R.layout.frag_sheep_clock;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        // No presenter or IView is supplied; network calls go straight through the request
        // wrapper.
        return null;
    }

    @Override
    public IView getIView() {
        return null;
    }

    @OnClick({R.id.clock_iv_share, R.id.iv_clock, R.id.iv_history, R.id.iv_quotation, R.id.iv_customer})
    public void onViewClicked(View view) {
        // Every action first requires login and then stops if showMemberTip returns true;
        // quotation, share and history also need sheepInfo loaded, while customer and clock do not
        // check it here.
        switch (view.getId()) {
            case R.id.iv_quotation://语录
                if(!CommonBizUtils.isLogin(mContext)){
                    return;
                }
                if(CommonBizUtils.showMemberTip(mContext)){
                    return;
                }
                if (sheepInfo != null) {
                    MineQuotationListActivity.startActivity(mContext);
                }
                break;
            case R.id.clock_iv_share://分享
                if(!CommonBizUtils.isLogin(mContext)){
                    return;
                }
                if(CommonBizUtils.showMemberTip(mContext)){
                    return;
                }
                if (sheepInfo != null) {
                    ShareSheepClockActivity.startActivity(mContext, sheepInfo);
                }
                break;
            case R.id.iv_clock://打卡
                if(!CommonBizUtils.isLogin(mContext)){
                    return;
                }
                if(CommonBizUtils.showMemberTip(mContext)){
                    return;
                }
                doClock();
                break;
            case R.id.iv_history:
                if(!CommonBizUtils.isLogin(mContext)){
                    return;
                }
                if(CommonBizUtils.showMemberTip(mContext)){
                    return;
                }
                if (sheepInfo != null) {
                    SheepClockHistoryActivity.startActivity(mContext, sheepInfo);
                }
                break;
            case R.id.iv_customer:
                if(!CommonBizUtils.isLogin(mContext)){
                    return;
                }
                if(CommonBizUtils.showMemberTip(mContext)){
                    return;
                }
                CustomerSheepActivity.startActivity(mContext);
                break;
        }
    }
}
