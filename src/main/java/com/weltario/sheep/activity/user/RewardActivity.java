/*
 * Lets a logged-in user pay a reward, shows their total paid, and lists the reward ranking. An
 * amount comes from a preset grid tile or from the text field, and the method comes from two
 * toggles kept in payType. createRewardRecord asks the server for an order and hands it to payZFB
 * (Alipay) or payWx (WeChat). The Alipay result comes back through mHandler, and the WeChat result
 * comes back as an RxBus event to onWxCallBack. On a success code, either path waits 5 seconds and
 * then calls payCheckResult, which queries the stored order, thanks the user and refreshes the
 * total. Every network and timer subscription is added to mSubscriptions.
 */
package com.weltario.sheep.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.titlebar.AbsTitleBarHelp;
import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;
import cn.valbefen.androidlib.titlebar.options.TitleBarOptions;
import cn.valbefen.androidlib.utils.JsonUtils;
import cn.valbefen.androidlib.utils.ToastUtil;

import com.alipay.sdk.app.PayTask;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.weltario.sheep.MApp;
import com.weltario.sheep.R;
import com.weltario.sheep.adapter.RewardConfigRvAdapter;
import com.weltario.sheep.adapter.RewardRankingRvAdapter;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.RewardConfignfo;
import com.weltario.sheep.entity.RewardRankingInfo;
import com.weltario.sheep.entity.RewardTotalMoneyInfo;
import com.weltario.sheep.entity.Rewardinfo;
import com.weltario.sheep.entity.WxPayRewardinfo;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.net.resp.PayResult;
import com.weltario.sheep.utils.AdCommonBizUtils;
import com.weltario.sheep.utils.CalcUtils;
import com.weltario.sheep.utils.CommonBizUtils;
import com.weltario.sheep.utils.DividerUtil;
import com.weltario.sheep.utils.FStatusBarUtil;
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

/**
 * 打赏
 */
public class RewardActivity extends AbsTemplateActivity {

    /**
     * what value marking messages that carry an Alipay result map; mHandler acts only on this
     * value.
     */
    private static final int SDK_PAY_FLAG = 1;

    @BindView(R.id.tv_money)
    public TextView tvMoney;

    @BindView(R.id.rv_reward_letters_config)
    public RecyclerView recyclerViewConfig;

    @BindView(R.id.rv_withdrawal_letters)
    public RecyclerView recyclerViewLetters;

    @BindView(R.id.et_money)
    public EditText etMoney;

    @BindView(R.id.tv_no_letters)
    public LinearLayout tvNoLetters;

    @BindView(R.id.ll_activon_bao)
    public LinearLayout llActivonBao;

    @BindView(R.id.ll_activon_wx)
    public LinearLayout llActivonWx;

    /**
     * Set only when the base class's title bar helper is a CommonTitleBarHelp; otherwise it stays
     * null and the title bar is left shown.
     */
    private CommonTitleBarHelp mCommonTitleBarHelp;

    private RewardConfigRvAdapter rewardConfigRvAdapter;

    /**
     * The six preset amounts (1, 3, 6, 12, 30, 50) set up in initView; each tile click creates an
     * order for its amount.
     */
    private final List<RewardConfignfo> rewardConfignfos = new ArrayList<>();

    /**
     * Holds the latest ranking page; each successful load replaces its contents entirely.
     */
    private final List<RewardRankingInfo> withdrawalLettersInfos = new ArrayList<>();

    private RewardRankingRvAdapter rewardRankingRvAdapter;

    /**
     * Set by a successful createRewardRecord and read by payCheckResult for the order id; while it
     * is null, a check only hides the dialog.
     */
    private Rewardinfo rewardinfo; //记录订单信息

