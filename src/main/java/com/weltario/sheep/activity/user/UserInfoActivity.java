/*
 * Shows another user's public profile, identified by the "userId" intent extra. initData shows a
 * loading dialog and starts two requests at once. The profile request fills the header views and
 * stores the result in info. The medal request fills a one-row grid, or shows an empty-state text.
 * The follow button posts a follow request and, on success, fetches the profile again so the views
 * pick up the new state. The fans and focus rows open OtherFansFocusListlActivity for the same
 * user.
 */
package com.weltario.sheep.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.imageloader.CommonImageLoader;
import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.titlebar.AbsTitleBarHelp;
import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;
import cn.valbefen.androidlib.utils.ToastUtil;
import cn.valbefen.androidlib.widget.CircleImageView;

import com.daivd.chart.entity.StepRecordInfo;
import com.heytap.msp.mobad.api.R;
import com.weltario.sheep.adapter.MedalRvAdapter;
import com.weltario.sheep.adapter.RVAbstractAdapter;
import com.weltario.sheep.entity.UserInfo;
import com.weltario.sheep.entity.medal.MedalItem;
import com.weltario.sheep.net.ESRetrofitUtil;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.utils.CommonBizUtils;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.widget.ItemDecoration;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoaderHelper;

public class UserInfoActivity extends AbsTemplateActivity {
    @BindView(R.id.civ_head_img)
    public CircleImageView civHeadImg;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_des)
    public TextView tvDes;
    @BindView(R.id.iv_gender)
    public ImageView ivGender;
    @BindView(R.id.tv_age)
    public TextView tvAge;
    @BindView(R.id.tv_location)
    public TextView tvLocation;
    @BindView(R.id.tv_like_number)
    public TextView tvLikeNumber;
    @BindView(R.id.tv_focus_number)
    public TextView tvFocusNumber;
    @BindView(R.id.tv_fans_number)
    public TextView tvFansNumber;
    @BindView(R.id.tv_focus)
    public TextView tvFocus;
    @BindView(R.id.tv_no_has_medal)
    public TextView tvNoHasMedal;
    @BindView(R.id.rv_medal_has)
    public RecyclerView rvMedalHas;
    @BindView(R.id.hsv_has_medal)
    public HorizontalScrollView hsvHasMedal;


    private CommonTitleBarHelp mCommonTitleBarHelp;

    private MedalRvAdapter hasMedalRvAdapter;
    /**
     * This list is handed to the adapter through setList. Its size also decides the grid's column
     * count and which medal views are visible.
     */
    private final List<MedalItem> hasMedals = new ArrayList<>();
    /**
     * The empty default is replaced in initData by the intent extra. The fans and focus clicks
     * parse it as a long.
     */
    private String userId = "";
    private ArrayList<StepRecordInfo> todayStepInfos;
    /**
     * Stays null until the first profile response arrives. The follow click is ignored while it is
     * null.
     */
    private UserInfo info = null;

    private void refreshRankingData(){
        // The profile and medal requests run concurrently. The profile success consumer never
        // hides the loading dialog, so it closes when the medal request finishes or either request
        // fails.
        mSubscriptions.add(
                EnpcryptionRetrofitWrapper.getInstance().getOtherCustomerInfo(userId)
                        .subscribe(new Consumer<UserInfo>() {
                            @Override
                            public void accept(UserInfo bean) throws Exception {
                                info = bean;
                                // An empty or null avatarUrl shows the default avatar directly.
                                // Otherwise the URL is loaded with the default avatar given for
                                // both image arguments.
                                if (!TextUtils.isEmpty(bean.avatarUrl)) {
                                    ImageLoaderHelper.load(CommonImageLoader.getInstance(), bean.avatarUrl, R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar)
                                            .into(civHeadImg);
                                } else {
                                    civHeadImg.setImageResource(R.mipmap.icon_default_avatar);
                                }
                                tvName.setText(bean.nickname);
                                tvDes.setText(bean.des);
                                // Age is shown with a fixed suffix appended, so 25 becomes "25"
                                // followed by the suffix.
                                tvAge.setText(bean.age + "岁");
                                // An empty or null city is replaced by fixed fallback text.
                                tvLocation.setText(TextUtils.isEmpty(bean.city)? "未知": bean.city);
                                tvLikeNumber.setText(String.valueOf(bean.likeCount));
                                tvFocusNumber.setText(String.valueOf(bean.focusCount));
                                tvFansNumber.setText(String.valueOf(bean.fansCount));
                                // The follow button is hidden once the viewer already follows this
                                // user.
                                tvFocus.setVisibility(bean.isFocus ? View.GONE : View.VISIBLE);
                                // Only the string "1" selects the male icon. Any other value,
                                // including null, selects the female icon.
                                ivGender.setImageResource("1".equals(bean.gender)? R.mipmap.ic_gender_male: R.mipmap.ic_gender_female);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideLoadDialog();
                                if(throwable instanceof ESRetrofitUtil.APIException){
                                    CustomerToast.showToast(mContext,  ((ESRetrofitUtil.APIException) throwable).message,
                                            false);
                                }else{
                                    CustomerToast.showToast(mContext,  throwable.getMessage(),false);
                                }
                            }
                        }));

        mSubscriptions.add(
                EnpcryptionRetrofitWrapper.getInstance().getOtherPeopleMedal(userId)
                        .subscribe(new Consumer<ArrayList<MedalItem>>() {
                            @Override
                            public void accept(ArrayList<MedalItem> medalItems) throws Exception {
                                hideLoadDialog();
                                // Medals are appended to hasMedals rather than replacing its
                                // contents.
                                hasMedals.addAll(medalItems);

                                // The span count equals the medal count, so with vertical
                                // orientation every medal sits in one row; 4 medals give 4
                                // columns. GridLayoutManager rejects a span count below 1, so an
                                // empty list falls back to 1.
                                GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, hasMedals.size() == 0 ? 1 : hasMedals.size(), GridLayoutManager.VERTICAL, false);
                                rvMedalHas.setLayoutManager(mLayoutManager);
                                ItemDecoration mItemDecoration = new ItemDecoration(mContext, getResources().getColor(R.color.transparent), 10.0F, 10.0F);
                                rvMedalHas.addItemDecoration(mItemDecoration);
                                hasMedalRvAdapter = new MedalRvAdapter(mContext);
                                hasMedalRvAdapter.setOnItemClickListener(new RVAbstractAdapter.OnItemClickListener<MedalItem>() {
                                    @Override
                                    public void onItemClick(MedalItem item, int position) {
                                    }
                                });
                                // The adapter receives the same list instance that the visibility
                                // checks below read.
                                hasMedalRvAdapter.setList(hasMedals);
                                rvMedalHas.setAdapter(hasMedalRvAdapter);

                                // Exactly one of the two views is visible: the scroller when there
                                // are medals, the empty-state text when there are none.
                                hsvHasMedal.setVisibility(hasMedals.size() > 0 ? View.VISIBLE : View.GONE);
                                tvNoHasMedal.setVisibility(hasMedals.size() > 0 ? View.GONE : View.VISIBLE);
                            }

                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideLoadDialog();
                                // On failure, visibility is decided by whatever hasMedals already
                                // holds. With nothing loaded, the empty-state text appears.
                                hsvHasMedal.setVisibility(hasMedals.size() > 0 ? View.VISIBLE : View.GONE);
                                tvNoHasMedal.setVisibility(hasMedals.size() > 0 ? View.GONE : View.VISIBLE);
                                if(throwable instanceof ESRetrofitUtil.APIException){
                                    CustomerToast.showToast(mContext,  ((ESRetrofitUtil.APIException) throwable).message,
                                            false);
                                }else{
                                    CustomerToast.showToast(mContext,  throwable.getMessage(),false);
                                }
                            }}));



    }

    /**
     * Does nothing at all when CommonBizUtils.isLogin returns false.
     */
    public static void startActivity(Context pContext, String userId) {
        if (!CommonBizUtils.isLogin(pContext)) {
            return;
        }

        Intent _Intent = new Intent(pContext, UserInfoActivity.class);
        // The extra key must match the one read in initData.
        _Intent.putExtra("userId", userId);
        pContext.startActivity(_Intent);
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initData() {
        userId = getIntent().getStringExtra("userId");

        // The dialog opened here is closed by the medal request or by an error, as described in
        // refreshRankingData.
        showLoadDialog();
        refreshRankingData();

    }

    @Override
    public void initTitleBar() {
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp) {
            mCommonTitleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
        }
        if (mCommonTitleBarHelp != null) {
            // The bar is hidden, so the left-click listener set below is not what closes the
            // screen; the iv_close view does that in onViewClicked.
            mCommonTitleBarHelp.hiddenTitleBar();
            mCommonTitleBarHelp.setLeftImageVisibility(View.VISIBLE);
            mCommonTitleBarHelp.setOnLeftClickListener(new CommonTitleBarHelp.LeftClickListener() {
                @Override
                public void onLeftClick(View view) {
                    finish();
                }
            });
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_focus, R.id.ll_fans, R.id.ll_focus})
    public void onViewClicked(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_focus:
                // Taps that arrive before the profile has loaded do nothing.
                if(info == null) return;
                // When already following, only a toast is shown and no request is sent.
                if(info.isFocus){
                    ToastUtil.showMidleToast("已关注");
                }else{
                    // The id comes from the loaded profile, not from the userId extra.
                    focus(String.valueOf(info.id));
                }
                break;
            case R.id.ll_fans:
                // Passes 1 for the fans row and 0 for the focus row, with userId parsed as a long.
                // A non-numeric userId makes parseLong throw NumberFormatException.
                OtherFansFocusListlActivity.startActivity(mContext, 1, Long.valueOf(Long.parseLong(userId)));
                break;
            case R.id.ll_focus:
                OtherFansFocusListlActivity.startActivity(mContext, 0, Long.valueOf(Long.parseLong(userId)));
                break;
        }
    }

    /**
     * Sends the follow request. On success it hides the button, shows a toast, and then fetches
     * the profile again for the same id. That second request repeats the rendering in
     * refreshRankingData, so info and the counts reflect the new follow state.
     */
    private void focus(String pOtherId){
        mSubscriptions.add(
                EnpcryptionRetrofitWrapper.getInstance().postFocusUser(pOtherId)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object object) throws Exception {
                                hideLoadDialog();
                                // The button is hidden right away rather than waiting for the
                                // refetch. The refetch then sets its visibility from the returned
                                // isFocus.
                                tvFocus.setVisibility(View.GONE);
                                ToastUtil.showMidleToast("关注成功");

                                // The refetch subscription is added from inside the success
                                // callback, into the same mSubscriptions as the outer request.
                                mSubscriptions.add(
                                        EnpcryptionRetrofitWrapper.getInstance().getOtherCustomerInfo(pOtherId)
                                                .subscribe(new Consumer<UserInfo>() {
                                                    @Override
                                                    public void accept(UserInfo bean) throws Exception {
                                                        // Replacing info means later follow taps see the
                                                        // server's updated isFocus.
                                                        info = bean;
                                                        if (!TextUtils.isEmpty(bean.avatarUrl)) {
                                                            ImageLoaderHelper.load(CommonImageLoader.getInstance(), bean.avatarUrl, R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar)
                                                                    .into(civHeadImg);
                                                        } else {
                                                            civHeadImg.setImageResource(R.mipmap.icon_default_avatar);
                                                        }
                                                        tvName.setText(bean.nickname);
                                                        tvDes.setText(bean.des);
                                                        tvAge.setText(bean.age + "岁");
                                                        tvLocation.setText(TextUtils.isEmpty(bean.city)? "未知": bean.city);
                                                        tvLikeNumber.setText(String.valueOf(bean.likeCount));
                                                        tvFocusNumber.setText(String.valueOf(bean.focusCount));
                                                        tvFansNumber.setText(String.valueOf(bean.fansCount));
                                                        tvFocus.setVisibility(bean.isFocus ? View.GONE : View.VISIBLE);
                                                        ivGender.setImageResource("1".equals(bean.gender)? R.mipmap.ic_gender_male: R.mipmap.ic_gender_female);
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        // A failed refetch leaves the follow itself in
                                                        // place; only an error toast is shown.
                                                        hideLoadDialog();
                                                        if(throwable instanceof ESRetrofitUtil.APIException){
                                                            CustomerToast.showToast(mContext,  ((ESRetrofitUtil.APIException) throwable).message,
                                                                    false);
                                                        }else{
                                                            CustomerToast.showToast(mContext,  throwable.getMessage(),false);
                                                        }
                                                    }
                                                }));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // When the follow request fails, no refetch happens and the button
                                // stays visible.
                                hideLoadDialog();
                                if(throwable instanceof ESRetrofitUtil.APIException){
                                    CustomerToast.showToast(mContext,  ((ESRetrofitUtil.APIException) throwable).message,
                                            false);
                                }else{
                                    CustomerToast.showToast(mContext,  throwable.getMessage(),false);
                                }
                            }
                        }));
    }


    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }


    @Override
    public void initView(Bundle pSavedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
