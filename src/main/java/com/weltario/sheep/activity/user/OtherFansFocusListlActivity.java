/*
 * Shows one user's two related lists as swipeable pages, labelled 关注 and 粉丝, with a tab strip
 * whose underline follows the pager. The static startActivity packs a start page index and a user
 * id into the Intent, and initView reads them back. initView then builds one fragment per page
 * with that id, attaches the adapter, builds the tab strip and selects the start page, in that
 * order. The fragment list and the title list run in parallel by index, so page 0 is paired with
 * the first title. RxBus registration made in initView is undone in onDestroy.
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
import com.weltario.sheep.R;
import com.weltario.sheep.fragment.fansfocus.OtherFansFragment;
import com.weltario.sheep.fragment.fansfocus.OtherFocusFragment;
import com.weltario.sheep.utils.FStatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝关注页面
 */
public class OtherFansFocusListlActivity extends AbsTemplateActivity {
    /**
     * Filled from the layout by the ButterKnife binding before initView runs, and set back to null
     * when the binding is unbound.
     */
    @BindView(R.id.viewPagerIndicator)
    public ViewPagerIndicator viewPagerIndicator;
    @BindView(R.id.s)
    public ViewPager mViewPager;
    private AssetsRecordViewPageAdapter assetsRecordViewPageAdapter;
    /**
     * Page order is the order of insertion in initView: index 0 is the OtherFocusFragment and
     * index 1 the OtherFansFragment, matching the order of titles in mIndicatorList.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mIndicatorList = new ArrayList<>();

    /**
     * Index of the page shown first; it comes from the "position" extra, and a missing extra gives
     * 0, the first tab.
     */
    private int position = 0;
    /**
     * Id of the user whose lists are shown; each fragment gets its own copy in its arguments
     * Bundle.
     */
    private long userId=0;




    /**
     * Builds the tab strip and binds it to the pager; each call appends two more titles, and
     * initView calls it once, after the pager adapter is set.
     */
    private void initViewPagerIndication(){
        mIndicatorList.add("关注");
        mIndicatorList.add("粉丝");
        viewPagerIndicator.setBackgroundResource(R.color.common_color_FFFFFF);
        CommonNavigator navigator = new CommonNavigator(mContext);
        navigator.setScrollPivotX(0.65f);
        navigator.setAdjustMode(true);
        // The navigator adapter is asked for one title view per index and one shared underline
        // indicator.
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In MODE_EXACTLY the underline takes the fixed 20dp width set below rather than
                // the width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context,2));
                indicator.setLineWidth(UIUtil.dip2px(context,20));
                indicator.setRoundRadius(UIUtil.dip2px(context,2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#39A5FF"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView titleView = new ColorFlipPagerTitleView(context);
                // getCount returns the list size, so index always stays within mIndicatorList.
                titleView.setText(mIndicatorList.get(index));
                titleView.setTextSize(14);
                titleView.setWidth(DensityUtil.dp2px(76));
                titleView.setNormalColor(Color.parseColor("#000000"));
                titleView.setSelectedColor(Color.parseColor("#39A5FF"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
        viewPagerIndicator.setNavigator(navigator);
        // Forwards the pager's scroll and page events to the indicator, so swiping moves the
        // underline as well as tapping a title.
        ViewPagerHelper.bind(viewPagerIndicator,mViewPager);
    }

    /**
     * Opens the screen on page position (0 or 1, matching the fragment list) for the given user;
     * both values are read back in initView under the same keys.
     */
    public static void startActivity(Context context,int position,Long userId){
        Intent mainIntent = new Intent(context, OtherFansFocusListlActivity.class);
        mainIntent.putExtra("position",position);
        mainIntent.putExtra("userId",userId);
        context.startActivity(mainIntent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RxBus.get().register(this);
        FStatusBarUtil.setTransparentForImageView(this, null);
        // Missing extras fall back to page 0 and user id 0.
        position=getIntent().getIntExtra("position",0);
        userId = getIntent().getLongExtra("userId",0L);
        OtherFocusFragment freeFragment = new OtherFocusFragment();
        // Each fragment gets its own Bundle, so both receive the same id without sharing one
        // arguments object.
        Bundle bundle2 = new Bundle();
        bundle2.putLong("userId",userId);
        freeFragment.setArguments(bundle2);
        mFragmentList.add(freeFragment);
        OtherFansFragment dataRecordFragment = new OtherFansFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putLong("userId",userId);
        dataRecordFragment.setArguments(bundle3);
        mFragmentList.add(dataRecordFragment);
        assetsRecordViewPageAdapter  = new  AssetsRecordViewPageAdapter(getSupportFragmentManager()  , mFragmentList );
        // The adapter has to be set before setCurrentItem: ViewPager ignores a page change while
        // it has no adapter or no pages.
        mViewPager.setAdapter(assetsRecordViewPageAdapter);
        initViewPagerIndication();
        // Runs last so the tab strip already exists and the underline starts on the chosen page.
        mViewPager.setCurrentItem(position);
    }


    @Override
    public void initData() {

    }


    public void showTeamInfo() {

    }


    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_other_fans_focus;
    }

    @Override
    public IView getIView() {
        // The screen has no presenter, so both the view interface and the presenter are null.
        return null;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly; the back icon does the same through onViewClicked.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only iv_back is wired to this handler by the binding, so the id check has a single
        // branch.
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }
}
