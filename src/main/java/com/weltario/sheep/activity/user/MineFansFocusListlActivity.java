/*
 * Shows a two-tab screen whose ViewPager holds a MineFocusFragment page followed by a
 * MineFansFragment page, with a tab strip above it kept in step with the pager. Callers open it
 * through startActivity, passing the index of the tab to show first. initView reads that index
 * back from the intent, builds the pages, wires the tab strip through initViewPagerIndication and
 * only then selects the page. The activity registers with RxBus in initView and unregisters in
 * onDestroy, so those two calls form a pair over its lifetime.
 */
package com.weltario.sheep.activity.user;

import android.content.Context;
import android.content.Intent;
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
import cn.valbefen.androidlib.R;
import com.weltario.sheep.fragment.fansfocus.MineFansFragment;
import com.weltario.sheep.fragment.fansfocus.MineFocusFragment;
import com.weltario.sheep.utils.FStatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MineFansFocusListlActivity extends AbsTemplateActivity {

    @BindView(R.id.viewPagerIndicator)
    public ViewPagerIndicator viewPagerIndicator;

    @BindView(R.id.mViewPager)
    public ViewPager mViewPager;

    private AssetsRecordViewPageAdapter assetsRecordViewPageAdapter;
    /**
     * Page fragments in tab order: index 0 is the focus page and index 1 the fans page, matching
     * the titles in mIndicatorList by position.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Tab titles; getCount in the navigator adapter returns this list's size, so the strip shows
     * exactly as many tabs as titles added here.
     */
    private final List<String> mIndicatorList = new ArrayList<>();
    /**
     * Index of the page selected on open, read from the "position" intent extra with 0 as the
     * default.
     */
    private int position = 0;

    /**
     * Fills the title list and attaches a CommonNavigator to the indicator. initView calls it
     * once, after the pager has its adapter and before the first page is selected, so the two
     * titles are added only once.
     */
    private void initViewPagerIndication() {
        mIndicatorList.add("关注");
        mIndicatorList.add("粉丝");
        viewPagerIndicator.setBackgroundResource(R.color.common_color_FFFFFF);
        CommonNavigator mCommonNavigator = new CommonNavigator(mContext);
        //自定义偏移和百分比
        mCommonNavigator.setScrollPivotX(0.65f);
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Builds the line under the selected tab: 2 dp high, 20 dp wide, with a 2 dp
                // corner radius, in the same color the selected title uses.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(2);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 20));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 2));
                // The line's start uses an accelerating interpolator and its end a decelerating
                // one with factor 2.0.
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Color.parseColor("#39A5FF"));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView titleView = new ColorFlipPagerTitleView(context);
                titleView.setText(mIndicatorList.get(index));
                titleView.setTextSize(14.f);
                // Each tab gets a fixed 76 dp width, converted with DensityUtil, while the
                // indicator sizes above use UIUtil.dip2px.
                titleView.setWidth(DensityUtil.dp2px(76));
                titleView.setNormalColor(Color.parseColor("#000000"));
                titleView.setSelectedColor(Color.parseColor("#39A5FF"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click changes only the pager page; the indicator follows through the
                        // bind at the end of initViewPagerIndication.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public int getCount() {
                return mIndicatorList.size();
            }
        });
        viewPagerIndicator.setNavigator(mCommonNavigator);
        // Links the indicator to the pager so that page scrolls and selections move the line and
        // recolor the titles.
        ViewPagerHelper.bind(viewPagerIndicator, mViewPager);
    }

    /**
     * Opens this screen; position is the page to show first, 0 for the focus page and 1 for the
     * fans page.
     */
    public static void startActivity(Context context ,int position) {
        Intent intent = new Intent(context,MineFansFocusListlActivity.class);
        intent.putExtra("position",position);
        context.startActivity(intent);
    }

    @Override
    public AbsBasePresenter createPresenter() {
        // No presenter is used here, and getIView likewise returns null.
        return null;
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_minefansfocus_list;
    }

    @Override
    public IView getIView() {
        return null;
    }

    public void showTeamInfo(){}

    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy.
        RxBus.get().register(this);
        FStatusBarUtil.setTransparentForImageView(this, null);
        position = getIntent().getIntExtra("position",0);
        MineFocusFragment mineFocusFragment = new MineFocusFragment();
        mFragmentList.add(mineFocusFragment);
        MineFansFragment mineFansFragment = new MineFansFragment();
        mFragmentList.add(mineFansFragment);
        // The adapter receives the list just filled, holding both fragments in tab order.
        assetsRecordViewPageAdapter = new AssetsRecordViewPageAdapter(getSupportFragmentManager(),
                mFragmentList);
        mViewPager.setAdapter(assetsRecordViewPageAdapter);
        initViewPagerIndication();
        // Selecting the page last, after the adapter and the indicator are both set up, opens the
        // pager and the tab strip on the requested page; ViewPager clamps an out-of-range index to
        // the nearest valid page.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @OnClick({R.id.iv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, so back always closes this screen.
        finish();
    }


    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