    @Override
    public void initTitleBar() {
        // Hides the shared title bar; this layout supplies its own back icon (iv_back), handled in
        // onClick.
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp){
            mCommonTitleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
        }
        if (mCommonTitleBarHelp != null){
            mCommonTitleBarHelp.hiddenTitleBar();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        RxBus.get().register(this);

        // Starts with Alipay selected, matching the default payType of 1.
        llActivonBao.setSelected(true);

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        recyclerViewConfig.setLayoutManager(layoutManager);
        DividerDecoration linnerDivider = DividerUtil.linnerDivider(RewardActivity.this, R.dimen.dimen_20, R.color.transparent);
        recyclerViewConfig.addItemDecoration(linnerDivider);

        RewardConfignfo r1 = new RewardConfignfo(1);
        rewardConfignfos.add(r1);
        RewardConfignfo r2 = new RewardConfignfo(3);
        rewardConfignfos.add(r2);
        RewardConfignfo r3 = new RewardConfignfo(6);
        rewardConfignfos.add(r3);
        RewardConfignfo r4 = new RewardConfignfo(12);
        rewardConfignfos.add(r4);
        RewardConfignfo r5 = new RewardConfignfo(30);
        rewardConfignfos.add(r5);
        RewardConfignfo r6 = new RewardConfignfo(50);
        rewardConfignfos.add(r6);
        rewardConfigRvAdapter = new RewardConfigRvAdapter(mContext,rewardConfignfos);
        rewardConfigRvAdapter.setonItemClickListener(new RewardConfigRvAdapter.OnItemClickListener<RewardConfignfo>() {
            @Override
            public void onItemClick(RewardConfignfo rewardConfignfo, int position) {
                // The preset amount goes through its string form into a double (12 becomes "12",
                // then 12.0); payType is read at click time, so the currently selected method
                // applies.
                createRewardRecord(Double.parseDouble(String.valueOf(rewardConfignfo.money)),payType);
            }
        });
        recyclerViewConfig.setAdapter(rewardConfigRvAdapter);

        LinearLayoutManager layoutManagerInfo = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerViewLetters.setLayoutManager(layoutManagerInfo);
        DividerDecoration dividerDecoration = DividerUtil.linnerDivider(mContext, R.dimen.dimen_15, R.color.common_color_EEEEEE);
        recyclerViewLetters.addItemDecoration(dividerDecoration);
        rewardRankingRvAdapter = new RewardRankingRvAdapter(mContext);
        recyclerViewLetters.setAdapter(rewardRankingRvAdapter);

        // The total is only requested for a logged-in user, while the ranking list is always
        // loaded.
        if (UserDataCacheManager.getInstance().isLogin()){
            getRewardTotalMoney();
        }
        getWithdrawalLetters();
    }


    /**
     * Returns at once when CommonBizUtils.isLogin is false. Otherwise it shows the loading dialog,
     * which both result branches hide again. On failure nothing else happens and no message is
     * shown.
     */
    private void createRewardRecord(Double money, Integer payType) {
        if (!CommonBizUtils.isLogin(mContext)) {
            return;
        }
        showLoadDialog();
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().createRewardRecordMore(money,payType)
                .subscribe(new Consumer<Rewardinfo>() {
                    @Override
                    public void accept(Rewardinfo rewardinfo) throws Exception {
                        hideLoadDialog();
                        // The lambda parameter hides the field of the same name, so the field is
                        // reached through RewardActivity.this; payCheckResult later reads this
                        // order.
                        RewardActivity.this.rewardinfo =rewardinfo;
                        // Uses the payType passed in when the order was created; any value other
                        // than 1 goes to WeChat.
                        if (payType == 1){ //支付宝支付
                            payZFB(rewardinfo);
                        }else {
                            //微信支付
                            payWx(rewardinfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadDialog();
                    }
                })
        );
    }

    /**
     * Called 5 seconds after a success code from either payment path. It looks up the stored order
     * using the current payType field. The reply's content is not examined: any successful reply
     * leads to the thanks toast, the reward flag and a refreshed total.
     */
    private void payCheckResult() {
        if(rewardinfo==null){
            hideLoadDialog();
            return;
        }
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getRewardRecordDetail(String.valueOf(rewardinfo.id),payType)
                .subscribe(new Consumer<Rewardinfo>() {
                    @Override
                    public void accept(Rewardinfo rewardinfo) throws Exception {
                        hideLoadDialog();
                        ToastUtil.showMidleToast("感谢您的支持与鼓励!");
                        // Records in the shared user cache that this user has rewarded.
                        UserDataCacheManager.getInstance().setReward(true);
                        getRewardTotalMoney();
                        AdCommonBizUtils.uploadPay(mSubscriptions);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        hideLoadDialog();
                    }
                })
        );
    }

    /**
     * Changed only by the two method toggles in onClick; read when an order is created and again
     * when it is checked.
     */
    private int payType= 1; //1代表支付宝 2 微信

