/*
 * Shows a two-tab ranking screen. A ViewPager holds two SheepClockNRankingFragment pages whose
 * "type" argument is "today" and "total". A CommonNavigator-based indicator above the pager shows
 * the matching titles. initView builds the pages and the pager adapter first, then
 * initViewPagerIndication adds the titles and binds the indicator to the pager, so swipes and
 * title taps stay in step. The activity registers with RxBus in initView and unregisters in
 * onDestroy. The back view and the system back key both just finish.
 */
package com.weltario.sheep.activity.sheep;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.widget.viewpagerindicator.ViewPagerHelper;
import cn.valbefen.androidlib.widget.viewpagerindicator.ViewPagerIndicator;
import cn.valbefen.androidlib.widget.viewpagerindicator.buildins.UIUtil;
import cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.CommonNavigator;
import cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import cn.valbefen.androidlib.widget.viewpagerindicator.ext.ColorFlipPagerTitleView;
import cn.valbefen.androidlib.widget.viwpager.AssetsRecordViewPageAdapter;

import com.hwangjr.rxbus.RxBus;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.weltario.sheep.R;
import com.weltario.sheep.fragment.sheep.SheepClockNRankingFragment;
import com.weltario.sheep.utils.FStatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;

/**
 * 计时排行榜
 */
public class SheepClockRankingActivity extends AbsTemplateActivity {

    @BindView(R.id.viewpager_indicator)
    public ViewPagerIndicator viewPagerIndicator;
    @BindView(R.id.teachinguse_viewpager)
    public ViewPager mViewPager;

    /**
     * Pages and titles share indexes: index 0 is the "today" page and title, index 1 the "total"
     * page and title. Both lists must be added to in the same order.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mIndicatorList = new ArrayList<>();

    private AssetsRecordViewPageAdapter assetsRecordViewPageAdapter;

    /**
     * Each call appends two titles. It runs once, from initView, after the pager already has its
     * adapter.
     */
    private void initViewPagerIndication() {
        mIndicatorList.add("今日");
        mIndicatorList.add("累计");

        viewPagerIndicator.setBackgroundResource(R.color.transparent);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.65F);
        // Adjust mode is turned on for this two-title navigator.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            public int getCount() {
                // The navigator asks for one title view per entry, so the tab count follows
                // mIndicatorList and not mFragmentList.
                return mIndicatorList == null ? 0 : mIndicatorList.size();
            }

            // index is final so the click listener below can capture it.
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mIndicatorList.get(index));
                simplePagerTitleView.setTextSize(18);
                // Each title is 76 dp wide, converted to pixels by DensityUtil.
                simplePagerTitleView.setWidth(DensityUtil.dp2px(76F));
                simplePagerTitleView.setNormalColor(Color.parseColor("#ffffff"));
                // The selected title uses the same color as the indicator line set in
                // getIndicator.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E3B76D"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // A tap only changes the pager page. The highlight then follows through
                        // the ViewPagerHelper binding.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(2);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                // Line thickness and width are given in dp and converted to pixels with the
                // indicator's context.
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 100));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 2));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
                linePagerIndicator.setColors(Color.parseColor("#E3B76D"));
                return linePagerIndicator;
            }
        });

        viewPagerIndicator.setNavigator(commonNavigator);
        // Links indicator and pager so that swiping the pager moves the highlight and the selected
        // title.
        ViewPagerHelper.bind(viewPagerIndicator, mViewPager);
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_sheep_clock_ranking;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration is paired with unregister in onDestroy.
        RxBus.get().register(this);

        FStatusBarUtil.setTransparentForImageView(this, null);

        Fragment fragment1 = new SheepClockNRankingFragment();
        Bundle bundle = new Bundle();
        // Each page fragment gets a "type" argument set before it is attached, here "today" and
        // "total" below.
        bundle.putString("type","today");
        fragment1.setArguments(bundle);
        mFragmentList.add(fragment1);

        Fragment fragment2 = new SheepClockNRankingFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type","total");
        fragment2.setArguments(bundle2);
        mFragmentList.add(fragment2);

        // Pages are created through the support fragment manager from mFragmentList, in list
        // order.
        assetsRecordViewPageAdapter = new AssetsRecordViewPageAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(assetsRecordViewPageAdapter);

        // Called after the pager has its adapter, which the helper binding then works with.
        initViewPagerIndication();


    }

    @Override
    public void initData() {
    }

    /**
     * Starts the screen with no extras; nothing here reads intent data.
     */
    public static void startActivity(Context context) {
        ActivityLauncher.start(context, SheepClockRankingActivity.class);
    }

    @OnClick({R.id.ranking_iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ranking_iv_back:
                finish();
                break;
            default:
                break;
        }

    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, matching the register call in initView.
        RxBus.get().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this activity and skips super.onBackPressed.
        finish();
    }
}
