/*
 * Shows the logged-in user's avatar, nickname and ID, lists four fixed membership plans in a
 * two-column grid, and lets the user pay for one through Alipay or WeChat. Tapping a plan, either
 * with the agreement box already ticked or after confirming a dialog, asks the server to create a
 * reward record, keeps it in rewardinfo, and passes its pay info to the SDK chosen by payType. The
 * Alipay result comes back through mHandler, and the WeChat result arrives as an RxBus event
 * tagged WX_PAY_CALLBACK. On success both paths wait five seconds and then call payCheckResult,
 * which looks the record up and refreshes membership through getMemberInfo, updating the crown
 * icon and the expiry text.
 */
package com.weltario.sheep.activity.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.imageloader.CommonImageLoader;
import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.utils.JsonUtils;
import cn.valbefen.androidlib.utils.ToastUtil;
import cn.valbefen.androidlib.widget.CircleImageView;

import com.alipay.sdk.app.PayTask;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.weltario.sheep.MApp;
import com.weltario.sheep.R;
import com.weltario.sheep.adapter.MemberConfigRvAdapter;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.MemberConfignfo;
import com.weltario.sheep.entity.Rewardinfo;
import com.weltario.sheep.entity.UserMemberInfo;
import com.weltario.sheep.entity.WxPayRewardinfo;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.net.resp.PayResult;
import com.weltario.sheep.utils.AdCommonBizUtils;
import com.weltario.sheep.utils.CommonBizUtils;
import com.weltario.sheep.utils.DividerUtil;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.widget.dialog.TipsMemberDialogView;
import com.weltario.sheep.widget.recy.DividerDecoration;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityLauncher;
import unnamed.ImageLoaderHelper;
import unnamed.TextBuilder;

public class MemberActivity extends AbsTemplateActivity {