    @OnClick({R.id.iv_back,R.id.tv_reward,R.id.ll_activon_bao,R.id.ll_activon_wx})
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.iv_back){
            finish();
        }else if(id == R.id.tv_reward) {
            // Empty or unparseable text shows a prompt. The trimmed text goes to Double.parseDouble,
            // e.g. "8.5" gives 8.5.
            if(TextUtils.isEmpty(etMoney.getText().toString().trim())){
                ToastUtil.showMidleToast("请输入打赏金额");
                return;
            }
            double money;
            try {
                money = Double.parseDouble(etMoney.getText().toString().trim());
            } catch (NumberFormatException e) {
                ToastUtil.showMidleToast("请输入打赏金额");
                return;
            }
            createRewardRecord(money,payType);
        }else if(id == R.id.ll_activon_bao) {
            // The two toggles are kept exclusive: selecting one method clears the other's selected
            // state.
            payType = 1;
            llActivonBao.setSelected(true);
            llActivonWx.setSelected(false);
        }else if(id == R.id.ll_activon_wx) {
            payType = 2;
            llActivonBao.setSelected(false);
            llActivonWx.setSelected(true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Delivered on the main thread for the "WX_PAY_CALLBACK" tag. A null response is ignored.
     * errCode 0 starts the same delayed check as the Alipay path, -2 and -4 show a toast, and any
     * other code does nothing.
     */
    @Subscribe(tags = {@Tag("WX_PAY_CALLBACK")}, thread = EventThread.MAIN_THREAD)
    public void onWxCallBack(BaseResp baseResp) {
        if (baseResp != null) {
            switch (baseResp.errCode) {
                case 0:
                    showLoadDialog("结果检测...");
                    AdCommonBizUtils.uploadPay(mSubscriptions);
                    // The timer emits once after 5000 ms; observeOn makes onNext, and so
                    // payCheckResult, run on the main thread. Adding it to mSubscriptions lets it
                    // be disposed with the other subscriptions.
                    mSubscriptions.add(Observable.timer(5000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<Long>() {
                                @Override
                                public void onNext(Long value) {
                                    payCheckResult();
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onComplete() {
                                }
                            })
                    );
                    return;
                case -2:
                    CustomerToast.showToast(mContext, "支付被取消", false);
                    return;
                case -4:
                    CustomerToast.showToast(mContext, "支付被拒绝", false);
                    return;
                default:
                    return;
            }
        }
    }


    /**
     * Parses the order's wxpayinfo JSON into WxPayRewardinfo and copies its fields into a PayReq
     * sent through the app-wide WeChat API. An empty wxpayinfo shows an error toast and sends
     * nothing. The outcome arrives later through onWxCallBack, not here.
     */
    public void payWx(Rewardinfo rewardinfo) {
        if (TextUtils.isEmpty(rewardinfo.wxpayinfo)) {
            ToastUtil.showMidleToast("订单信息有误");
            return;
        }
        WxPayRewardinfo vipPayInfo = JsonUtils.gsonToBean(rewardinfo.wxpayinfo, WxPayRewardinfo.class);
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = vipPayInfo.partnerId;
        req.prepayId = vipPayInfo.prepayId;
        req.packageValue = vipPayInfo.packageVal;
        req.nonceStr = vipPayInfo.nonceStr;
        req.timeStamp = vipPayInfo.timestamp;
        req.sign = vipPayInfo.sign;
        MApp.getInstance().getWxapi().sendReq(req);
    }

    /**
     * Created as the activity is constructed, on the main thread, so it handles the result that
     * payZFB's worker thread posts on the main thread.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>)msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Hides the dialog shown in payZFB before deciding. Status "9000" starts the
                    // 5-second delayed check; any other status shows the failure toast.
                    hideLoadDialog();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showLoadDialog("结果检测...");
                        AdCommonBizUtils.uploadPay(mSubscriptions);
                        mSubscriptions.add(Observable.timer(5000, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                                })
                        );
                    } else {
                        ToastUtil.showMidleToast("订单支付失败");
                    }
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Takes the order's payinfo string and passes it to Alipay's PayTask. An empty payinfo shows
     * an error toast and nothing is started. The loading dialog shown here stays up until mHandler
     * receives the result.
     */
    public void payZFB(Rewardinfo vipPayinfo) {
        if (TextUtils.isEmpty(vipPayinfo.payinfo)) {
            ToastUtil.showMidleToast("订单信息有误");
            return;
        }
        showLoadDialog();
        final String orderInfo = vipPayinfo.payinfo;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RewardActivity.this);
                Log.i("msp - o", orderInfo);
                // payV2 blocks until the payment flow finishes and returns the result as a map; it
                // reaches the main thread only through mHandler.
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
     * 获取打赏总额
     */
    private void getRewardTotalMoney() {
        // Shows the total paid formatted by CalcUtils.getTwoPointMoney; errors are ignored, so the
        // previous text stays.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getRewardTotalMoney()
                .subscribe(new Consumer<RewardTotalMoneyInfo>() {
                    @Override
                    public void accept(RewardTotalMoneyInfo memberHomeInfo) throws Exception {
                        tvMoney.setText(CalcUtils.getTwoPointMoney(memberHomeInfo.money));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                    }
                })
        );
    }

    /**
     * 获取打赏排行榜
     *
     */
    private void getWithdrawalLetters() {
        // Requests the ranking with arguments 1 and 100, then replaces the list contents and
        // passes them to the adapter; a failure shows the exception message as a toast.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getRewardRankingList(1, 100)
                .subscribe(new Consumer<ArrayList<RewardRankingInfo>>() {
                    @Override
                    public void accept(ArrayList<RewardRankingInfo> rewardRankingInfo) throws Exception {
                        withdrawalLettersInfos.clear();
                        withdrawalLettersInfos.addAll(rewardRankingInfo);
                        rewardRankingRvAdapter.setChangedData(withdrawalLettersInfos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastUtil.showMidleToast(e.getMessage());
                    }
                })
        );
    }

    @Override
    public void initData() {

    }

    @Override
    public TitleBarOptions getTitleBarOptions() {
        // Returns null for the title bar options; initTitleBar hides the title bar in any case.
        return null;
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_reward;
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
