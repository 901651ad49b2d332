/*
 * Shows the detail page for one medal. A caller passes a MedalItem and a title through startAct,
 * initData reads both back from the launching Intent, and showData fills the bound views. A
 * received medal gets filled stars, a formatted date, its received image and a visible share
 * button; an unreceived one gets empty stars, a fixed label and a second image URL. The base title
 * bar is hidden and the status bar made transparent, so the layout's own back button is the way
 * out.
 */
package com.weltario.sheep.activity.medal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.R;
import cn.valbefen.androidlib.imageloader.CommonImageLoader;
import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.titlebar.AbsTitleBarHelp;
import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;
import cn.valbefen.androidlib.titlebar.options.TitleBarOptions;

import com.weltario.sheep.entity.medal.MedalItem;
import com.weltario.sheep.utils.FStatusBarUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ImageLoaderHelper;

public class SheepClockMedalDetailActivity extends AbsTemplateActivity {

    /**
     * Null when the Intent carries no "item" extra; showData then returns at once and the views
     * keep their inflated state.
     */
    private MedalItem medalItem;
    private String title;

    @BindView(R.id.iv_img)
    public ImageView ivImg;
    @BindView(R.id.iv_share)
    public ImageView ivShare;
    @BindView(R.id.rv_star)
    public RatingBar rvStar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_des)
    public TextView tvDes;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    private CommonTitleBarHelp mCommonTitleBarHelp;


    /**
     * Must run after the views are bound and after initData has read the extras; initData is its
     * only caller.
     */
    private void showData(){
        if (medalItem == null) {
            return;
        }
        tvTitle.setText(title);
        tvName.setText(medalItem.medalName);
        tvDes.setText(medalItem.medalDes);
        //分享
        ivShare.setVisibility(medalItem.isReceived ? View.VISIBLE : View.GONE);

        // The bar is display-only, and both its star count and its max equal medalLevel, so a
        // level of 3 draws three stars. The rating is reset to 0 first, so an unreceived medal
        // shows them all empty and a received one fills all three.
        rvStar.setIsIndicator(true);
        rvStar.setNumStars(medalItem.medalLevel);
        rvStar.setMax(medalItem.medalLevel);
        rvStar.setStepSize(1.0f);
        rvStar.setRating(0);

        if (medalItem.isReceived) {
            rvStar.setRating(medalItem.medalLevel);
            // The raw createdAt text is set first as a fallback. If it parses with the full
            // date-time pattern, it is replaced by the date part alone, so a yyyy-MM-dd HH:mm:ss
            // value loses its time. A ParseException is only printed, and the raw text stays.
            tvTime.setText(medalItem.createdAt+"获得");
            SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date strData=sdf1.parse(medalItem.createdAt);
                tvTime.setText(sdf2.format(strData)+"获得");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // An empty or null URL skips the loader and draws the loading placeholder directly;
            // the unreceived branch does the same with medalPicDUrl.
            if(!TextUtils.isEmpty(medalItem.medalPicUrl)) {
                ImageLoaderHelper.load(CommonImageLoader.getInstance(), medalItem.medalPicUrl, R.mipmap.image_loading_img, R.mipmap.image_loading_img).into(ivImg);
            }else{
                ivImg.setImageResource(R.mipmap.image_loading_img);
            }
        } else {
            tvTime.setText("未获得");
            if(!TextUtils.isEmpty(medalItem.medalPicDUrl)) {
                ImageLoaderHelper.load(CommonImageLoader.getInstance(), medalItem.medalPicDUrl, R.mipmap.image_loading_img, R.mipmap.image_loading_img).into(ivImg);
            }else{
                ivImg.setImageResource(R.mipmap.image_loading_img);
            }
        }
    }

    /**
     * The keys "item" and "title" must match the ones initData reads. initData reads the item with
     * getSerializableExtra and casts it to MedalItem.
     */
    public static void startAct(Context mContext,MedalItem medalItem,String title){
        Intent intent = new Intent(mContext,SheepClockMedalDetailActivity.class);
        intent.putExtra("item",medalItem);
        intent.putExtra("title",title);
        mContext.startActivity(intent);
    }

    /**
     * This page supplies no presenter, view interface or title-bar options; all of its data comes
     * from the Intent.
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
     * Only a CommonTitleBarHelp is hidden; with any other helper type the title bar is left as it
     * is.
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
        return R.layout.activity_sheep_medal_detail_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 透明状态栏
        FStatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    public void initData() {
        // Both extras are read before showData runs, and showData relies on them being set.
        this.medalItem = ((MedalItem) getIntent().getSerializableExtra("item"));
        this.title = getIntent().getStringExtra("title");

        showData();
    }

    /**
     * Back closes the page. Share opens the share page for the same medal; its button is visible
     * only for received medals.
     */
    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                ShareSheepClockMedalActivity.startActivity(mContext, medalItem);
                break;
        }
    }

    /**
     * These lifecycle overrides only delegate to the base class.
     */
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