    @BindView(R.id.recycler_view_config)
    public RecyclerView recyclerViewConfig;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_type_time)
    public TextView tvTypeTime;
    @BindView(R.id.tv_id)
    public TextView tvId;
    @BindView(R.id.iv_hgz)
    public ImageView ivHuangGuan;
    @BindView(R.id.head_img)
    public CircleImageView headImg;
    @BindView(R.id.ll_btn_activon_bao)
    public LinearLayout llActivonBao;
    @BindView(R.id.ll_btn_activon_wx)
    public LinearLayout llActivonWx;
    @BindView(R.id.checkbox)
    public CheckBox checkBox;

    /**
     * Fixed plan list shown in the grid; filled once in initView and handed to the adapter, which
     * renders from this list.
     */
    private final List<MemberConfignfo> rewardConfignfos = new ArrayList<>();
    private MemberConfigRvAdapter memberConfigRvAdapter;
    /**
     * Last record returned by createRewardRecord; payCheckResult reads its id after a payment
     * callback, so it must be set before any check can succeed.
     */
    private Rewardinfo rewardinfo;
    /**
     * Selected payment channel: 1 means Alipay (the default, which matches llActivonBao being
     * selected in initView) and 2 means WeChat; it is sent both when creating a record and when
     * checking one.
     */
    private int payType = 1;

    /**
     * Starts the screen only when CommonBizUtils.isLogin passes; otherwise it returns without
     * launching anything.
     */
    public static void startAct(Context context) {
        if (!CommonBizUtils.isLogin(context)) {
            return;
        }
        ActivityLauncher.start(context, MemberActivity.class);
    }

    /**
     * The payType parameter shadows the field, so the branch below uses the value passed at call
     * time: 1 goes to payZFB and any other value goes to payWx. On an error the loading dialog is
     * hidden and no message is shown.
     */
    private void createRewardRecord(Double money, Integer payType) {
        if (!CommonBizUtils.isLogin(mContext)) {
            return;
        }
        showLoadDialog();
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().createRewardRecordMore(money, payType)
                .subscribe(new Consumer<Rewardinfo>() {
                    @Override
                    public void accept(Rewardinfo rewardinfo) throws Exception {
                        hideLoadDialog();
                        // Stored on the activity field rather than the shadowing parameter so
                        // payCheckResult can later query this record by id.
                        MemberActivity.this.rewardinfo = rewardinfo;
                        if(payType == 1){
                            payZFB(rewardinfo);
                        }else {
                            payWx(rewardinfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadDialog();
                    }
                }));
    }

    /**
     * 支付流程 支付后或者支付成功，调用支付结果检测
     */
    private void payCheckResult() {
        // No record exists yet, so there is nothing to query; the dialog shown by the payment
        // callback is closed here instead.
        if (rewardinfo == null) {
            hideLoadDialog();
            return;
        }
        // Queries the stored record id with the current payType field. On a response it thanks the
        // user, sets the reward flag in the cache, and reloads membership so the header reflects
        // the purchase.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getRewardRecordDetail(String.valueOf(rewardinfo.id), payType)
                .subscribe(new Consumer<Rewardinfo>() {
                    @Override
                    public void accept(Rewardinfo rewardinfo) throws Exception {
                        hideLoadDialog();
                        ToastUtil.showMidleToast("感谢您的支持与鼓励!");
                        UserDataCacheManager.getInstance().setReward(true);
                        getMemberInfo();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadDialog();
                    }
                }));
    }

    @Override
    public void initData() {
        // The header is filled only for a logged-in user. An empty avatar URL skips loading and
        // keeps the layout's image. An id of 123 is shown as "(ID:123)".
        if (UserDataCacheManager.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(UserDataCacheManager.getInstance().getUserInfo().avatarUrl)) {
                ImageLoaderHelper.load(CommonImageLoader.getInstance(), UserDataCacheManager.getInstance().getUserInfo().avatarUrl, R.mipmap.ab_default_avatar, R.mipmap.ab_default_avatar).into(headImg);
            }
            tvName.setText(UserDataCacheManager.getInstance().getUserInfo().nickname);
            tvId.setVisibility(View.VISIBLE);
            tvId.setText(TextBuilder.newBuilder("(ID:")
                    .append(UserDataCacheManager.getInstance().getUserInfo().id)
                    .append(")")
                    .toString());

        }
    }

    @Override
    public void initView(Bundle savedInstance) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        // Needed so onWxCallBack receives WX_PAY_CALLBACK events; it is paired with the unregister
        // call in onDestroy.
        RxBus.get().register(this);
        llActivonBao.setSelected(true);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false);
        recyclerViewConfig.setLayoutManager(layoutManager);
        DividerDecoration decoration = DividerUtil.linnerDivider(this, R.dimen.x15, com.heytap.msp.mobad.api.R.color.transparent);
        recyclerViewConfig.addItemDecoration(decoration);
        // Each plan holds a title, an original-price label and the amount to charge. For example,
        // the one-month plan sends 6.68 to createRewardRecord.
        rewardConfignfos.add(new MemberConfignfo("永久会员", "原价￥338", 66.80));
        rewardConfignfos.add(new MemberConfignfo("一月会员", "原价￥16.8", 6.68));
        rewardConfignfos.add(new MemberConfignfo("半年会员", "原价￥66.8", 13.80));
        rewardConfignfos.add(new MemberConfignfo("三年会员", "原价￥138", 33.80));

        memberConfigRvAdapter = new MemberConfigRvAdapter(mContext, rewardConfignfos);
        memberConfigRvAdapter.setonItemClickListener(new MemberConfigRvAdapter.OnItemClickListener<MemberConfignfo>() {
            @Override
            public void onItemClick(MemberConfignfo bean, int position) {

                // With the agreement box unticked, a dialog is shown; confirming ticks the box and
                // then creates the record, while cancelling does nothing. The amount goes through
                // String.valueOf and parseDouble, so 6.68 arrives as the Double 6.68. In the
                // dialog case payType is read when the user confirms, not when the item was
                // tapped.
                if(!checkBox.isChecked()){
                    TipsMemberDialogView tipsMemberDialogView = new TipsMemberDialogView(mContext);
                    tipsMemberDialogView.setOnClickSubmitListener(new TipsMemberDialogView.SubmitListener() {
                        @Override
                        public void onClickSubmit() {
                            checkBox.setChecked(true);
                            createRewardRecord(Double.parseDouble(String.valueOf(bean.money)), payType);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
                    new XPopup.Builder(mContext).asCustom(tipsMemberDialogView).show();
                }else {
                    createRewardRecord(Double.parseDouble(String.valueOf(bean.money)), payType);
                }
            }
        });
        recyclerViewConfig.setAdapter(memberConfigRvAdapter);

        // Membership is fetched only for a logged-in user, because the request relies on the
        // current session.
        if (UserDataCacheManager.getInstance().isLogin()) {
            getMemberInfo();
        }
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_member;
    }

    /**
     * The two channel buttons each set payType and keep exactly one of them selected. The settings
     * entry requires login, and the close button finishes the screen.
     */
    @OnClick({R.id.rl_btn_close, R.id.ll_btn_activon_bao, R.id.ll_btn_activon_wx, R.id.tv_agreement_web, R.id.rl_btn_user_set})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_btn_close:
                finish();
                break;
            case R.id.rl_btn_user_set:
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                UserSetActivity.startActivity(mContext);
                break;
            case R.id.ll_btn_activon_bao:
                payType = 1;
                llActivonBao.setSelected(true);
                llActivonWx.setSelected(false);
                break;
            case R.id.ll_btn_activon_wx:
                payType = 2;
                llActivonBao.setSelected(false);
                llActivonWx.setSelected(true);
                break;
            case R.id.tv_agreement_web:
                WebYXActivity.startActivity(mContext, "会员服务协议", "http://www.agreement-host.example/app/member.html");
                break;
        }
    }

    /**
     * Value of Message.what that marks an Alipay result posted by payZFB's background thread.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 支付宝回调
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Closes the dialog that payZFB opened before starting the pay thread.
                    hideLoadDialog();
                    // 判断resultStatus 为9000则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Waits five seconds on a timer before asking the server. The observer
                        // runs payCheckResult on the main thread, and the subscription is kept in
                        // mSubscriptions with the other requests.
                        showLoadDialog("结果检测...");
                        mSubscriptions.add(Observable.timer(5000, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new DisposableObserver<Long>() {
                                    @Override
                                    public void onNext(Long aLong) {
                                        payCheckResult();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                }));

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        ToastUtil.showMidleToast("订单支付失败");
                    }
                    break;
                }
            }
        }
    };

    /**
     * The screen uses no presenter, so both MVP hooks return null.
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
    public void onDestroy() {
        super.onDestroy();
        // Stops RxBus from delivering WeChat results to this activity after it is destroyed.
        RxBus.get().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Delivered on the main thread. A null response is ignored, and only success, user cancel and
     * auth denied are handled; other error codes fall through silently.
     */
    @Subscribe(tags = @Tag("WX_PAY_CALLBACK"), thread = EventThread.MAIN_THREAD)
    public void onWxCallBack(BaseResp resp) {
        if (resp != null) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK: {
                    showLoadDialog("结果检测...");
                    // Reports the payment through AdCommonBizUtils, then uses the same five-second
                    // delay before payCheckResult as the Alipay path.
                    AdCommonBizUtils.uploadPay(mSubscriptions);
                    mSubscriptions.add(Observable.timer(5000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<Long>() {
                                @Override
                                public void onNext(Long aLong) {
                                    payCheckResult();
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onComplete() {
                                }
                            }));
                }
                break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: {
                    CustomerToast.showToast(mContext, "支付被取消", false);
                }
                break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                    CustomerToast.showToast(mContext, "支付被拒绝", false);
                }
                break;
            }
        }
    }

    public void payWx(Rewardinfo rewardinfo) {
        // wxpayinfo must hold JSON for WxPayRewardinfo; its fields are copied one by one into
        // PayReq and sent through the app-wide API held by MApp. The outcome arrives later in
        // onWxCallBack, and no loading dialog is shown on this path.
        if (TextUtils.isEmpty(rewardinfo.wxpayinfo)) {
            ToastUtil.showMidleToast("订单信息有误");
            return;
        }
        WxPayRewardinfo wxPayRewardInfo = JsonUtils.gsonToBean(rewardinfo.wxpayinfo, WxPayRewardinfo.class);
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = wxPayRewardInfo.partnerId;
        request.prepayId = wxPayRewardInfo.prepayId;
        request.packageValue = wxPayRewardInfo.packageVal;
        request.nonceStr = wxPayRewardInfo.nonceStr;
        request.timeStamp = wxPayRewardInfo.timestamp;
        request.sign = wxPayRewardInfo.sign;
        MApp.getInstance().getWxapi().sendReq(request);
    }

    public void payZFB(Rewardinfo rewardinfo) {
        // payinfo is the order string passed unchanged to payV2; when it is empty, no dialog is
        // opened and no thread is started.
        if (TextUtils.isEmpty(rewardinfo.payinfo)) {
            ToastUtil.showMidleToast("订单信息有误");
            return;
        }
        // This dialog stays up until mHandler hides it after the SDK returns.
        showLoadDialog();
        final String orderInfo = rewardinfo.payinfo;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user finishes or leaves the Alipay flow. Its result map
                // is posted to mHandler tagged with SDK_PAY_FLAG, so the thread itself never
                // touches views.
                PayTask alipay = new PayTask(MemberActivity.this);
                Log.i("msp - o", orderInfo);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 拉取最新会员数据
     */
    private void getMemberInfo() {
        // Stores the result app-wide in MApp, then picks a crown image for each of five known
        // tags. Any other tag leaves the icon as it was.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getMemberInfo()
                .subscribe(new Consumer<UserMemberInfo>() {
                    @Override
                    public void accept(UserMemberInfo userMemberInfo) throws Exception {
                        MApp.getInstance().setUserMemberInfo(userMemberInfo);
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

                        // A non-empty tag marks the user as rewarded. The permanent tag is shown
                        // alone; other tags get their expiry appended, so 月费会员 with expireTime X
                        // reads "月费会员(X到期)". An empty tag clears the flag, and request errors are
                        // ignored.
                        if (!TextUtils.isEmpty(userMemberInfo.memberTag)) {
                            UserDataCacheManager.getInstance().setReward(true);
                            if ("永久会员".equals(userMemberInfo.memberTag)) {
                                tvTypeTime.setText(new StringBuffer().append(userMemberInfo.memberTag).toString());
                            } else {
                                tvTypeTime.setText(new StringBuffer().append(userMemberInfo.memberTag).append("(").append(userMemberInfo.expireTime).append("到期)").toString());
                            }
                        } else {
                            UserDataCacheManager.getInstance().setReward(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }
}
