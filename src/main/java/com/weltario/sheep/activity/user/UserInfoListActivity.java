/*
 * Shows a fixed list of four kinds of collected user information and opens a detail screen for the
 * tapped entry. initView sets up a vertical RecyclerView with a divider, plus an adapter whose
 * item clicks launch UserInfoListDesActivity with the clicked UserInfoList. initData then builds
 * the four entries, stores a description under the DEVICEINFO tag in UserDataCacheManager, and
 * hands the list to the adapter. The detail screen reads that description back by tag, so it must
 * be stored before a DEVICEINFO detail screen is opened.
 */
package com.weltario.sheep.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;

import com.weltario.sheep.R;
import com.weltario.sheep.adapter.UserInfoListRvAdapter;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.UserInfoList;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.widget.recy.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;

/**
 * 用户信息列表
 */
public class UserInfoListActivity extends AbsTemplateActivity {

    /**
     * Public so that UserInfoListActivity_ViewBinding can assign it from R.id.recycler_view.
     */
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * Backing list for the adapter; it is final, and only initData appends to it.
     */
    private final List<UserInfoList> userInfoLists = new ArrayList<>();
    private UserInfoListRvAdapter userInfoListRvAdapter;
    private long lastClick = 0L;

    /**
     * Opens this screen through ActivityLauncher, passing only the context and this class.
     */
    public static void startActivity(Context context) {
        ActivityLauncher.start(context, UserInfoListActivity.class);
    }

    @Override
    public void initData() {
        // Expects initView to have created userInfoListRvAdapter already, since the last step
        // calls it. Each call appends these four entries to the same list again.
        userInfoLists.add(new UserInfoList(1,"头像","展示用户头像", "个人信息或者排行榜展示个人头像","HEADIMG"));
        userInfoLists.add(new UserInfoList(2,"昵称","展示用户昵称", "个人信息或者排行榜展示个人昵称","NICKNAME"));
        userInfoLists.add(new UserInfoList(4,"位置","展示用户关联城市", "个人信息或者排行榜展示个人城市","LOCATION"));
        userInfoLists.add(new UserInfoList(9,"设备信息","广告推广，安全风控", "使用过程中","DEVICEINFO"));

        // Only the DEVICEINFO tag gets a stored description here. UserInfoListDesActivity shows
        // its non-zero detail text for a tag only when this lookup returns non-empty text.
        UserDataCacheManager.getInstance().setUserInfoListDes("DEVICEINFO","已收集硬件型号，操作系统版本，设备配置，AndroidID,IMEI,MAC地址，IDFA，OAID");
        userInfoListRvAdapter.setChangedData(userInfoLists);
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.act_userinfo_list;
    }

    @Override
    public IView getIView() {
        // Returns null, as createPresenter also does, so this screen runs without a presenter.
        return null;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Draws the bg_active_line drawable as the divider between rows.
        GridItemDecoration gridItemDecoration = new GridItemDecoration(mContext, OrientationHelper.VERTICAL);
        gridItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_active_line));
        recyclerView.addItemDecoration(gridItemDecoration);
        userInfoListRvAdapter = new UserInfoListRvAdapter(mContext);
        // The clicked entry itself goes to the detail screen, which reads its title, scenario,
        // objective and tag.
        userInfoListRvAdapter.setOnItemClickListener(new UserInfoListRvAdapter.OnItemClickListener<UserInfoList>() {
            @Override
            public void onClickItem(UserInfoList userInfoList, int position) {
                UserInfoListDesActivity.startActivity(mContext, userInfoList);
            }
        });
        recyclerView.setAdapter(userInfoListRvAdapter);

    }

    @OnClick(R.id.info_list_iv_back)
    public void onViewClicked(View view) {
        int i = view.getId();
        // Only the control with id R.id.info_list_iv_back closes the screen; any other id is ignored.
        if (i == R.id.info_list_iv_back) {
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
