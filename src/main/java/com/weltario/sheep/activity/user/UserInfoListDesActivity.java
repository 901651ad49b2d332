/*
 * Shows the details of one UserInfoList entry, passed in the intent under the key "data".
 * startActivity packs the entry, and initView reads it back. initView fills the title, scenario
 * and objective texts from the entry's fields. It then builds the detail text from the description
 * that UserDataCacheManager holds for the entry's tag.
 */
package com.weltario.sheep.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;

import com.weltario.sheep.R;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.UserInfoList;
import com.weltario.sheep.utils.FStatusBarUtil;

import unnamed.TextBuilder;

/**
 * 用户信息详情
 */
public class UserInfoListDesActivity extends AbsTemplateActivity {

    @BindView(R.id.tv_ttile)
    public TextView tvTtile;
    @BindView(R.id.tv_scenario)
    public TextView tvScenario;
    @BindView(R.id.tv_detail)
    public TextView tvDetail;
    @BindView(R.id.tv_objective)
    public TextView tvObjective;
    private UserInfoList userInfoList;

    /**
     * The extra key "data" must match the key initView reads.
     */
    public static void startActivity(Context context, UserInfoList userInfoList) {
        Intent intent = new Intent(context, UserInfoListDesActivity.class);
        intent.putExtra("data", userInfoList);
        context.startActivity(intent);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.act_userinfo_list_des;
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
    public void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);

       // The extra is read back as Serializable. If it is missing, the method returns early and
       // the four text views keep their layout text.
       userInfoList = (UserInfoList) getIntent().getSerializableExtra("data");
       if(userInfoList == null){
           return;
       }
       tvTtile.setText(userInfoList.title);
       tvScenario.setText(userInfoList.scenario);
       tvObjective.setText(userInfoList.objective);
        // TextUtils.isEmpty treats null and empty alike, so a tag with no stored description shows
        // the zero-count text. For example, DEVICEINFO after UserInfoListActivity.initData has run
        // has a description, so the text becomes the one-count line, a newline, and then that
        // description.
        if(TextUtils.isEmpty(UserDataCacheManager.getInstance().getUserInfoListDes(userInfoList.tag))){
            tvDetail.setText("已收集0条");
        }else{
            tvDetail.setText(TextBuilder.of("已收集1条\n").append(UserDataCacheManager.getInstance().getUserInfoListDes(userInfoList.tag)).toString());

        }

    }

    @OnClick(R.id.info_des_iv_back)
    public void onViewClicked(View view) {
        // Only the info_des_iv_back view closes the screen; other ids do nothing.
        int i = view.getId();
        if (i == R.id.info_des_iv_back) {
            finish();
        }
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
