/*
 * Runs a home screen that shows a pulsing red-packet button, a clock shortcut, a row of WeChat
 * mini-program entries, links to several other screens and a grid of breathing courses loaded from
 * the network. initData registers the fragment on RxBus and starts the pulse, and onDestroy
 * unregisters it. lazyLoad runs only once the view is initialised and visible. It sets visibility
 * from MApp.isCanAd(false) and whether WeChat is installed, and it requests the course list while
 * isLoad is clear. Every bound click goes to onViewClicked, which dispatches on the view id. The
 * course grid is built inside the success callback of getHuXiCourseList, which shares huxis, the
 * adapter and lastClick with the item click handler.
 */
package com.weltario.sheep.fragment.sheep;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.fragment.AbsTemplateTitleBarFragment;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.utils.ToastUtil;
import cn.valbefen.androidlib.widget.YLCircleImageView;

import com.hwangjr.rxbus.RxBus;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weltario.sheep.MApp;
import com.weltario.sheep.R;
import com.weltario.sheep.activity.huxi.SheepBreathCommonActivity;
import com.weltario.sheep.activity.sheep.SheepDayActivity;
import com.weltario.sheep.activity.sheep.SheepQingPaiActivity;
import com.weltario.sheep.activity.sheep.SheepTipsSettingActivity;
import com.weltario.sheep.activity.user.MemberActivity;
import com.weltario.sheep.activity.zhuanzhu.JiYiLiColorActivity;
import com.weltario.sheep.activity.zhuanzhu.ThreeZhuanZhuActivity;
import com.weltario.sheep.adapter.huxi.HuxiListRvAdapter;
import com.weltario.sheep.entity.huxi.Huxi;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.utils.CommonBizUtils;
import com.weltario.sheep.widget.ItemDecoration;
import com.weltario.sheep.widget.dialog.DoubleTipsDialogView;
import com.weltario.sheep.widget.dialog.ZFBRedDialogView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import unnamed.WeChatInstallChecker;

/**
 * Both MVP hooks return null, so this fragment holds no presenter of its own and calls the
 * retrofit wrapper directly.
 */
public class SheepFragment extends AbsTemplateTitleBarFragment {

    /**
     * Shown only when isCanAd(false) is true and WeChat is installed; lazyLoad sets it.
     */
    @BindView(R.id.ll_minapp)
    public LinearLayout llMinapp;
    @BindView(R.id.tv_red)
    public TextView tvRed;
    @BindView(R.id.iv_clock)
    public YLCircleImageView ivClock;

    /**
     * Time in milliseconds of the last course tap that was accepted. Starting at 0 lets the first
     * tap always pass the one-second check.
     */
    private long lastClick = 0;

    @BindView(R.id.rv_hx)
    public RecyclerView rvHx;

    /**
     * Stays null until the first successful course load. That null check is what makes the grid
     * setup run once.
     */
    private HuxiListRvAdapter huxiListRvAdapter;

    /**
     * A single list instance that each response clears and refills; this same instance is handed
     * to the adapter.
     */
    private final List<Huxi> huxis = new ArrayList<>();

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
        return R.layout.fragment_sheep;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Registered here and unregistered in onDestroy. Those two calls must stay paired, or
        // RxBus keeps a reference to a destroyed fragment.
        RxBus.get().register(this);


