/*
 * Shows the cached profile of the logged-in user and sends each edit to the server. Every edit
 * goes through update, whether it comes from a picker dialog or from the city picker. update shows
 * a loading dialog and subscribes to the request; on success it replaces the cached UserInfo,
 * refreshes the fields from the server's record and posts that record on the bus. The exit-twice
 * switch is a local setting stored only through the cache manager and never sent. The other rows
 * open screens, and the picker dialogs are built fresh on each tap.
 */
package com.weltario.sheep.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.imageloader.CommonImageLoader;
import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.widget.CircleImageView;

import com.blankj.utilcode.util.AppUtils;
import com.hwangjr.rxbus.RxBus;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.lxj.xpopup.XPopup;
import com.weltario.sheep.R;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.UserInfo;
import com.weltario.sheep.net.ESRetrofitUtil;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.widget.dialog.LogoutAdDialogView;
import com.weltario.sheep.widget.dialog.WaterAgeDialogView;
import com.weltario.sheep.widget.dialog.WaterSexDialogView;
import com.weltario.sheep.widget.dialog.WaterWeightDialogView;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import unnamed.ActivityLauncher;
import unnamed.ImageLoaderHelper;

/**
 * Profile settings: nickname, sex, age, weight and city of the logged-in user, the exit-twice
 * switch, the personal data list, agreements and logout. Every change the server accepts is saved
 * to the cache and posted as "USER_DATA_UPDATE", so the Mine tab shows it too.
 */
