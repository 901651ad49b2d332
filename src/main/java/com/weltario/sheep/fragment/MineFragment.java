/*
 * Drives the profile tab, which shows the cached user's avatar, name, ID and counts, a member
 * crown, a row of received medals, an ad container and mini-program entries, and sends taps on its
 * rows to other screens. lazyLoad is the entry point: once the fragment is both initialised and
 * visible, it sets up pull-to-refresh and the city picker on the first pass. For a logged-in user
 * it then paints cached data and refreshes it from the network. Network results arrive through
 * subscriptions added to mSubscriptions and feed either showUserData or the medal list. The RxBus
 * registration made in initData and removed in onDestroy lets a USER_DATA_UPDATE event repaint the
 * same header views. cityPicker is created by loadData and must exist before initCItyPicker runs
 * or the city row is tapped.
 */
package com.weltario.sheep.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.imageloader.CommonImageLoader;
import cn.valbefen.androidlib.mvp.baseView.fragment.AbsTemplateTitleBarFragment;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.utils.ToastUtil;
import cn.valbefen.androidlib.widget.CircleImageView;

import com.heytap.msp.mobad.api.R;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weltario.sheep.MApp;
import com.weltario.sheep.activity.huxi.HuXiDayRecordActivity;
import com.weltario.sheep.activity.medal.SheepClockMineMedalActivity;
import com.weltario.sheep.activity.sheep.QingPaiDayRecordActivity;
import com.weltario.sheep.activity.sleep.SleepHistoryActivity;
import com.weltario.sheep.activity.user.AboutActivity;
import com.weltario.sheep.activity.user.FeedbackActivity;
import com.weltario.sheep.activity.user.MemberActivity;
import com.weltario.sheep.activity.user.MineFansFocusListlActivity;
import com.weltario.sheep.activity.user.UserSetActivity;
import com.weltario.sheep.activity.zhuanzhu.ZhuanZhuDayRecordActivity;
import com.weltario.sheep.adapter.RVAbstractAdapter;
import com.weltario.sheep.adapter.medal.MineMedalRvAdapter;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.config.HuaWeiADCallBackUtils;
import com.weltario.sheep.entity.UserInfo;
import com.weltario.sheep.entity.UserMemberInfo;
import com.weltario.sheep.entity.medal.MedalItem;
import com.weltario.sheep.net.ESRetrofitUtil;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.utils.CommonBizUtils;
import com.weltario.sheep.widget.ItemDecoration;
import com.weltario.sheep.widget.dialog.ZFBRedDialogView;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoaderHelper;
import unnamed.StringBuilderFactory;
import unnamed.TextBuilder;
import unnamed.WeChatInstallChecker;

/**
 * Has no presenter and no IView, so all screen logic runs here through ButterKnife-bound views and
 * direct calls to the network wrapper.
 */
public class MineFragment extends AbsTemplateTitleBarFragment {




    /**
     * Container the ad helper draws into; lazyLoad makes it visible only when the user is not in
     * the reward state.
     */
    @BindView(R.id.mine_fl_ad)
    public FrameLayout flAd;
    @BindView(R.id.mine_iv_head_img)
    public CircleImageView ivHeadImg;

    @BindView(R.id.mine_tv_name)
    public TextView tvName;
    @BindView(R.id.mine_tv_account)
    public TextView tvAccount;
    @BindView(R.id.mine_tv_fans_number)
    public TextView tvFansNumber;
    @BindView(R.id.mine_tv_like_number)
    public TextView tvLikeNumber;
    @BindView(R.id.mine_tv_focus_number)
    public TextView tvFocusNumber;

    @BindView(R.id.mine_tv_medal_number)
    public TextView tvMedalNumber;
    @BindView(R.id.mine_hsl_medal)
    public HorizontalScrollView hslMedal;
    @BindView(R.id.mine_rv_medal)
    public RecyclerView rvMedal;
    @BindView(R.id.mine_ll_medal)
    public LinearLayout llMedal;
    /**
     * Crown image whose picture showMember picks from the member tag; no code here hides it again
     * once it has been shown.
     */
    @BindView(R.id.mine_iv_huang_guan)
    public ImageView ivHuangGuan;
    /**
     * Mini-program row; lazyLoad shows or hides it depending on whether WeChat is installed.
     */
    @BindView(R.id.mine_ll_minapp)
    public LinearLayout llMinapp;
    /**
     * Pull-to-refresh layout whose listener is set in loadData; every path that loads user info
     * ends by finishing the refresh.
     */
    @BindView(R.id.mine_srl_view)
    public SmartRefreshLayout mSrlView;