        //红包按钮循环缩放，最大放大到 1.05
        AnimatorSet set = new AnimatorSet();
        // Each axis goes 1.0 → 1.05 → 1.0. AnimatorSet.setDuration(1000) applies to both children,
        // so one pulse lasts a second. The repeat is set on each animator because an AnimatorSet
        // cannot repeat itself.
        ValueAnimator scalex = ObjectAnimator.ofFloat(tvRed, "scaleX", 1.0F, 1.05F, 1.0F);
        ValueAnimator scaley = ObjectAnimator.ofFloat(tvRed, "scaleY", 1.0F, 1.05F, 1.0F);
        scalex.setRepeatCount(ValueAnimator.INFINITE);
        scaley.setRepeatCount(ValueAnimator.INFINITE);
        set.setDuration(1000);
        set.play(scalex).with(scaley);
        set.start();

    }

    @Override
    public void lazyLoad() {
        // isInit and isVisible are inherited flags. Without this guard the view fields could be
        // touched before binding, or the request could fire while the page is hidden.
        if (isInit && isVisible) {
            // The red button, the clock and the mini-program row all follow the same
            // isCanAd(false) result, which is read once per line.
            tvRed.setVisibility(MApp.getInstance().isCanAd(false) ? View.VISIBLE : View.GONE);
            ivClock.setVisibility(MApp.getInstance().isCanAd(false) ? View.VISIBLE : View.GONE);
            // The mini-program row also needs WeChat installed, because its entries can only
            // launch through the WeChat client.
            if (MApp.getInstance().isCanAd(false) && WeChatInstallChecker.isWeChatInstalled()) {
                llMinapp.setVisibility(View.VISIBLE);
            } else {
                llMinapp.setVisibility(View.GONE);
            }

            // isLoad is set as soon as the request is issued and cleared again if it fails, so a
            // later visible call requests again only after a failure.
            if (!isLoad) {
                isLoad = true;
                getHuXiCourseList();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * The generated binding wires these twelve ids to this method, wrapping each in a debouncing
     * listener, so any id added here must also exist in the layout.
     */
    @OnClick({R.id.ll_minapp_467b,
            R.id.ll_minapp_5d59,
            R.id.ll_minapp_a1c0,
            R.id.ll_minapp_ff4a,
            R.id.ll_minapp_4a51
            , R.id.ll_sheep_day,
            R.id.ll_sheep_qingpai, R.id.ll_tips_setting, R.id.tv_red, R.id.iv_clock, R.id.ll_threezhuanzhu,
            R.id.ll_color_jiyili})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each mini-program case checks for WeChat, shows a toast and stops if it is absent.
            // Otherwise it creates an IWXAPI for the app id and sends a launch request for the
            // release build, with an empty path. The five cases differ only in the userName of the
            // target program.
            case R.id.ll_minapp_467b: {
                if (!WeChatInstallChecker.isWeChatInstalled()) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID_A";
                req.path = "";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                wxapi.sendReq(req);
                break;
            }
            case R.id.ll_minapp_5d59: {
                if (!WeChatInstallChecker.isWeChatInstalled()) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID_B";
                req.path = "";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                wxapi.sendReq(req);
                break;
            }
            case R.id.ll_minapp_a1c0: {
                if (!WeChatInstallChecker.isWeChatInstalled()) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID_C";
                req.path = "";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                wxapi.sendReq(req);
                break;
            }
            case R.id.ll_minapp_ff4a: {
                if (!WeChatInstallChecker.isWeChatInstalled()) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID_D";
                req.path = "";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                wxapi.sendReq(req);
                break;
            }
            case R.id.ll_minapp_4a51: {
                if (!WeChatInstallChecker.isWeChatInstalled()) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID_E";
                req.path = "";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                wxapi.sendReq(req);
                break;
            }

            // Opens with no login or membership check, unlike the other screen links below.
            case R.id.ll_sheep_day:
                SheepDayActivity.startActivity(mContext);
                break;
            case R.id.ll_sheep_qingpai:
                // When CommonBizUtils.showMemberTip returns true, the click ends here and the
                // screen is not opened.
                if (CommonBizUtils.showMemberTip(mContext)) return;

                SheepQingPaiActivity.startActivity(mContext);
                break;
            // The checks run in order: login, then the member tip, then isCanAd(true). If that
            // last check is true, a dialog offers the membership page instead of opening the
            // reminder settings; cancelling the dialog does nothing.
            case R.id.ll_tips_setting://睡觉提示设置
                if (!CommonBizUtils.isLogin(mContext)) return;
                if (CommonBizUtils.showMemberTip(mContext)) return;

                if (MApp.getInstance().isCanAd(true)){
                    DoubleTipsDialogView dialog = new DoubleTipsDialogView(mContext, "早睡提醒功能会员方可体验");
                    dialog.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                        @Override
                        public void onClickCancel() {

                        }

                        @Override
                        public void onClickSubmit() {
                            MemberActivity.startAct(mContext);
                        }
                    });
                    new XPopup.Builder(getContext()).asCustom(dialog).show();
                }else{
                    SheepTipsSettingActivity.startActivity(mContext);
                }
                break;
            case R.id.ll_threezhuanzhu:
                if (CommonBizUtils.showMemberTip(mContext)) return;
                ThreeZhuanZhuActivity.startActivity(mContext);
                break;
            case R.id.ll_color_jiyili:
                if (CommonBizUtils.showMemberTip(mContext)) return;
                JiYiLiColorActivity.startActivity(mContext);
                break;
            // Opens the ZFBRedDialogView popup through XPopup. Its exit callback is empty, so
            // closing the popup has no further effect here.
            case R.id.tv_red:
                ZFBRedDialogView redView = new ZFBRedDialogView(mContext);
                redView.setOnClickListener(new ZFBRedDialogView.ClickListener() {
                    @Override
                    public void exit() {


                    }
                });
                new XPopup.Builder(getContext()).asCustom(redView).show();

                break;
            // Posts the tag TO_CLOCK_TAB with an empty string as the event. Switching tabs is left
            // to whatever subscribes to that tag.
            case R.id.iv_clock: //切换到闹钟页
                RxBus.get().post("TO_CLOCK_TAB", "");

                break;
        }
    }




    /**
     * The subscription is added to the inherited mSubscriptions. On success the response replaces
     * the contents of huxis. Grid setup and setChangedData run only while the adapter is still
     * null, which means on the first success. The grid gets one column per course, so everything
     * sits in a single row: 4 courses make 4 columns. An empty list falls back to 1, because
     * GridLayoutManager rejects a span count below 1.
     */
    public  void getHuXiCourseList(){
            mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getHuXiCourseList()
            .subscribe(new Consumer<ArrayList<Huxi>>() {
                @Override
                public void accept(ArrayList<Huxi> huxis1) throws Exception {
                    huxis.clear();
                    huxis.addAll(huxis1);
                    if (huxiListRvAdapter == null) {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, huxis.size() == 0 ? 1 : huxis.size(), RecyclerView.VERTICAL, false);
                        rvHx.setLayoutManager(gridLayoutManager);
                        // Adds a transparent 10-by-10 spacing decoration. It is added only in this
                        // first-load branch, so the spacing never stacks.
                        ItemDecoration itemDecoration = new ItemDecoration(mContext, getResources().getColor(R.color.transparent), 10, 10);
                        rvHx.addItemDecoration(itemDecoration);
                        huxiListRvAdapter = new HuxiListRvAdapter(mContext);
                        huxiListRvAdapter.setOnItemClickListener(new HuxiListRvAdapter.OnItemClickListener<Huxi>() {
                            @Override
                            public void onClickItem(Huxi huxi, int position) {

                                //一秒内的重复点击忽略
                                long curTime = System.currentTimeMillis();
                                if (curTime - lastClick < 1000) {
                                    return;
                                }

                                lastClick = curTime;
                                // A course with vip == 1 is gated only when isCanAd(true) holds. A
                                // user who is not logged in stops at the login check, and a
                                // logged-in user gets a dialog that leads to the membership page.
                                // Every other course opens the breathing screen directly with the
                                // tapped Huxi.
                                if (huxi.vip == 1 && MApp.getInstance().isCanAd(true)) {
                                    if (!CommonBizUtils.isLogin(mContext)) return;

                                    DoubleTipsDialogView dialog = new DoubleTipsDialogView(mContext, "该呼吸练习课程会员方可体验");
                                    dialog.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                                        @Override
                                        public void onClickCancel() {

                                        }

                                        @Override
                                        public void onClickSubmit() {
                                            MemberActivity.startAct(mContext);
                                        }
                                    });
                                    new XPopup.Builder(getContext()).asCustom(dialog).show();
                                    return;
                                }
                                SheepBreathCommonActivity.startActivity(mContext, huxi);
                            }
                        });
                        rvHx.setAdapter(huxiListRvAdapter);
                        // Passes the same huxis instance that later responses clear and refill.
                        huxiListRvAdapter.setChangedData(huxis);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Failures are logged and the next visible lazyLoad requests again; the grid
                    // keeps whatever it showed before.
                    throwable.printStackTrace();
                    isLoad = false;
                }
            }));
    }
}