public class UserSetActivity extends AbsTemplateActivity {
    @BindView(R.id.set_civ_head_img)
    public CircleImageView civHeadImg;
    @BindView(R.id.set_tv_name)
    public TextView tvName;
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.sh_exit_two)
    public Switch shExitTwo;
    @BindView(R.id.tv_sex)
    public TextView tvSex;
    @BindView(R.id.tv_weight)
    public TextView tvWeight;
    @BindView(R.id.set_tv_age)
    public TextView tvAge;
    @BindView(R.id.ll_city)
    public LinearLayout ll_city;

    /**
     * Built once in initView and reused by every tap on the city row.
     */
    private JDCityPicker cityPicker;

    public static void startActivity(Context context) {
        ActivityLauncher.startActivity(context, UserSetActivity.class);
    }

    @Override
    public int getChildContentLayoutRes() {
        return com.weltario.sheep.R.layout.act_user_set;
    }

    @Override
    public IView getIView() {
        // No presenter or IView here: requests go straight through update.
        return null;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        // The label is "V" followed by the installed version name.
        tvVersion.setText("V" + AppUtils.getAppVersionName());
        // The switch starts from the stored setting, which is the value the ll_exit_two row last
        // saved.
        shExitTwo.setChecked(UserDataCacheManager.getInstance().getSettingExitTwo());

        cityPicker = new JDCityPicker();
        cityPicker.init(mContext);
        JDCityConfig config = new JDCityConfig.Builder().build();
        // PRO_CITY limits the picker to province and city, so onSelected ignores its district
        // argument.
        config.setShowType(JDCityConfig.ShowType.PRO_CITY);
        cityPicker.setConfig(config);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Only the two names are sent; a successful reply reaches tvCity through
                // showUserInfo.
                update(EnpcryptionRetrofitWrapper.getInstance().changeProvinceCity(province.getName(), city.getName()));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * The nickname is edited on UpdateNameActivity, so the fields are filled again on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        showUserInfo(UserDataCacheManager.getInstance().getUserInfo());
    }

    private void showUserInfo(UserInfo userInfo) {
        // Without a cached user, the fields keep whatever text they already show.
        if (userInfo == null) {
            return;
        }
        // An empty avatar URL shows the default avatar at once; otherwise the default serves as
        // both placeholder and error image of the load.
        if (!TextUtils.isEmpty(userInfo.avatarUrl)) {
            ImageLoaderHelper.load(CommonImageLoader.getInstance(), userInfo.avatarUrl, R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar)
                    .into(civHeadImg);
        } else {
            civHeadImg.setImageResource(R.mipmap.icon_default_avatar);
        }
        tvName.setText(userInfo.nickname);
        // "1" shows the male label and "2" the female label; any other value, null included, shows
        // the not-set label.
        tvSex.setText("1".equals(userInfo.gender) ? "男" : "2".equals(userInfo.gender) ? "女" : "未设置");
        // Example: age 30 shows "30岁" and a null age shows the not-set label; weight works the
        // same way with the "kg" suffix.
        tvAge.setText(userInfo.age == null ? "未设置" : userInfo.age + "岁");
        tvWeight.setText(userInfo.weight == null ? "未设置" : userInfo.weight + "kg");
        tvCity.setText(TextUtils.isEmpty(userInfo.city) ? "未设置" : userInfo.city);
    }

    /**
     * Sends one profile change; the record the server returns is cached, shown and posted.
     */
    private void update(Observable<UserInfo> request) {
        // The loading dialog is hidden again in both the success path and the error path.
        showLoadDialog();
        // The subscription goes into the base activity's mSubscriptions set rather than being kept
        // here.
        mSubscriptions.add(request.subscribe(new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo userInfo) throws Exception {
                hideLoadDialog();
                // The record is saved before it is posted, so a receiver of "USER_DATA_UPDATE"
                // that reads the cache sees the new record.
                UserDataCacheManager.getInstance().saveUserInfo(userInfo);
                showUserInfo(userInfo);
                RxBus.get().post("USER_DATA_UPDATE", userInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideLoadDialog();
                // An API error carries the server's text in its message field; any other failure
                // shows the Throwable's own message, which may be null.
                if (throwable instanceof ESRetrofitUtil.APIException) {
                    CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
                } else {
                    CustomerToast.showToast(mContext, throwable.getMessage(), false);
                }
            }
        }));
    }

    @OnClick({R.id.ll_city, R.id.ll_head_img, R.id.ll_info_list, R.id.tv_logout, R.id.ll_version, R.id.ll_exit_two, R.id.ll_agreement, R.id.ll_name,
            R.id.ll_sex, R.id.ll_weight, R.id.ll_privacy, R.id.ll_age, R.id.ll_cancel_account, R.id.set_iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_iv_back:
                finish();
                break;
            case R.id.ll_name:
                // The edited name shows up through onResume when this screen comes back.
                UpdateNameActivity.startActivity(mContext);
                break;
            case R.id.ll_sex: {
                WaterSexDialogView sexDialogView = new WaterSexDialogView(mContext);
                // Any choice other than the female label is sent as "1".
                sexDialogView.setOnClickSubmitListener(new WaterSexDialogView.SubmitListener() {
                    @Override
                    public void onSubmit(String selectItem) {
                        // The server keeps the sex as "1" (male) or "2" (female).
                        update(EnpcryptionRetrofitWrapper.getInstance().changeProvinceGender("女".equals(selectItem) ? "2" : "1"));
                    }
                });
                new XPopup.Builder(mContext).asCustom(sexDialogView).show();
                break;
            }
            case R.id.ll_age: {
                WaterAgeDialogView ageDialogView = new WaterAgeDialogView(mContext);
                ageDialogView.setOnClickSubmitListener(new WaterAgeDialogView.SubmitListener() {
                    @Override
                    public void onSubmit(String age) {
                        // The age string from the dialog is sent as it is; the reply decides what
                        // is shown.
                        update(EnpcryptionRetrofitWrapper.getInstance().changeAge(age));
                    }
                });
                new XPopup.Builder(mContext).asCustom(ageDialogView).show();
                break;
            }
            case R.id.ll_weight: {
                WaterWeightDialogView weightDialogView = new WaterWeightDialogView(mContext);
                weightDialogView.setOnClickSubmitListener(new WaterWeightDialogView.SubmitListener() {
                    @Override
                    public void onSubmit(String selectItem) {
                        update(EnpcryptionRetrofitWrapper.getInstance().changeProvinceWeight(selectItem));
                    }
                });
                new XPopup.Builder(mContext).asCustom(weightDialogView).show();
                break;
            }
            case R.id.ll_city:
                // The selection arrives in the listener set in initView.
                cityPicker.showCityPicker();
                break;
            case R.id.ll_exit_two: {
                // The row flips whatever the switch shows now and stores that value, so the switch
                // and the stored setting stay in step.
                boolean open = !shExitTwo.isChecked();
                shExitTwo.setChecked(open);
                UserDataCacheManager.getInstance().setSettingExitTwo(open);
                break;
            }
            case R.id.ll_info_list:
                UserInfoListActivity.startActivity(mContext);
                break;
            case R.id.ll_agreement:
                WebYXActivity.startActivity(mContext, "用户协议", "http://www.app-host.example/app/sheepuserAgreement.html");
                break;
            case R.id.ll_privacy:
                WebYXActivity.startActivity(mContext, "隐私政策", "http://www.app-host.example/app/sheepprivacy.html");
                break;
            case R.id.tv_logout: {
                // The sheet's main button confirms the logout; its title and close only dismiss it.
                LogoutAdDialogView logoutDialogView = new LogoutAdDialogView(mContext, null);
                logoutDialogView.setOnClickFinishListener(new LogoutAdDialogView.FinishListener() {
                    @Override
                    public void onClose() {
                        // The logout itself, with this activity passed in, is left to the cache
                        // manager.
                        UserDataCacheManager.getInstance().logout(UserSetActivity.this);
                    }
                });
                new XPopup.Builder(mContext).asCustom(logoutDialogView).show();
                break;
            }
            default:
                // The head image, version and account-cancellation rows have no action here: the
                // backend offers no avatar upload or cancellation on this client.
                break;
        }
    }
}