    @BindView(R.id.mine_ll_reward)
    public LinearLayout llReward;

    @BindView(R.id.mine_ll_zfb_red)
    public LinearLayout llZfbRed;
    @BindView(R.id.mine_ll_jil)
    public LinearLayout ll_jil;

    private final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Created on the first successful medal load; its null check decides whether the RecyclerView
     * still needs its layout manager, decoration and adapter.
     */
    private MineMedalRvAdapter mineMedalRvAdapter;
    /**
     * Built once with builder defaults; initCItyPicker switches it to province-and-city display
     * before handing it to the picker.
     */
    private final JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
    /**
     * Backing list shared with the medal adapter; it is cleared and refilled on each successful
     * medal load and left as it is on failure, so the error path can still read its size.
     */
    private final List<MedalItem> medalItems = new ArrayList<>();
    private String city;
    private String province;
    /**
     * Created in loadData on the first lazyLoad pass and configured by initCItyPicker; it stays
     * null until then, and the city click branch checks for that.
     */
    private JDCityPicker cityPicker;


    @Override
    public int getChildViewLayoutRes() {
        return R.layout.frag_mine;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        // Returns null because this screen uses no presenter; it talks to the network wrapper
        // directly.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registration needed for the @Subscribe handler below; it pairs with unregister in
        // onDestroy so events stop after the fragment is destroyed.
        RxBus.get().register(this);
    }

