/*
 * Hosts four tab fragments in a pager whose current page is kept in step with a radio group, and
 * runs the ad, play-time and membership flows around them. initView builds the fragment list,
 * wires the radio listener and registers with RxBus so bus events can switch tabs. initData starts
 * a one-second ticker that grows both the session counter totalTime and the stored daily play
 * time. onResume compares ad eCPM against configured thresholds to upload events, then uses the
 * daily play time to either fetch member info, show a member tip dialog or schedule an
 * interstitial ad. The shared field position is written by tab switching and read by that ad
 * timer.
 */
package com.weltario.sheep.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateMActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.widget.NoScrollViewPager;
import cn.valbefen.androidlib.widget.viwpager.MainViewPagerAdapter;

import com.heytap.msp.mobad.api.MobAdManager;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.lxj.xpopup.XPopup;
import com.weltario.sheep.MApp;
import com.weltario.sheep.R;
import com.weltario.sheep.activity.user.MemberActivity;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.config.ADCallBack;
import com.weltario.sheep.config.ADFloatUtils;
import com.weltario.sheep.config.HonorADCallBackUtils;
import com.weltario.sheep.config.HuaWeiADCallBackUtils;
import com.weltario.sheep.config.MiADCallBackUtils;
import com.weltario.sheep.config.OppoADCallBackUtils;
import com.weltario.sheep.config.VivoADCallBackUtils;
import com.weltario.sheep.entity.UserMemberInfo;
import com.weltario.sheep.fragment.MineFragment;
import com.weltario.sheep.fragment.discover.DiscoverFragment;
import com.weltario.sheep.fragment.huxi.HuxiFragment;
import com.weltario.sheep.fragment.sheep.SheepNFragment;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.utils.AdCommonBizUtils;
import com.weltario.sheep.utils.CommonBizUtils;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.widget.dialog.MemberTipDialogView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AbsTemplateMActivity {
    private static final String TAG = "MainActivity1";
    @BindView(R.id.mViewPager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.mRadioGroup)
    public RadioGroup mRadioGroup;
    @BindView(R.id.rb_mine)
    public RadioButton mRbMine;
    @BindView(R.id.rb_huxi)
    public RadioButton mRbHuxi;
    @BindView(R.id.sheep)
    public RadioButton mSheep;
    @BindView(R.id.rb_discover)
    public RadioButton mRbDiscover;
    private MainViewPagerAdapter mMainViewPagerAdapter;
    private List<Fragment> mFragmentList;
    private SheepNFragment sheepNFragment;
    private final boolean showWm = true;
    /**
     * Index of the shown tab: 0 sheep, 1 huxi, 2 discover, 3 mine. It is written by showTab and
     * the radio listener and read by the ad timer in onResume.
     */
    private int position = 0;
    /**
     * Time in ms of the last handled back press. Starting at 0 makes the first press always pass
     * the 2-second check.
     */
    private Long lastClick = 0L;
    private static final int REQUEST_SIGN_IN_LOGIN = 1002;
    private long lastSplashTime = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    /**
     * Puts the app in the background by starting the home screen instead of finishing this
     * activity, so the tabs and timers keep their state.
     */
    private void doHomeKey(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_main;
    }

    /**
     * Moves the pager to index and checks the matching radio button, which also fires the check
     * listener and sets position again. An index above 3 moves the pager and sets position but
     * checks no button.
     */
    private void showTab(int index) {
        if (index != -1) {
            position = index;
            mViewPager.setCurrentItem(index);
            switch (index) {
                case 0:
                    mSheep.setChecked(true);
                    break;
                case 1:
                    mRbHuxi.setChecked(true);
                    break;
                case 2:

                    mRbDiscover.setChecked(true);
                    break;
                case 3:
                    mRbMine.setChecked(true);
                    break;
            }
        } else {
            // -1 means no "index" extra was given. Only the pager moves to tab 0, and the radio
            // group's checked button is left as it is.
            position = 0;
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void initData() {
        AdCommonBizUtils.uploadActiveNextDay(mSubscriptions);
        // Logged-in users see the floating ad only after getMemberInfo(true) finds no member tag;
        // guests see it at once if ads are allowed.
        if (UserDataCacheManager.getInstance().isLogin()) {
            getMemberInfo(true);
        } else {
            if (MApp.getInstance().isCanAd(true)) {
                ADFloatUtils.showFloadAd(mContext);
            }
        }
        // totalTime counts seconds since data init and feeds the 30-second ad gate in onResume.
        totalTime = 0;
        // Ticks every 1000 ms starting at once and delivers on the main thread, so both counters
        // grow by one per second. The subscription is added to mSubscriptions with the other
        // requests.
        mSubscriptions.add(Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        totalTime++;
                        // The daily total is read and written back each tick, so the 10 * 60
                        // checks elsewhere mean more than 600 ticks, about ten minutes of play.
                        UserDataCacheManager.getInstance().setTodayPlayTime(UserDataCacheManager.getInstance().getTodayPlayTime() + 1);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void initView() {
        FStatusBarUtil.setTransparentForImageView(this, null);
        // Lets the @Subscribe methods toClock and toNewTab receive bus events; onDestroy undoes
        // it.
        RxBus.get().register(this);
        // List order fixes the tab indexes used by showTab and the radio listener: 0
        // SheepNFragment, 1 HuxiFragment, 2 DiscoverFragment, 3 MineFragment.
        mFragmentList = new ArrayList<>();
        // Kept in a field so getMemberInfo can call resetView on it after the membership state
        // changes.
        sheepNFragment = new SheepNFragment();
        mFragmentList.add(sheepNFragment);
        mFragmentList.add(new HuxiFragment());
        mFragmentList.add(new DiscoverFragment());
        mFragmentList.add(new MineFragment());

        mMainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mMainViewPagerAdapter);
        // With four pages, a limit of 3 keeps every fragment alive while switching tabs.
        mViewPager.setOffscreenPageLimit(3);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps the checked button id to a pager index. An unknown id leaves the previous
                // position.
                switch (checkedId) {
                    case R.id.sheep:
                        position = 0;
                        break;
                    case R.id.rb_huxi:
                        position = 1;
                        break;
                    case R.id.rb_discover:
                        position = 2;
                        break;
                    case R.id.rb_mine:
                        position = 3;
                        break;

                }
                if (mViewPager != null) {
                    // Passing false switches pages without the scroll animation.
                    mViewPager.setCurrentItem(position, false);

                }
            }
        });
        // The launch intent may pick the starting tab through the "index" extra. A missing extra
        // gives -1, which showTab treats as tab 0.
        int index = getIntent().getIntExtra("index", -1);
        showTab(index);
    }

    @Override
    public void onBackPressed() {
        // Presses within 2000 ms of the last handled one are ignored. For example, presses at 0 ms
        // and 1500 ms send the app home once.
        if (System.currentTimeMillis() - lastClick < 2000) {
            return;
        }
        lastClick = System.currentTimeMillis();
        doHomeKey(mContext);
    }

    @Subscribe(
            tags = {
                    @Tag("TO_CLOCK_TAB")
            },
            thread = EventThread.MAIN_THREAD)
    public void toClock(String str) {
        // A TO_CLOCK_TAB event always shows tab 1, and its string payload is ignored.
        showTab(1);
    }

    @Subscribe(
            tags = {
                    @Tag("TO_NEW_TAB")
            },
            thread = EventThread.MAIN_THREAD)
    public void toNewTab(String index) {
        // The payload must be a decimal tab index; any other text makes parseInt throw
        // NumberFormatException.
        showTab(Integer.parseInt(index));
    }


    @OnClick({})
    public void onViewClicked(View view) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView so the bus stops delivering to this destroyed
        // activity. The ad helper teardown calls follow it.
        RxBus.get().unregister(this);
        MiADCallBackUtils.destroy();
        HonorADCallBackUtils.destroy();
        VivoADCallBackUtils.destroy();
        OppoADCallBackUtils.destroy();
        MobAdManager.getInstance().exit(MainActivity.this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Applies the same "index" rule as initView when the running activity receives a new
        // intent.
        int index = intent.getIntExtra("index", -1);
        showTab(index);

    }

    /**
     * Stops member tip dialogs from stacking. It is set when a dialog is shown and cleared by
     * either of its buttons.
     */
    private boolean isShowMemberTips = false;
    private int totalTime = 0;

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // The version string is parsed as the eCPM threshold and falls back to 100 if it is not a
        // number. For example, "abc" gives 100, and an eCPM of 150 then triggers uploadActive.
        String version = MApp.getInstance().getCustomerVersionCode();
        int ecpmb = 100;
        try {
            ecpmb = Integer.parseInt(version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("ttttt", "getAdECPM: " + MApp.getInstance().getAdECPM());
        Log.d("ttttt", "ecpmb: " + ecpmb);

        if (MApp.getInstance().getAdECPM() >= ecpmb) {
            AdCommonBizUtils.uploadActive(mSubscriptions);
        }
        // The second threshold, from the mini-app version code, gates both the register and pay
        // uploads against getAdECPM2. A non-numeric value throws before either upload runs.
        String versionMini = MApp.getInstance().getCustomerMiniAppVersionCode();
        try {
            int ecpmc = Integer.parseInt(versionMini);
            if (MApp.getInstance().getAdECPM2() >= ecpmc) {
                AdCommonBizUtils.uploadRegister(mSubscriptions);
                AdCommonBizUtils.uploadPay(mSubscriptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date();
        // More than 600 seconds played today: a logged-in user without reward gets the member info
        // rechecked, and a guest gets the member tip dialog once.
        if (UserDataCacheManager.getInstance().getTodayPlayTime() > 10 * 60) {
            if (UserDataCacheManager.getInstance().isLogin()) {
                if (!UserDataCacheManager.getInstance().isReward()) {
                    getMemberInfo(false);
                }
            } else {

                if (isShowMemberTips) {
                    return;
                }
                isShowMemberTips = true;

                MemberTipDialogView register = new MemberTipDialogView(this.mContext);
                register.setOnClickSubmitListener(new MemberTipDialogView.SubmitListener() {


                    @Override
                    public void onClickCancel() {
                        // Clearing the guard lets a later onResume show the dialog again.
                        isShowMemberTips = false;
                        UserDataCacheManager.getInstance().reStart(mContext);
                    }

                    @Override
                    public void onClickSubmit() {
                        isShowMemberTips = false;

                        // Submit opens the member screen only when CommonBizUtils.isLogin returns
                        // true; otherwise it just closes with the guard cleared.
                        if (!CommonBizUtils.isLogin(mContext)) {
                            return;
                        }
                        MemberActivity.startAct(mContext);
                    }
                });
                new XPopup.Builder(mContext)
                        .asCustom(register)
                        .show();

            }
        } else {
            // Under the play threshold, this waits 1.5 s, then loads an interstitial for users
            // without reward once totalTime is at least 30 and the Mine tab (3) is not shown. For
            // example, totalTime 45 on tab 0 loads the ad, while totalTime 20 does not.
            mSubscriptions.add(Observable.timer(1500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            if (UserDataCacheManager.getInstance().isReward()) {
                                return;
                            }
                            if (totalTime >= 30 && position != 3) {
                                HuaWeiADCallBackUtils.loadCSJInteractionHuaWeiAd(mContext, "y70hmidz09", "102420487", 11812000088L, new ADCallBack() {
                                    @Override
                                    public void onClick() {

                                    }

                                    @Override
                                    public void onClose() {

                                    }
                                }, true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }


    /**
     * Stores the fetched member info on MApp. A non-empty memberTag marks the user as rewarded.
     * Otherwise the user is marked not rewarded, the floating ad is shown when isInit is true and
     * ads are allowed, and after 600 seconds of play the tip dialog appears. SheepNFragment is
     * then reset, except when the dialog guard returns early.
     */
    private void getMemberInfo(boolean isInit) {
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getMemberInfo().subscribe(new Consumer<UserMemberInfo>() {

            @Override
            public void accept(UserMemberInfo userMemberInfo) throws Exception {
                MApp.getInstance().setUserMemberInfo(userMemberInfo);
                if (!TextUtils.isEmpty(userMemberInfo.memberTag)) {
                    UserDataCacheManager.getInstance().setReward(true);
                } else {
                    if (isInit && MApp.getInstance().isCanAd(true)) {
                        ADFloatUtils.showFloadAd(mContext);
                    }
                    UserDataCacheManager.getInstance().setReward(false);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date curDate = new Date();
                    if (UserDataCacheManager.getInstance().getTodayPlayTime() > 10 * 60) {
                        if (isShowMemberTips) {
                            return;
                        }
                        isShowMemberTips = true;

                        MemberTipDialogView register = new MemberTipDialogView(mContext);
                        register.setOnClickSubmitListener(new MemberTipDialogView.SubmitListener() {

                            @Override
                            public void onClickCancel() {

                                isShowMemberTips = false;
                                UserDataCacheManager.getInstance().reStart(mContext);

                            }

                            @Override
                            public void onClickSubmit() {
                                isShowMemberTips = false;
                                // No login check is done here, because both callers reach
                                // getMemberInfo only for logged-in users.
                                MemberActivity.startAct(mContext);

                            }
                        });
                        new XPopup.Builder(mContext)
                                .asCustom(register)
                                .show();
                    }
                }
                // Refreshes the sheep tab so it reflects the reward flag just set.
                if (sheepNFragment != null) {
                    sheepNFragment.resetView();
                }
            }

        }, new Consumer<Throwable>() {

            // Errors are ignored, so the cached member info and the reward flag stay as they were.
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));

    }

}
