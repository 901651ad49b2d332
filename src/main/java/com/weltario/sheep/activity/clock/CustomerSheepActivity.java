/*
 * Shows the logged-in user's early-sleep check-in summary on a screen with no template title bar.
 * initView looks up the views and wires the back arrow. initData then writes to those views: the
 * name and avatar come from the cached user info, and the counters come from a getUserSheepInfo
 * request made behind a loading dialog. The result goes to showInfo, and a failure shows a toast.
 * The request's subscription is added to the base activity's mSubscriptions.
 */
package com.weltario.sheep.activity.clock;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valbefen.androidlib.imageloader.CommonImageLoader;
import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.titlebar.options.TitleBarOptions;
import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;

import com.weltario.sheep.R;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.UserInfo;
import com.weltario.sheep.entity.getup.SheepInfo;
import com.weltario.sheep.net.ESRetrofitUtil;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ActivityLauncher;
import unnamed.ImageLoaderHelper;

/**
 * The user's own early-sleep check-in: days in a row, total days and the last check-in, as
 * getUserSheepInfo reports them.
 */
public class CustomerSheepActivity extends AbsTemplateActivity {

    /**
     * Set in initTitleBar only when the base class's title bar helper is a CommonTitleBarHelp, and
     * stays null otherwise.
     */
    private CommonTitleBarHelp mCommonTitleBarHelp;
    private ImageView ivHeadImg;
    private TextView tvName;
    private TextView tvContinueDay;
    private TextView tvTotalDay;
    private TextView tvLastTime;
    private TextView tvTodayState;

    /**
     * Opens the screen with no extras, since everything shown comes from the cache and the request
     * in initData.
     */
    public static void startActivity(Context context) {
        ActivityLauncher.start(context, CustomerSheepActivity.class);
    }

    /**
     * The screen has no presenter, IView or title bar options and calls the network wrapper
     * directly.
     */
    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public TitleBarOptions getTitleBarOptions() {
        return null;
    }

    /**
     * Hides the template's title bar because the layout has its own back arrow. With a helper of
     * any other type nothing is hidden.
     */
    @Override
    public void initTitleBar() {
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp) {
            mCommonTitleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
        }
        if (mCommonTitleBarHelp != null) {
            mCommonTitleBarHelp.hiddenTitleBar();
        }
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.act_customer_getup;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        ivHeadImg = findViewById(R.id.customer_iv_head_img);
        tvName = findViewById(R.id.customer_tv_name);
        tvContinueDay = findViewById(R.id.customer_tv_continue_day);
        tvTotalDay = findViewById(R.id.customer_tv_total_day);
        tvLastTime = findViewById(R.id.customer_tv_last_time);
        tvTodayState = findViewById(R.id.customer_tv_today_state);
        findViewById(R.id.customer_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Name and avatar come from the local cache, not from the request, so they show before the
        // network answers. With no cached user they keep the layout's text and image.
        UserInfo userInfo = UserDataCacheManager.getInstance().getUserInfo();
        if (userInfo != null) {
            tvName.setText(userInfo.nickname);
            if (!TextUtils.isEmpty(userInfo.avatarUrl)) {
                // head_bg serves as both the placeholder and the error image. An empty avatar URL
                // skips loading altogether.
                ImageLoaderHelper.load(CommonImageLoader.getInstance(), userInfo.avatarUrl, R.mipmap.head_bg, R.mipmap.head_bg).into(ivHeadImg);
            }
        }
        // Both the success and the error callback hide the dialog before doing anything else, so a
        // failed request does not leave it on screen.
        showLoadDialog();
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getUserSheepInfo().subscribe(new Consumer<SheepInfo>() {
            @Override
            public void accept(SheepInfo sheepInfo) throws Exception {
                hideLoadDialog();
                showInfo(sheepInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideLoadDialog();
                // API errors carry the server's text in their own message field. Any other error
                // shows the throwable's own message.
                if (throwable instanceof ESRetrofitUtil.APIException) {
                    CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
                } else {
                    CustomerToast.showToast(mContext, throwable.getMessage(), false);
                }
            }
        }));
    }

    /**
     * Fills both counters and today's state before the last check-in time. An empty lastDayDate
     * shows the no-check-in text and returns early.
     */
    private void showInfo(SheepInfo sheepInfo) {
        tvContinueDay.setText(String.valueOf(sheepInfo.continueDay));
        tvTotalDay.setText(String.valueOf(sheepInfo.totalDay));
        tvTodayState.setText(sheepInfo.todayIsGetUp ? "今日已打卡" : "今日未打卡");
        if (TextUtils.isEmpty(sheepInfo.lastDayDate)) {
            tvLastTime.setText("暂无打卡");
            return;
        }
        // The raw string is shown first, so a value that does not parse as yyyy-MM-dd HH:mm:ss
        // still appears unchanged. On success the seconds are cut, e.g. a value ending 22:15:40
        // shows as 22:15.
        tvLastTime.setText(sheepInfo.lastDayDate);
        try {
            // Parsing and formatting both use the device's default time zone, so the only change
            // is the dropped seconds.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sheepInfo.lastDayDate);
            tvLastTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