    /**
     * Binds the picker to the context, limits it to the province and city levels, and installs the
     * listener that saves a selection to the server; it dereferences cityPicker, which loadData
     * creates on the first lazyLoad pass.
     */
    private void initCItyPicker() {
        cityPicker.init(mContext);
        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY);
        cityPicker.setConfig(jdCityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The loading dialog opened here is closed in both the success and the failure
                // callback.
                showLoadDialog();
                // Only the province and city names are sent; the district is unused because the
                // picker is set to the two-level PRO_CITY type.
                mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance()
                        .changeProvinceCity(province.getName(), city.getName())
                        .subscribe(new Consumer<UserInfo>() {
                            @Override
                            public void accept(UserInfo userInfo) throws Exception {
                                hideLoadDialog();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                hideLoadDialog();
                                // An APIException carries its own message field; any other
                                // Throwable falls back to getMessage.
                                if (e instanceof ESRetrofitUtil.APIException) {
                                    CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) e).message, false);
                                } else {
                                    CustomerToast.showToast(mContext, e.getMessage(), false);
                                }
                            }
                        }));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * One-time setup that runs only while isLoad is false: it installs the refresh listener and
     * creates the city picker that showTXAD then configures.
     */
    private void loadData() {
        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // For a logged-out user the spinner stops at once; for a logged-in user
                // loadUserInfo stops it on either success or error.
                if (UserDataCacheManager.getInstance().isLogin()) {
                    loadUserInfo();
                } else {
                    mSrlView.finishRefresh();
                }
            }
        });
        cityPicker = new JDCityPicker();
    }

    @Override
    public void lazyLoad() {
        // Both flags must be set, so calls made before the view exists or while the tab is hidden
        // do nothing.
        if (!isInit || !isVisible) {
            return;
        }
        // The ad container is only ever made visible here; when the reward flag is set, it keeps
        // whatever visibility the layout gave it.
        if(!UserDataCacheManager.getInstance().isReward()){
            flAd.setVisibility(View.VISIBLE);
            HuaWeiADCallBackUtils.showInfoHuaWeiAD(mContext,flAd,true, true);
        }
        // WeChat availability is checked again on every pass, so installing or removing it between
        // visits changes the row.
        if (WeChatInstallChecker.isInstalled()) {
            llMinapp.setVisibility(View.VISIBLE);
        } else {
            llMinapp.setVisibility(View.GONE);
        }
        Log.i("ttttttt","mine");
        // isLoad is set at the end of this method, so this setup runs on the first complete pass
        // only; later passes skip it but still refresh the data.
        if (!isLoad) {
            loadData();
        }
        // Cached info is painted first so the header fills at once, followed by the network
        // refresh, the medal load and the crown update.
        if (UserDataCacheManager.getInstance().isLogin()) {
            showUserData(UserDataCacheManager.getInstance().getUserInfo());
            loadUserInfo();
            loadUserMineMedal();
            showMember();
        }
        // Runs on every pass, always after loadData has created cityPicker, so the picker is
        // configured again each time the tab is shown.
        showTXAD();

        isLoad = true;
    }

    /**
     * Reads member info from the app singleton; a null value, or a tag matching none of the five
     * fixed tags, leaves the crown unchanged. Each recognised tag selects its own mipmap; for
     * example, the third tag selects hg_yfh.
     */
    private void showMember() {
        UserMemberInfo userMemberInfo = MApp.getInstance().getUserMemberInfo();
        if (userMemberInfo == null) {
            return;
        }
        if ("打赏会员".equals(userMemberInfo.memberTag)) {
            ivHuangGuan.setVisibility(View.VISIBLE);
            ivHuangGuan.setImageResource(R.mipmap.hg_dsh);
        } else if ("体验会员".equals(userMemberInfo.memberTag)) {
            ivHuangGuan.setVisibility(View.VISIBLE);
            ivHuangGuan.setImageResource(R.mipmap.hg_tyh);
        } else if ("月费会员".equals(userMemberInfo.memberTag)) {
            ivHuangGuan.setVisibility(View.VISIBLE);
            ivHuangGuan.setImageResource(R.mipmap.hg_yfh);
        } else if ("年费会员".equals(userMemberInfo.memberTag)) {
            ivHuangGuan.setVisibility(View.VISIBLE);
            ivHuangGuan.setImageResource(R.mipmap.hg_nfh);
        } else if ("永久会员".equals(userMemberInfo.memberTag)) {
            ivHuangGuan.setVisibility(View.VISIBLE);
            ivHuangGuan.setImageResource(R.mipmap.hg_yjh);
        }
    }


    /**
     * Starts a new thread whose only work is to call initCItyPicker; nothing here waits for it to
     * finish.
     */
    private void showTXAD() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                initCItyPicker();
            }
        }).start();
    }


    /**
     * Stops the refresh spinner and fills the header views from the given UserInfo; the cached
     * path, the network success path and the RxBus event all share it.
     */
    private void showUserData(UserInfo userInfo) {
        mSrlView.finishRefresh();
        // An empty or null avatar URL uses the default avatar directly; otherwise the same default
        // serves as both placeholder and error image.
        if (!TextUtils.isEmpty(userInfo.avatarUrl)) {
            ImageLoaderHelper.load(CommonImageLoader.getInstance(), userInfo.avatarUrl, R.mipmap.icon_default_avatar,
                    R.mipmap.icon_default_avatar).into(ivHeadImg);
        } else {
            ivHeadImg.setImageResource(R.mipmap.icon_default_avatar);
        }
        tvName.setText(String.valueOf(userInfo.nickname));
        // Prefixes the id; for example, id 1024 is shown as ID: 1024.
        tvAccount.setText(StringBuilderFactory.create("ID: ").append(userInfo.id).toString());
        tvFansNumber.setText(String.valueOf(userInfo.fansCount));
        tvLikeNumber.setText(String.valueOf(userInfo.likeCount));
        tvFocusNumber.setText(String.valueOf(userInfo.focusCount));
    }


    @Override
    public IView getIView() {
        // Returns null, in line with the absence of a presenter.
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Only the ids listed here reach this method. Login-gated cases return early when
     * CommonBizUtils.isLogin is false. R.id.mine_iv_head_img and R.id.mine_ll_user_info share one branch.
     */
    @OnClick({R.id.mine_iv_setting, R.id.mine_ll_feedback, R.id.mine_iv_head_img, R.id.mine_ll_user_info, R.id.mine_ll_city, R.id.mine_ll_fans, R.id.mine_ll_focus, R.id.mine_ll_reward,
            R.id.mine_ll_zfb_red, R.id.mine_ll_medal, R.id.mine_ll_about, R.id.mine_ll_history, R.id.mine_ll_qingpai_record, R.id.mine_ll_huxi_record, R.id.mine_ll_zhuanzhu_record, R.id.mine_ll_minapp_5, R.id.mine_ll_minapp_4,
            R.id.mine_ll_minapp_2, R.id.mine_ll_minapp_3, R.id.mine_ll_minapp_1})
    public void onViewClicked(View view) {
        // Each case is one of the bound ids; the login-gated cases stop before opening anything
        // when the user is not logged in.
        switch (view.getId()) {
            case R.id.mine_iv_head_img:
            case R.id.mine_ll_user_info:
                if (!CommonBizUtils.isLogin(mContext)) return;
                UserSetActivity.startActivity(mContext);
                break;
            // The five mini-program cases differ only in the userName they set. Each refuses with
            // a toast when WeChat is missing, then builds a client with the same app id and sends
            // a launch request for the release build.
            case R.id.mine_ll_minapp_1:
                if (!WeChatInstallChecker.isInstalled()) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                IWXAPI mWxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID_1";
                // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.path = "";
                // 可选打开 开发版，体验版和正式版
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                // The result of sendReq is not checked, so a failed launch gives no feedback here.
                mWxApi.sendReq(req);
                break;
            case R.id.mine_ll_about:
                AboutActivity.startActivity(mContext);
                break;
            case R.id.mine_ll_city:
                if (!CommonBizUtils.isLogin(mContext)) return;
                // cityPicker stays null until the first lazyLoad pass, so a tap before then does
                // nothing.
                if (cityPicker != null) {
                    cityPicker.showCityPicker();
                }
                break;
            case R.id.mine_ll_fans:
                if (!CommonBizUtils.isLogin(mContext)) return;
                // Fans and focus open the same list screen; fans passes 1 and focus passes 0.
                MineFansFocusListlActivity.startActivity(mContext, 1);
                break;
            case R.id.mine_ll_feedback:
                if (!CommonBizUtils.isLogin(mContext)) return;
                FeedbackActivity.startActivity(mContext);
                break;
            case R.id.mine_ll_focus:
                if (!CommonBizUtils.isLogin(mContext)) return;
                MineFansFocusListlActivity.startActivity(mContext, 0);
                break;
            // Like about, reward, mine_ll_zfb_red and the mini-program rows, this row opens
            // without a login check.
            case R.id.mine_ll_history:
                SleepHistoryActivity.startAct(mContext);
                break;
            case R.id.mine_ll_medal:
                if (!CommonBizUtils.isLogin(mContext)) return;
                SheepClockMineMedalActivity.startAct(mContext);
                break;
            case R.id.mine_iv_setting:
                if (!CommonBizUtils.isLogin(mContext)) return;
                // Opens the same screen as the R.id.mine_iv_head_img/R.id.mine_ll_user_info branch, but through a plain
                // Intent.
                startActivity(new Intent(mContext, UserSetActivity.class));
                break;
            case R.id.mine_ll_minapp_2:
                if (!WeChatInstallChecker.isInstalled()) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req miniProgramReq = new WXLaunchMiniProgram.Req();
                miniProgramReq.userName = "YOUR_MINI_PROGRAM_ID_2";
                // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                miniProgramReq.path = "";
                // 可选打开 开发版，体验版和正式版
                miniProgramReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                iwxapi.sendReq(miniProgramReq);
                break;
            case R.id.mine_ll_minapp_3:
                if (!WeChatInstallChecker.isInstalled()) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                IWXAPI JiaJi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req JiaJiProgram = new WXLaunchMiniProgram.Req();
                JiaJiProgram.userName = "YOUR_MINI_PROGRAM_ID_3";
                // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                JiaJiProgram.path = "";
                // 可选打开 开发版，体验版和正式版
                JiaJiProgram.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                JiaJi.sendReq(JiaJiProgram);
                break;
            case R.id.mine_ll_minapp_4:
                if (!WeChatInstallChecker.isInstalled()) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                IWXAPI DakaApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req DakaProgram = new WXLaunchMiniProgram.Req();
                DakaProgram.userName = "YOUR_MINI_PROGRAM_ID_4";
                // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                DakaProgram.path = "";
                // 可选打开 开发版，体验版和正式版
                DakaProgram.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                DakaApi.sendReq(DakaProgram);
                break;
            case R.id.mine_ll_qingpai_record:
                if (!CommonBizUtils.isLogin(mContext)) return;
                QingPaiDayRecordActivity.startActivity(mContext);
                break;
            case R.id.mine_ll_huxi_record:
                if (!CommonBizUtils.isLogin(mContext)) return;
                HuXiDayRecordActivity.startActivity(mContext);
                break;
            case R.id.mine_ll_minapp_5:
                if (!WeChatInstallChecker.isInstalled()) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                IWXAPI KjbApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req KjbProgram = new WXLaunchMiniProgram.Req();
                KjbProgram.userName = "YOUR_MINI_PROGRAM_ID_5";
                // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                KjbProgram.path = "";
                // 可选打开 开发版，体验版和正式版
                KjbProgram.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                KjbApi.sendReq(KjbProgram);
                break;
            case R.id.mine_ll_reward:
                MemberActivity.startAct(mContext);
                break;
            case R.id.mine_ll_zfb_red:
                // Shows ZFBRedDialogView as a custom XPopup; its exit callback is empty, so
                // closing the dialog triggers nothing here.
                ZFBRedDialogView zfbRedDialogView = new ZFBRedDialogView(mContext);
                zfbRedDialogView.setOnClickListener(new ZFBRedDialogView.ClickListener() {
                    @Override
                    public void exit() {

                    }
                });
                new XPopup.Builder(getContext()).asCustom(zfbRedDialogView).show();

                break;
            case R.id.mine_ll_zhuanzhu_record:
                if (!CommonBizUtils.isLogin(mContext)) return;
                ZhuanZhuDayRecordActivity.startActivity(mContext);
                break;

        }
    }

    /**
     * Fetches fresh user info from the server. On success it saves the result to the cache and
     * repaints from the cache, so the views show whatever the cache returns. On failure it stops
     * the spinner and toasts the error.
     */
    private void loadUserInfo() {
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance()
                .getUserInfo()
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        mSrlView.finishRefresh();
                        UserDataCacheManager.getInstance().saveUserInfo(userInfo);
                        showUserData(UserDataCacheManager.getInstance().getUserInfo());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        hideLoadDialog();
                        // Finishing the refresh here stops the pull-to-refresh spinner from
                        // staying open after a failed request.
                        mSrlView.finishRefresh();
                        if (e instanceof ESRetrofitUtil.APIException) {
                            CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) e).message, false);
                        } else {
                            CustomerToast.showToast(mContext, e.getMessage(), false);
                        }
                    }
                }));
    }

    /**
     * RxBus handler for events tagged USER_DATA_UPDATE, delivered on the main thread so it can
     * touch views; it receives them only between the register in initData and the unregister in
     * onDestroy.
     */
    @Subscribe(tags = {
            @Tag("USER_DATA_UPDATE")
    }, thread = EventThread.MAIN_THREAD)
    public void onUpdateUserInfo(UserInfo userInfo) {
        showUserData(userInfo);
    }

    /**
     * Loads the user's received medals and keeps only entries whose medalType is 13. For example,
     * a reply of five medals with two of type 13 leaves two items, a two-column grid on the first
     * load, a visible scroll row and the text 共2枚.
     */
    private void loadUserMineMedal() {
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getMineReceivedMedal()
                .subscribe(new Consumer<ArrayList<MedalItem>>() {
                    @Override
                    public void accept(ArrayList<MedalItem> medalList) throws Exception {
                        medalItems.clear();
                        for (MedalItem item : medalList) {
                            if (item.medalType == 13) {
                                medalItems.add(item);
                            }
                        }
                        if (mineMedalRvAdapter == null) {
                            // The span count equals the filtered count so all medals sit in one
                            // row; an empty list uses 1 because GridLayoutManager rejects a span
                            // count below 1. This block runs once, so later loads keep the first
                            // span count.
                            GridLayoutManager layoutManager = new GridLayoutManager(mContext, medalItems.size() == 0 ? 1
                                    : medalItems.size(), RecyclerView.VERTICAL, false);
                            rvMedal.setLayoutManager(layoutManager);
                            ItemDecoration itemDecoration = new ItemDecoration(mContext, getResources().getColor(R
                                    .color.transparent), 10, 10);
                            rvMedal.addItemDecoration(itemDecoration);
                            mineMedalRvAdapter = new MineMedalRvAdapter(mContext);
                            mineMedalRvAdapter.setOnItemClickListener(new RVAbstractAdapter.OnItemClickListener<MedalItem>() {
                                // Item clicks are accepted but do nothing.
                                @Override
                                public void onItemClick(MedalItem data, int position) {
                                }
                            });
                            mineMedalRvAdapter.setList(medalItems);
                            rvMedal.setAdapter(mineMedalRvAdapter);
                        }
                        // Runs on every successful load, including the first, where it follows
                        // setList with the same list.
                        mineMedalRvAdapter.refreshData(medalItems);
                        // The scroll row is hidden when no type-13 medal remains.
                        hslMedal.setVisibility(medalItems.size() <= 0 ? View.GONE : View.VISIBLE);
                        tvMedalNumber.setText(TextBuilder.create("共")
                                .append(medalItems.size()).append("枚").toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // After a failure the list still holds the previous load's items, so the
                        // row is shown if that load left any and hidden otherwise.
                        hslMedal.setVisibility(medalItems.size() > 0 ? View.VISIBLE : View.GONE);
                        if (throwable instanceof ESRetrofitUtil.APIException) {
                            CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
                        } else {
                            CustomerToast.showToast(mContext, throwable.getMessage(), false);
                        }
                    }
                }));
    }

    /**
     * Builds a URI from a fixed prefix with the key appended unencoded, then tries to open it.
     * Returns true if startActivity returns normally and false if it throws, for instance when no
     * activity handles the URI.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp"
                + "%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * Only calls the superclass; pausing changes neither the subscriptions nor the bus
     * registration.
     */
    @Override
    public void onPause() {
        super.onPause();


    }

    /**
     * Only calls the superclass; data refresh on return to the tab goes through lazyLoad instead.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
